/*
 * Holds the figures for one repayment: base amount, interest, free interest, overdue amount, bonus
 * and pay amount. Alongside them are a fund type, repaying and trust-and-split flags, an
 * appointment status and an appointment fee. Each value has its own getter and setter and none is
 * derived, so keeping the amounts consistent with each other is left to the code that fills the
 * bean. It contains each of the six values that the two wrapper classes take besides their wrapped
 * bean.
 */
package com.dranevex.stdmobile.bean;

public class RepaymentDetailBean {

    private String fundType;
    private int baseAmount;
    private int interest;
    private int freeInterest;
    private int overdueAmount;
    private int bonusAmount;
    /**
     * Stored as given and never computed from baseAmount, interest, freeInterest, overdueAmount or
     * bonusAmount.
     */
    private int payAmount;
    private boolean isRepaying;
    private boolean isTrustAndSplit;
    private String appointmentStatus;
    private int aheadPenalty;//预约手续费

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public int getBaseAmount() {
        return baseAmount;
    }

    public void setBaseAmount(int baseAmount) {
        this.baseAmount = baseAmount;
    }

    public int getInterest() {
        return interest;
    }

    public void setInterest(int interest) {
        this.interest = interest;
    }

    public int getFreeInterest() {
        return freeInterest;
    }

    public void setFreeInterest(int freeInterest) {
        this.freeInterest = freeInterest;
    }

    public int getOverdueAmount() {
        return overdueAmount;
    }

    public void setOverdueAmount(int overdueAmount) {
        this.overdueAmount = overdueAmount;
    }

    public int getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(int bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * The accessors keep the fields' prefixes, as isIsRepaying and isIsTrustAndSplit, so the bean
     * properties are named isRepaying and isTrustAndSplit.
     */
    public boolean isIsRepaying() {
        return isRepaying;
    }

    public void setIsRepaying(boolean isRepaying) {
        this.isRepaying = isRepaying;
    }

    public boolean isIsTrustAndSplit() {
        return isTrustAndSplit;
    }

    public void setIsTrustAndSplit(boolean isTrustAndSplit) {
        this.isTrustAndSplit = isTrustAndSplit;
    }

    public String getAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(String appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    public int getAheadPenalty() {
        return aheadPenalty;
    }

    public void setAheadPenalty(int aheadPenalty) {
        this.aheadPenalty = aheadPenalty;
    }
}
