/*
 * Holds two report strings, each behind a plain getter and setter with no other logic. Both are
 * null until set.
 */
package com.dranevex.stdmobile.bean;

public class IndividualH5Bean {

    private String creditReport;

    private String bankReport;

    public String getCreditReport() {
        return creditReport;
    }

    public void setCreditReport(String creditReport) {
        this.creditReport = creditReport;
    }

    public String getBankReport() {
        return bankReport;
    }

    public void setBankReport(String bankReport) {
        this.bankReport = bankReport;
    }
}
