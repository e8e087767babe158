/*
 * Holds an account's summary figures: new users, valid applications, a loan amount, income for the
 * current month, total income and a balance. Each is a private field with a getter and a setter.
 * Nothing is derived: incomeTotal is not built from incomeCurMonth, and balanceTotal is not built
 * from income. Each value is only as current as its last setter call.
 */
package com.dranevex.stdmobile.bean;

public class MoneyReturnAmountBean {

    private String account;
    private int newUsers;
    private int validApplications;
    /**
     * An int, like the income and balance fields, so none of them can hold more than 2147483647.
     */
    private int loanAmountCents;
    private int incomeCurMonth;
    private int incomeTotal;
    private int balanceTotal;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getNewUsers() {
        return newUsers;
    }

    public void setNewUsers(int newUsers) {
        this.newUsers = newUsers;
    }

    public int getValidApplications() {
        return validApplications;
    }

    public void setValidApplications(int validApplications) {
        this.validApplications = validApplications;
    }

    public int getLoanAmountCents() {
        return loanAmountCents;
    }

    public void setLoanAmountCents(int loanAmountCents) {
        this.loanAmountCents = loanAmountCents;
    }

    public int getIncomeCurMonth() {
        return incomeCurMonth;
    }

    public void setIncomeCurMonth(int incomeCurMonth) {
        this.incomeCurMonth = incomeCurMonth;
    }

    public int getIncomeTotal() {
        return incomeTotal;
    }

    public void setIncomeTotal(int incomeTotal) {
        this.incomeTotal = incomeTotal;
    }

    public int getBalanceTotal() {
        return balanceTotal;
    }

    public void setBalanceTotal(int balanceTotal) {
        this.balanceTotal = balanceTotal;
    }
}
