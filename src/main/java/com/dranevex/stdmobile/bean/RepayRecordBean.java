package com.dranevex.stdmobile.bean;

/**
 * A past repayment; updated is epoch milliseconds.
 */
public class RepayRecordBean {
    private int amountCents;
    private long updated;

    public int getAmountCents() {
        return amountCents;
    }

    public long getUpdated() {
        return updated;
    }
}
