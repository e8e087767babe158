package com.dranevex.tracker.sender;

import android.content.Context;

import com.dranevex.stdmobile.config.ServerConfig;
import com.dranevex.tracker.CTAgent;
import com.dranevex.tracker.TrackingDatabase;
import com.dranevex.tracker.TrackingUtils;
import com.dranevex.tracker.model.DeviceInfo;
import com.dranevex.tracker.model.EventRecord;
import com.dranevex.tracker.model.SessionRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the tracked records to the report URL, each as "<record>&<device fields>", on the
 * dispatcher's thread: code 0 one event at once, codes 4 to 6 the stored sessions, events and pages.
 * What the server took is deleted; what it refused stays for the next round.
 */
public class MetricCollector {

    private final OkHttpClient client = new OkHttpClient();

    public MetricCollector(Context context) {
    }

    public void collectEvent(EventRecord event) {
        send(TrackingUtils.urlEncode(event.eventType) + "?label=" + TrackingUtils.urlEncode(event.eventLabel)
                + "&sessionid=" + TrackingUtils.urlEncode(event.sessionId) + "&localts=" + event.occurTime
                + "&page=" + TrackingUtils.urlEncode(event.activityName));
    }

    /**
     * The ended sessions: those that started before the current one.
     */
    public void sendSessions() {
        TrackingDatabase database = CTAgent.instance.database;
        List<SessionRecord> sent = new ArrayList<>();
        for (SessionRecord session : database.getSessions(CTAgent.instance.session.startTime)) {
            if (send("session?sessionid=" + TrackingUtils.urlEncode(session.sessionId) + "&starttime=" + session.startTime
                    + "&duration=" + session.duration + "&islaunch=" + session.isLaunch + "&idletime=" + session.idleTime)) {
                sent.add(session);
            }
        }
        database.deleteSessions(sent);
    }

    public void sendEvents() {
        TrackingDatabase database = CTAgent.instance.database;
        Set<Long> sent = new HashSet<>();
        for (Map.Entry<Long, String> record : database.getEventRecords(System.currentTimeMillis() + 1).entrySet()) {
            if (send(record.getValue())) {
                sent.add(record.getKey());
            }
        }
        database.deleteEvents(sent);
    }

    public void sendPageLoads() {
        TrackingDatabase database = CTAgent.instance.database;
        Map<Long, String> sent = new HashMap<>();
        for (Map.Entry<Long, String> record : database.getPageLoadRecords(System.currentTimeMillis() + 1).entrySet()) {
            if (send(record.getValue())) {
                sent.put(record.getKey(), record.getValue());
            }
        }
        database.deleteActivities(sent);
    }

    private boolean send(String record) {
        DeviceInfo device = CTAgent.instance.deviceInfo;
        String url = CTAgent.instance.reportUrl + record + "&channel=" + TrackingUtils.urlEncode(CTAgent.instance.channelId)
                + "&model=" + TrackingUtils.urlEncode(device.model)
                + "&brand=" + TrackingUtils.urlEncode(device.brand) + "&os=" + TrackingUtils.urlEncode(device.osVersion)
                + "&resolution=" + device.resolution + "&appversion=" + TrackingUtils.urlEncode(device.appVersion);
        Request request = new Request.Builder().url(ServerConfig.getInstance().resolve(url)).build();
        try (Response response = client.newCall(request).execute()) {
            return response.isSuccessful();
        } catch (IOException e) {
            return false;
        }
    }
}
