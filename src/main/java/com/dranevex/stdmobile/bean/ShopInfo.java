package com.dranevex.stdmobile.bean;

import java.io.Serializable;

/**
 * A supported shop platform. Serializable: it travels in a Bundle.
 */
public class ShopInfo implements Serializable {
    public String platform;
    public String name;
    public String type;
    public String iconUrl;
}
