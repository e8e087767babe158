package com.dranevex.stdmobile.bean;

/**
 * Session of a user: userId > 0 when logged in; expiresAt is yyyy-MM-dd.
 */
public class UserStatusBean {
    public int userId;
    public String token;
    public String status;
    public String expiresAt;
}
