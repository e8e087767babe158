package com.dranevex.stdmobile.bean;

/**
 * What a page asks to share to WeChat.
 */
public class ShareInfoBean {
    private String title;
    private String desc;
    private String link;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
