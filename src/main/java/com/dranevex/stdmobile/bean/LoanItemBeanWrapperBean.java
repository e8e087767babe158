/*
 * Pairs one schedule item from LoanDetailsBean with the same extra values that
 * LoanHistoryBeanWrapperBean adds to a history bean: a repaying flag, a trust-and-split flag, a
 * fund type, an appointment status and two fees. All fields are private and are set in the
 * constructor, and only the two fee fields have setters afterwards.
 */
package com.dranevex.stdmobile.bean;

import java.io.Serializable;

public class LoanItemBeanWrapperBean implements Serializable{
    /**
     * Held by reference, so changes made through getItemsBean reach the same ItemsBean that any
     * other holder sees.
     */
    private LoanDetailsBean.ScheduleItemsBean.ItemsBean itemsBean;
    private boolean isRepaying;
    private boolean isTrustAndSplit;
    private String fundType;
    private String appointmentStatus;
    private int aheadPenalty;//预约手续费
    /**
     * Spelled overDueAmount here and overdueAmount in LoanHistoryBeanWrapperBean, so the accessor
     * names differ between the two classes.
     */
    private int overDueAmount;//迟还费用

    /**
     * No argument is checked; a null itemsBean or null strings are stored as given.
     */
    public LoanItemBeanWrapperBean(LoanDetailsBean.ScheduleItemsBean.ItemsBean itemsBean,
                                   boolean isRepaying,
                                   boolean isTrustAndSplit,
                                   String fundType,
                                   String appointmentStatus,
                                   int aheadPenalty,
                                   int overDueAmount) {
        this.itemsBean = itemsBean;
        this.isRepaying = isRepaying;
        this.isTrustAndSplit = isTrustAndSplit;
        this.fundType = fundType;
        this.appointmentStatus = appointmentStatus;
        this.aheadPenalty = aheadPenalty;
        this.overDueAmount = overDueAmount;
    }

    public LoanDetailsBean.ScheduleItemsBean.ItemsBean getItemsBean() {
        return itemsBean;
    }

    public boolean isRepaying() {
        return isRepaying;
    }

    public boolean isTrustAndSplit() {
        return isTrustAndSplit;
    }

    public String getFundType() {
        return fundType;
    }

    public String getAppointmentStatus() {
        return appointmentStatus;
    }

    public int getAheadPenalty() {
        return aheadPenalty;
    }

    public void setAheadPenalty(int aheadPenalty) {
        this.aheadPenalty = aheadPenalty;
    }

    public int getOverDueAmount() {
        return overDueAmount;
    }

    public void setOverDueAmount(int overDueAmount) {
        this.overDueAmount = overDueAmount;
    }
}
