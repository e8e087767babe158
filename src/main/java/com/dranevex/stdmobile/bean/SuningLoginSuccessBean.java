package com.dranevex.stdmobile.bean;

import java.io.Serializable;

/**
 * Login result an H5 shop page reports. Serializable: it travels in an Intent.
 */
public class SuningLoginSuccessBean implements Serializable {
    private String id;
    private DataBean data;

    public String getId() {
        return id;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String shopId;
        private String shopName;
        private String username;

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getUsername() {
            return username;
        }
    }
}
