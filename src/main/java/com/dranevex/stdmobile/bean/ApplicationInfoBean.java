package com.dranevex.stdmobile.bean;

import java.util.List;

/**
 * Credit summary of the logged-in user, amounts in cents.
 */
public class ApplicationInfoBean {
    private int showAmountCents;
    private int totalAmountCents;
    private int grantedAmountCents;
    private List<LoansBean> loans;

    public int getShowAmountCents() {
        return showAmountCents;
    }

    public int getTotalAmountCents() {
        return totalAmountCents;
    }

    public int getGrantedAmountCents() {
        return grantedAmountCents;
    }

    public List<LoansBean> getLoans() {
        return loans;
    }

    public static class LoansBean {
        private String destineDate;

        public String getDestineDate() {
            return destineDate;
        }
    }
}
