/*
 * One row of a repayment schedule: issue number, repayment total, principal, interest and
 * remaining principal. Every value is passed to the constructor and can be changed later by a
 * setter. Nothing checks that repayTotal equals repayPrincipal plus repayInterest.
 */
package com.dranevex.stdmobile.bean;

public class RepaymentScheduleItemBean {

    private int issueNumber;//期数
    /**
     * The amounts are doubles, unlike the int amounts in the other beans, so binary rounding
     * applies; for example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double repayTotal;//还款本息
    private double repayPrincipal;//还款本金
    private double repayInterest;//还款利息
    private double leftPrincipal;//剩余本金

    /**
     * No validation: negative, zero or inconsistent values are stored unchanged.
     */
    public RepaymentScheduleItemBean(int issueNumber, double repayTotal, double repayPrincipal, double repayInterest, double leftPrincipal) {
        this.issueNumber = issueNumber;
        this.repayTotal = repayTotal;
        this.repayPrincipal = repayPrincipal;
        this.repayInterest = repayInterest;
        this.leftPrincipal = leftPrincipal;
    }

    public int getIssueNumber() {
        return issueNumber;
    }

    public void setIssueNumber(int issueNumber) {
        this.issueNumber = issueNumber;
    }

    public double getRepayTotal() {
        return repayTotal;
    }

    public void setRepayTotal(double repayTotal) {
        this.repayTotal = repayTotal;
    }

    public double getRepayPrincipal() {
        return repayPrincipal;
    }

    public void setRepayPrincipal(double repayPrincipal) {
        this.repayPrincipal = repayPrincipal;
    }

    public double getRepayInterest() {
        return repayInterest;
    }

    public void setRepayInterest(double repayInterest) {
        this.repayInterest = repayInterest;
    }

    public double getLeftPrincipal() {
        return leftPrincipal;
    }

    public void setLeftPrincipal(double leftPrincipal) {
        this.leftPrincipal = leftPrincipal;
    }

}
