/*
 * Holds one tokenCd string through a getter and setter; it is null until set.
 */
package com.dranevex.stdmobile.bean;

public class FastPaySmsBean {
    private String tokenCd;

    public String getTokenCd() {
        return tokenCd;
    }

    public void setTokenCd(String tokenCd) {
        this.tokenCd = tokenCd;
    }
}
