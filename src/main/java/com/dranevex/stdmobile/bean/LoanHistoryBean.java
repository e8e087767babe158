/*
 * Describes one loan in history form: remaining totals and period count at the top, the product
 * type and time range as text, and a list of SchedulersBean entries with per-period amounts. Both
 * classes are Serializable and hold only fields with accessors, so nothing is validated or summed.
 * leftPrincipal, leftInterest and leftOverdue sit beside totalLeft with no rule tying them
 * together. The schedulers list is null until set and is returned by reference.
 * LoanHistoryBeanWrapperBean wraps an instance of this class together with extra flags and fees.
 */
package com.dranevex.stdmobile.bean;

import java.io.Serializable;
import java.util.List;

public class LoanHistoryBean implements Serializable{

    private int totalLeft;
    private int leftPrincipal;
    private int leftInterest;
    private int leftOverdue;
    private int leftPeriods;
    /**
     * startTime and endTime are Strings while SchedulersBean.dueDate is a long, so comparing a due
     * date with this range means converting one form into the other first.
     */
    private String startTime;
    private String endTime;
    private String productType;
    /**
     * An int, so the largest amount it can hold is Integer.MAX_VALUE, 2147483647.
     */
    private int amountCents;
    private String humanId;
    private boolean isWithhold;
    /**
     * Null until setSchedulers is called. leftPeriods is stored separately and is not counted from
     * this list.
     */
    private List<SchedulersBean> schedulers;

    public int getTotalLeft() {
        return totalLeft;
    }

    public void setTotalLeft(int totalLeft) {
        this.totalLeft = totalLeft;
    }

    public int getLeftPrincipal() {
        return leftPrincipal;
    }

    public void setLeftPrincipal(int leftPrincipal) {
        this.leftPrincipal = leftPrincipal;
    }

    public int getLeftInterest() {
        return leftInterest;
    }

    public void setLeftInterest(int leftInterest) {
        this.leftInterest = leftInterest;
    }

    public int getLeftOverdue() {
        return leftOverdue;
    }

    public void setLeftOverdue(int leftOverdue) {
        this.leftOverdue = leftOverdue;
    }

    public int getLeftPeriods() {
        return leftPeriods;
    }

    public void setLeftPeriods(int leftPeriods) {
        this.leftPeriods = leftPeriods;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public int getAmountCents() {
        return amountCents;
    }

    public void setAmountCents(int amountCents) {
        this.amountCents = amountCents;
    }

    public String getHumanId() {
        return humanId;
    }

    public void setHumanId(String humanId) {
        this.humanId = humanId;
    }

    /**
     * The accessor keeps the field's prefix, so the bean property is named isWithhold.
     */
    public boolean isIsWithhold() {
        return isWithhold;
    }

    public void setIsWithhold(boolean isWithhold) {
        this.isWithhold = isWithhold;
    }

    public List<SchedulersBean> getSchedulers() {
        return schedulers;
    }

    public void setSchedulers(List<SchedulersBean> schedulers) {
        this.schedulers = schedulers;
    }

    /**
     * Static nested class, so an instance serializes without a LoanHistoryBean attached.
     */
    public static class SchedulersBean  implements Serializable {

        private int principal;
        private int interest;
        private int total;
        /**
         * A long, unlike the String dueDate in LoanDetailsBean.ScheduleItemsBean; this code does
         * not fix its unit or epoch.
         */
        private long dueDate;
        /**
         * The repaid fields, derateTotal and serviceFee are stored apart from total, and no
         * remaining amount is computed from them.
         */
        private int repaidPrincipal;
        private int repaidInterest;
        private int repaidTotal;
        private int derateTotal;
        private int serviceFee;

        public int getPrincipal() {
            return principal;
        }

        public void setPrincipal(int principal) {
            this.principal = principal;
        }

        public int getInterest() {
            return interest;
        }

        public void setInterest(int interest) {
            this.interest = interest;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public long getDueDate() {
            return dueDate;
        }

        public void setDueDate(long dueDate) {
            this.dueDate = dueDate;
        }

        public int getRepaidPrincipal() {
            return repaidPrincipal;
        }

        public void setRepaidPrincipal(int repaidPrincipal) {
            this.repaidPrincipal = repaidPrincipal;
        }

        public int getRepaidInterest() {
            return repaidInterest;
        }

        public void setRepaidInterest(int repaidInterest) {
            this.repaidInterest = repaidInterest;
        }

        public int getRepaidTotal() {
            return repaidTotal;
        }

        public void setRepaidTotal(int repaidTotal) {
            this.repaidTotal = repaidTotal;
        }

        public int getDerateTotal() {
            return derateTotal;
        }

        public void setDerateTotal(int derateTotal) {
            this.derateTotal = derateTotal;
        }

        public int getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(int serviceFee) {
            this.serviceFee = serviceFee;
        }
    }
}
