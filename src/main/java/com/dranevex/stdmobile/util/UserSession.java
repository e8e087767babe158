package com.dranevex.stdmobile.util;

import com.zalneren.hawk.Hawk;
import com.dranevex.stdmobile.bean.UserStatusBean;

public class UserSession {
    /**
     * volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile UserSession instance = null;

    public static UserSession getInstance(){
        if(instance == null){
            synchronized (UserSession.class){
                if(instance == null){
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    private UserSession(){}

    public UserStatusBean userStatus = null;

    /**
     * 判断用户当前状态，登录或未登录
     */
    public boolean isLoggedIn() {
        try {
            UserStatusBean user = getUserStatus();
            // Logged in means a user is present and userId > 0. On any exception, Hawk.delete is called
            // with "user_key" and the method returns false.
            return user != null && user.userId > 0;
        } catch (Exception e){
            Hawk.delete("user_key");
        }
        return false;
    }

    /**
     * 从内存或缓存中读取用户
     */
    public UserStatusBean getUserStatus() {

        // Storage is consulted only while the in-memory field is null. Once it is set, later
        // writes to "user_key" made elsewhere are not picked up here.
        if (userStatus == null){
            userStatus = Hawk.get("user_key", null);
        }

        return userStatus;
    }

    /**
     * 存储用户
     */
    public void setUserStatus(UserStatusBean user) {
        this.userStatus = user;
        // Passing null clears only the field and leaves "user_key" in place, so getUserStatus can
        // reload the old user.
        if (this.userStatus != null) {
            Hawk.put("user_key", userStatus);
        }
    }

    /**
     * 删除用户
     */
    public void clearUser() {
        userStatus = null;
        Hawk.delete("user_key");
    }

    /**
     * 获取用户当前状态
     */
    public String getStatus() {
        // A user held in storage counts, even before anything else has read it.
        if (getUserStatus() == null) {
            return "UNLOGIN";
        } else {
            UserStatusBean user = getUserStatus();
            return user.status;
        }
    }

    public void setStatus(String status){
        // Does nothing when no user is held in memory or storage.
        if(getUserStatus() != null){
            userStatus.status = status;
            Hawk.put("user_key", userStatus);
        }
    }

    /**
     * 获取用户token
     */
    public String getToken() {
        if (getUserStatus() == null) {
            return "";
        } else {
            UserStatusBean user = getUserStatus();
            return user.token;
        }
    }

    public int getUserId() {
        if (getUserStatus() == null) {
            return 0;
        } else {
            UserStatusBean user = getUserStatus();
            return user.userId;
        }
    }
}
