package com.dranevex.stdmobile.bean;

/**
 * A bank the wallet pays out to.
 */
public class MoneyReturnBankBean {
    private String name;
    private String displayName;

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }
}
