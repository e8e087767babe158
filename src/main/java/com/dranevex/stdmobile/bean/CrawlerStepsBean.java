/*
 * Public string fields describing a crawl record: shop and account identity, step count and
 * status, with every value, counts included, kept as text.
 */
package com.dranevex.stdmobile.bean;

public class CrawlerStepsBean {

    public String is_company_shop;
    public String shopid;
    public String account;
    public String accountToken;
    public String data;
    public String id;
    public String totalSteps;
    public String status;
    public String username;
    public String platform;
    public String shop_name;


}
