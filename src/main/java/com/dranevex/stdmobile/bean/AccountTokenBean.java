/*
 * Plain holder of an account token with its platform, location and store-specific seller
 * identifiers, all as public strings.
 */
package com.dranevex.stdmobile.bean;

public class AccountTokenBean {

    public String accountToken;
    public String platform;
    public String location;
    public String ebayUniqueToken;
    public String amazonSellerId;
    public String account;
}
