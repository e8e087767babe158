/*
 * Holds one crawlerWay string behind a getter and setter; it is null until set.
 */
package com.dranevex.stdmobile.bean;

public class CrawlerWayBean {

    private String crawlerWay;

    public String getCrawlerWay() {
        return crawlerWay;
    }

    public void setCrawlerWay(String crawlerWay) {
        this.crawlerWay = crawlerWay;
    }
}
