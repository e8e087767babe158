package com.dranevex.stdmobile.bean;

/**
 * Result of a fast payment: statusCode "0000" paid, "0435" wrong SMS code.
 */
public class FastPayStatusBean {
    private String statusCode;
    private String status;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }
}
