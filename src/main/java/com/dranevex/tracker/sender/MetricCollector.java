package com.dranevex.tracker.sender;

import android.content.Context;

import com.dranevex.tracker.model.EventRecord;

/**
 * Sends the tracked records to the report URL (message codes 0 and 4 to 6 of MessageDispatcher).
 */
public class MetricCollector {

    private final Context context;

    public MetricCollector(Context context) {
        this.context = context;
    }

    public void collectEvent(EventRecord event) {
    }

    public void getMetricA() {
    }

    public void getMetricB() {
    }

    public void getMetricC() {
    }
}
