/*
 * Serializable account estimate with an amount in integer cents, platform tokens and ids, and
 * status strings. It also holds progress against totalSteps and an inUsed flag; expiresAt is a
 * String, while calculatedAt is a long.
 */
package com.dranevex.stdmobile.bean;

import java.io.Serializable;

public class EstimateMoney implements Serializable {

    public String account;
    public int amountCents;
    public String amazonSellerId;

    public String ebayToken;
    public String dataStatus;
    public String expiresAt;

    public String platform;
    public String iconUrl;
    public String id;
    public long calculatedAt;

    public String submitStatus;


    public String tokenId;
    public String amazonMarketPlaceId;

    public int progress;
    public int totalSteps;
    public boolean inUsed;

}
