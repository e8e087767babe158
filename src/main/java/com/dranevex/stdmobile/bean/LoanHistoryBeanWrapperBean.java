/*
 * Bundles a LoanHistoryBean with a repaying flag, a split flag, a fund type, an appointment status
 * and two fees, so that a single Serializable object carries them all. Most fields are fixed by
 * the constructor and only read afterwards. aheadPenalty and overdueAmount also have setters, so
 * they are the only values that can change through the class's methods after construction.
 */
package com.dranevex.stdmobile.bean;

import java.io.Serializable;

public class LoanHistoryBeanWrapperBean implements Serializable{
    /**
     * These five fields are package-private. Other classes in this package can read and write them
     * directly, bypassing the getters.
     */
    LoanHistoryBean historyBean;
    boolean repaying;
    boolean split;
    String fundType;
    String appointmentStatus;
    private int aheadPenalty;//预约手续费
    private int overdueAmount;//迟还费用

    /**
     * Takes every value at once and checks none of them; a null historyBean is stored, and
     * getHistoryBean then returns null.
     */
    public LoanHistoryBeanWrapperBean(LoanHistoryBean historyBean,
                                      boolean repaying,
                                      boolean split,
                                      String fundType,
                                      String appointmentStatus,
                                      int aheadPenalty,
                                      int overdueAmount) {
        this.historyBean = historyBean;
        this.repaying = repaying;
        this.split = split;
        this.fundType = fundType;
        this.appointmentStatus = appointmentStatus;
        this.aheadPenalty=aheadPenalty;
        this.overdueAmount=overdueAmount;
    }

    public LoanHistoryBean getHistoryBean() {
        return historyBean;
    }

    public boolean isRepaying() {
        return repaying;
    }

    public boolean isSplit() {
        return split;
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

    public int getOverdueAmount() {
        return overdueAmount;
    }

    public void setOverdueAmount(int overdueAmount) {
        this.overdueAmount = overdueAmount;
    }
}
