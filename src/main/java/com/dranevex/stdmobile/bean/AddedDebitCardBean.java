package com.dranevex.stdmobile.bean;

import java.io.Serializable;

/**
 * The bound payout card of the wallet. Serializable: it travels in a Bundle.
 */
public class AddedDebitCardBean implements Serializable {
    private String displayName;
    private String cardNumber;
    private String cardAccount;
    private String identification;

    public String getDisplayName() {
        return displayName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardAccount() {
        return cardAccount;
    }

    public String getIdentification() {
        return identification;
    }
}
