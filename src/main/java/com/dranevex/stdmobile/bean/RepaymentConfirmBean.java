package com.dranevex.stdmobile.bean;

/**
 * Order created for a card repayment.
 */
public class RepaymentConfirmBean {
    private int repaymentId;
    private String orderId;
    private String bankId;

    public int getRepaymentId() {
        return repaymentId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getBankId() {
        return bankId;
    }
}
