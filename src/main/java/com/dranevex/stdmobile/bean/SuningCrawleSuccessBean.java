package com.dranevex.stdmobile.bean;

/**
 * Crawl success an H5 shop page reports; no field is read.
 */
public class SuningCrawleSuccessBean {
}
