package com.dranevex.stdmobile.bean;

import java.io.Serializable;

/**
 * A bank branch: bank name, branch name and the alias shown in the list.
 */
public class BankBranchBean implements Serializable {
    private String name;
    private String branchName;
    private String branchAlias;

    public String getName() {
        return name;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBranchAlias() {
        return branchAlias;
    }
}
