/*
 * Runs storage and send work on the looper it is built with, choosing the action by Message.what.
 * Code 0 passes an event to the metric collector; 1 to 3 insert events, insert pages and update
 * page durations in the database; 4 to 6 ask the collector to send sessions, events and pages.
 * Each handler catches and prints its own exceptions, so one failing message does not stop later
 * ones. The database and collector are set after construction and must be set before messages that
 * use them arrive.
 */
package com.dranevex.tracker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dranevex.tracker.model.EventRecord;
import com.dranevex.tracker.model.PageRecord;
import com.dranevex.tracker.sender.MetricCollector;

public class MessageDispatcher extends Handler {

    private MetricCollector metricCollector;
    private TrackingDatabase database;

    public MessageDispatcher(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Unknown codes do nothing before the default handling.
        switch (msg.what) {
            case 0:
                handleEventCollect(msg);
                break;
            case 1:
                handleEventInsert(msg);
                break;
            case 2:
                handleActivityInsert(msg);
                break;
            case 3:
                handleActivityUpdate(msg);
                break;
            case 4:
                handleSendSessions();
                break;
            case 5:
                handleSendEvents();
                break;
            case 6:
                handleSendPageLoads();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

    private void handleSendPageLoads() {
        try {
            metricCollector.sendPageLoads();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSendEvents() {
        try {
            metricCollector.sendEvents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSendSessions() {
        try {
            metricCollector.sendSessions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the record's name is read; the database closes the newest row with that name.
     */
    private void handleActivityUpdate(Message msg) {
        try {
            PageRecord pageRecord = (PageRecord) msg.obj;
            database.updateActivityDuration(pageRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleActivityInsert(Message msg) {
        try {
            PageRecord pageRecord = (PageRecord) msg.obj;
            database.insertActivity(pageRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleEventInsert(Message msg) {
        try {
            EventRecord event = (EventRecord) msg.obj;
            database.insertEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleEventCollect(Message msg) {
        try {
            EventRecord event = (EventRecord) msg.obj;
            metricCollector.collectEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMetricCollector(MetricCollector metricCollector) {
        this.metricCollector = metricCollector;
    }

    public void setDatabase(TrackingDatabase database) {
        this.database = database;
    }
}
