/*
 * Public fields only, null until assigned; no methods.
 */
package com.dranevex.stdmobile.bean;

public class OauthBean {

    public String sessionId;
    public String url;
}
