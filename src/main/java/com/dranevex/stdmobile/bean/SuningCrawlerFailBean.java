package com.dranevex.stdmobile.bean;

/**
 * Crawl failure an H5 shop page reports; no field is read.
 */
public class SuningCrawlerFailBean {
}
