package com.dranevex.stdmobile.bean;

/**
 * Reply to submitted crawler cookies: the token of the shop.
 */
public class SubmitCookieBean {
    public String accountToken;
}
