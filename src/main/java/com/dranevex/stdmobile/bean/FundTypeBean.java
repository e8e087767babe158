/*
 * Mutable record of a fund type with a title, an int code, expected and adjusted amounts in
 * integer cents, and a status string. Each field has a getter and setter pair with no validation.
 */
package com.dranevex.stdmobile.bean;

public class FundTypeBean {
    private String fundType;
    private String title;
    private int code;
    /**
     * Amounts are int cents, so 150000 means 1500.00. The largest value, Integer.MAX_VALUE, is
     * 21474836.47 units, and anything above it cannot be held.
     */
    private int expectCents;
    private int adjustCents;
    private String enterpriseMaterialStatus;

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getExpectCents() {
        return expectCents;
    }

    public void setExpectCents(int expectCents) {
        this.expectCents = expectCents;
    }

    public int getAdjustCents() {
        return adjustCents;
    }

    public void setAdjustCents(int adjustCents) {
        this.adjustCents = adjustCents;
    }

    public String getEnterpriseMaterialStatus() {
        return enterpriseMaterialStatus;
    }

    public void setEnterpriseMaterialStatus(String enterpriseMaterialStatus) {
        this.enterpriseMaterialStatus = enterpriseMaterialStatus;
    }
}
