package com.dranevex.stdmobile.bean;

/**
 * Individual credit state: action 0 submitted, 3 to acknowledge, 4 bank statement done.
 */
public class IndividualCreditAnalyzingSuccessBean {
    private int action;

    public int getAction() {
        return action;
    }
}
