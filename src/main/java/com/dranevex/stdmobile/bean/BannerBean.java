/*
 * Serializable banner entry with an image source, a title, an action and its type, flags and a
 * unique id.
 */
package com.dranevex.stdmobile.bean;

import java.io.Serializable;

public class BannerBean implements Serializable {
    public String src;
    public String title;
    public boolean needLogin;
    public String action;
    public String action_type;
    public boolean needShare;
    public String unique_id;
}
