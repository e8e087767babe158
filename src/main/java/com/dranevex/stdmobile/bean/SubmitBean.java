package com.dranevex.stdmobile.bean;

/**
 * Reply of the shop collector.
 */
public class SubmitBean {
    public String data;
}
