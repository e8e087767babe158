package com.dranevex.stdmobile.bean;

/**
 * A newer version: force is "true" when the old one no longer works.
 */
public class UpgradeBean {
    private String version;
    private String url;
    private String force;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getForce() {
        return force;
    }
}
