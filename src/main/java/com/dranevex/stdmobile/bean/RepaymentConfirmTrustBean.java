/*
 * Carries a repayment confirmation: one isTrustAndSplit flag for the whole set and a list of
 * RepaymentOrdersBean. Each order has ids, a status, a withhold flag, a default card and mobile
 * account, a trust account and a payment amount. Both classes are Serializable with plain
 * accessors, so the flag and the orders are never checked against each other and no order is
 * validated. The list is null until set and is shared by reference with the caller.
 */
package com.dranevex.stdmobile.bean;

import java.io.Serializable;
import java.util.List;

public class RepaymentConfirmTrustBean implements Serializable{

    /**
     * A single flag covers every order in the list; RepaymentOrdersBean has no split flag of its
     * own.
     */
    private boolean isTrustAndSplit;
    private List<RepaymentOrdersBean> repaymentOrders;

    public boolean isIsTrustAndSplit() {
        return isTrustAndSplit;
    }

    public void setIsTrustAndSplit(boolean isTrustAndSplit) {
        this.isTrustAndSplit = isTrustAndSplit;
    }

    public List<RepaymentOrdersBean> getRepaymentOrders() {
        return repaymentOrders;
    }

    public void setRepaymentOrders(List<RepaymentOrdersBean> repaymentOrders) {
        this.repaymentOrders = repaymentOrders;
    }

    /**
     * Static nested class, so an order can be serialized without its parent.
     */
    public static class RepaymentOrdersBean implements Serializable{

        /**
         * repaymentId and orderStatusId are ints while bankId and orderId are Strings. All four
         * are stored exactly as given, and no status value is checked.
         */
        private int repaymentId;
        private String bankId;
        private String orderId;
        private int orderStatusId;
        /**
         * The accessors keep the field's prefix as isIsWithhold and setIsWithhold, so the bean
         * property is named isWithhold.
         */
        private boolean isWithhold;
        private String defaultCardNo;
        private String defaultMobileAccount;
        private String trustAccount;
        /**
         * An int, so the largest payment it can hold is 2147483647.
         */
        private int payAmountCents;

        public int getRepaymentId() {
            return repaymentId;
        }

        public void setRepaymentId(int repaymentId) {
            this.repaymentId = repaymentId;
        }

        public String getBankId() {
            return bankId;
        }

        public void setBankId(String bankId) {
            this.bankId = bankId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getOrderStatusId() {
            return orderStatusId;
        }

        public void setOrderStatusId(int orderStatusId) {
            this.orderStatusId = orderStatusId;
        }

        public boolean isIsWithhold() {
            return isWithhold;
        }

        public void setIsWithhold(boolean isWithhold) {
            this.isWithhold = isWithhold;
        }

        public String getDefaultCardNo() {
            return defaultCardNo;
        }

        public void setDefaultCardNo(String defaultCardNo) {
            this.defaultCardNo = defaultCardNo;
        }

        public String getDefaultMobileAccount() {
            return defaultMobileAccount;
        }

        public void setDefaultMobileAccount(String defaultMobileAccount) {
            this.defaultMobileAccount = defaultMobileAccount;
        }

        public String getTrustAccount() {
            return trustAccount;
        }

        public void setTrustAccount(String trustAccount) {
            this.trustAccount = trustAccount;
        }

        public int getPayAmountCents() {
            return payAmountCents;
        }

        public void setPayAmountCents(int payAmountCents) {
            this.payAmountCents = payAmountCents;
        }
    }
}
