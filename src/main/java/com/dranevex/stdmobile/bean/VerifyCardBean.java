package com.dranevex.stdmobile.bean;

/**
 * Reply to a card check; only its presence is read.
 */
public class VerifyCardBean {
}
