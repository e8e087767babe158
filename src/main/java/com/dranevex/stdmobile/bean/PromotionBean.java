package com.dranevex.stdmobile.bean;

/**
 * An activity of the promotion list.
 */
public class PromotionBean {
    private int id;
    private String title;
    private String description;
    private String startTime;
    private String iconUrl;
    private String url;
    private boolean needShare;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNeedShare() {
        return needShare;
    }
}
