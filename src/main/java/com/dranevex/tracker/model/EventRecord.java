package com.dranevex.tracker.model;

import java.util.Map;

/**
 * One tracked event, as stored in the event table.
 */
public class EventRecord {

    public String eventType;
    public String eventLabel;
    public String sessionId;
    public String activityName;
    public long occurTime;
    public Map<String, String> paraMap;

    public EventRecord(String eventType, String eventLabel) {
        this.eventType = eventType;
        this.eventLabel = eventLabel;
    }
}
