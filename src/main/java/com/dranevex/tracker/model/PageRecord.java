package com.dranevex.tracker.model;

import java.util.Map;

/**
 * One page view, as stored in the activity table.
 */
public class PageRecord {

    public long id;
    public String name;
    public String refer;
    public String sessionId;
    public long startTime;
    public long duration;
    public Map<String, String> paraMap;
}
