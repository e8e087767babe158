package com.dranevex.tracker.model;

/**
 * One usage session, as stored in the session table.
 */
public class SessionRecord {

    public long id;
    public String sessionId;
    public long startTime;
    public long duration;
    public boolean isLaunch;
    public long idleTime;
}
