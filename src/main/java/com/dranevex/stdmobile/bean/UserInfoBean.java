package com.dranevex.stdmobile.bean;

/**
 * Profile of the logged-in user.
 */
public class UserInfoBean {
    public String name;
    public String mobile;
    public String identification;
}
