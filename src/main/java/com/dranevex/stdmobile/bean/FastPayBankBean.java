package com.dranevex.stdmobile.bean;

/**
 * A card already used for fast pay.
 */
public class FastPayBankBean {
    private String code;
    private String displayName;
    private String cardNumber;
    private String phoneNumber;

    public String getCode() {
        return code;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
