package com.dranevex.stdmobile.bean;

import java.util.List;

/**
 * Account tokens of the shops just submitted.
 */
public class TokenBean {
    public List<String> accountToken;
}
