/*
 * Wraps a single account token string and holds no other state.
 */
package com.dranevex.stdmobile.bean;

public class CrawlerStatusBean {
    public String accountToken;
}
