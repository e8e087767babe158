/*
 * Holds a set of service URLs as private strings. Each is reached through a plain getter and
 * setter pair, with no validation, defaults or links between fields. Every URL is null until its
 * setter runs, so a caller reading one that was never supplied gets null and must handle it.
 */
package com.dranevex.stdmobile.bean;

public class ConfigApiBean {

    private String individualUrl;
    private String amazonUrl;
    private String withdrawUrl;
    private String individualSubmitUrl;
    private String bonusUrl;
    private String repayUrl;
    private String lazadaUrl;
    private String applyFormUrl;
    private String kjyUrl;


    /**
     * Returns the stored value as is; there is no fallback when it is null.
     */
    public String getIndividualUrl() {
        return individualUrl;
    }

    public void setIndividualUrl(String individualUrl) {
        this.individualUrl = individualUrl;
    }

    public String getAmazonUrl() {
        return amazonUrl;
    }

    public void setAmazonUrl(String amazonUrl) {
        this.amazonUrl = amazonUrl;
    }

    public String getWithdrawUrl() {
        return withdrawUrl;
    }

    public void setWithdrawUrl(String withdrawUrl) {
        this.withdrawUrl = withdrawUrl;
    }

    public String getIndividualSubmitUrl() {
        return individualSubmitUrl;
    }

    public void setIndividualSubmitUrl(String individualSubmitUrl) {
        this.individualSubmitUrl = individualSubmitUrl;
    }

    public String getBonusUrl() {
        return bonusUrl;
    }

    public void setBonusUrl(String bonusUrl) {
        this.bonusUrl = bonusUrl;
    }

    public String getRepayUrl() {
        return repayUrl;
    }

    public void setRepayUrl(String repayUrl) {
        this.repayUrl = repayUrl;
    }

    public String getLazadaUrl() {
        return lazadaUrl;
    }

    public void setLazadaUrl(String lazadaUrl) {
        this.lazadaUrl = lazadaUrl;
    }

    public String getApplyFormUrl() {
        return applyFormUrl;
    }

    public void setApplyFormUrl(String applyFormUrl) {
        this.applyFormUrl = applyFormUrl;
    }

    public String getKjyUrl() {
        return kjyUrl;
    }

    public void setKjyUrl(String kjyUrl) {
        this.kjyUrl = kjyUrl;
    }
}
