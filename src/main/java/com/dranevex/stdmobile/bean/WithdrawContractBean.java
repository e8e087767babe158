package com.dranevex.stdmobile.bean;

/**
 * A contract file of a loan.
 */
public class WithdrawContractBean {
    private String fileName;
    private String fileUrl;

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
