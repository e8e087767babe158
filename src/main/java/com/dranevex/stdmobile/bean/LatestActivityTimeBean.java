/*
 * Wraps one latestTime value, kept as a String rather than a numeric time.
 */
package com.dranevex.stdmobile.bean;

public class LatestActivityTimeBean {
    public String latestTime;
}
