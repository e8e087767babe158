/*
 * Holds one loan's repayment data as a three-level tree. The loan holds a list of schedule
 * entries, and each entry holds its own list of items. Every level is plain fields with getters
 * and setters and no logic. Nothing is computed: totalLeft, and each item's total and repaid
 * figures, are stored exactly as set, so keeping a level in step with the sums of its children is
 * left to whoever fills the beans. Both lists stay null until their setter is called, and they are
 * stored and returned by reference.
 */
package com.dranevex.stdmobile.bean;

import java.io.Serializable;
import java.util.List;

/**
 * LoanDetailsBean itself does not implement Serializable, while its two nested classes do, so only
 * those go through Java serialization by themselves.
 */
public class LoanDetailsBean {

    private int loanNumber;
    private int totalLeft;
    /**
     * Null until setScheduleItems is called, so code that iterates it must handle null as well as
     * an empty list.
     */
    private List<ScheduleItemsBean> scheduleItems;

    public int getLoanNumber() {
        return loanNumber;
    }

    public void setLoanNumber(int loanNumber) {
        this.loanNumber = loanNumber;
    }

    public int getTotalLeft() {
        return totalLeft;
    }

    public void setTotalLeft(int totalLeft) {
        this.totalLeft = totalLeft;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public List<ScheduleItemsBean> getScheduleItems() {
        return scheduleItems;
    }

    public void setScheduleItems(List<ScheduleItemsBean> scheduleItems) {
        this.scheduleItems = scheduleItems;
    }

    /**
     * Static nested class: an instance holds no reference to a LoanDetailsBean, so it can be
     * serialized and passed around without its parent.
     */
    public static class ScheduleItemsBean implements Serializable{

        /**
         * The code keeps no link between the int overdue and the boolean isOverdue, so overdue can
         * be nonzero while isOverdue is false, or the reverse.
         */
        private int overdue;
        /**
         * The due date is kept as text, unlike the long dueDate in LoanHistoryBean.SchedulersBean,
         * and nothing here parses it.
         */
        private String dueDate;
        /**
         * The principal and interest fields of an entry are set separately from the principal and
         * interest of its items, and nothing sums the items into the entry.
         */
        private int principal;
        private int interest;
        private boolean isOverdue;
        private List<ItemsBean> items;

        public int getOverdue() {
            return overdue;
        }

        public void setOverdue(int overdue) {
            this.overdue = overdue;
        }

        public String getDueDate() {
            return dueDate;
        }

        public void setDueDate(String dueDate) {
            this.dueDate = dueDate;
        }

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

        /**
         * The accessors keep the field's "is" prefix, giving isIsOverdue and setIsOverdue, so code
         * that maps by bean property names sees a property called isOverdue.
         */
        public boolean isIsOverdue() {
            return isOverdue;
        }

        public void setIsOverdue(boolean isOverdue) {
            this.isOverdue = isOverdue;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Static class nested two levels deep. Other classes refer to it as
         * LoanDetailsBean.ScheduleItemsBean.ItemsBean; LoanItemBeanWrapperBean is one of them.
         */
        public static class ItemsBean implements Serializable{

            private String bankName;
            /**
             * Read against totalPeriods, but nothing checks that periods lies between 1 and
             * totalPeriods.
             */
            private int periods;//当期
            private int totalPeriods;
            private String startTime;
            private int principal;
            private int interest;
            /**
             * The money fields are independent ints. Nothing keeps total equal to principal plus
             * interest, or repaidTotal equal to repaidPrincipal plus repaidInterest.
             */
            private int total;
            private int repaidPrincipal;
            private int repaidInterest;
            private int repaidTotal;
            private int derateTotal;
            private int serviceFee;
            private int overdueAmountCents;
            /**
             * Both flags are set from outside; the bean never derives canRepay or isWithhold from
             * the amounts.
             */
            private boolean canRepay;
            private boolean isWithhold;
            /**
             * Held as a String, so leading zeros and digit runs longer than an int survive
             * unchanged.
             */
            private String cardNumber;//卡号
            private String humanId;
            /**
             * An int like the other amounts here, so values above 2147483647 cannot be held.
             */
            private int destineAmount;//预约金额

            public int getPeriods() {
                return periods;
            }

            public void setPeriods(int periods) {
                this.periods = periods;
            }

            public int getTotalPeriods() {
                return totalPeriods;
            }

            public void setTotalPeriods(int totalPeriods) {
                this.totalPeriods = totalPeriods;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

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

            public int getOverdueAmountCents() {
                return overdueAmountCents;
            }

            public void setOverdueAmountCents(int overdueAmountCents) {
                this.overdueAmountCents = overdueAmountCents;
            }

            public boolean isCanRepay() {
                return canRepay;
            }

            public void setCanRepay(boolean canRepay) {
                this.canRepay = canRepay;
            }

            /**
             * Like isIsOverdue, this accessor keeps the field's prefix, so the bean property reads
             * as isWithhold.
             */
            public boolean isIsWithhold() {
                return isWithhold;
            }

            public void setIsWithhold(boolean isWithhold) {
                this.isWithhold = isWithhold;
            }

            public String getCardNumber() {
                return cardNumber;
            }

            public void setCardNumber(String cardNumber) {
                this.cardNumber = cardNumber;
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public String getHumanId() {
                return humanId;
            }

            public void setHumanId(String humanId) {
                this.humanId = humanId;
            }

            public int getDestineAmount() {
                return destineAmount;
            }

            public void setDestineAmount(int destineAmount) {
                this.destineAmount = destineAmount;
            }
        }
    }
}
