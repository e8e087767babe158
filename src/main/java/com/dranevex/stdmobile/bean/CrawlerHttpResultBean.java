package com.dranevex.stdmobile.bean;

import java.io.Serializable;

/**
 * Crawler reply: task id, status and its data (public key, image, message).
 */
public class CrawlerHttpResultBean implements Serializable {
    private String id;
    private String status;
    private String data;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }
}
