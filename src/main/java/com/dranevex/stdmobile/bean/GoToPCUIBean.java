package com.dranevex.stdmobile.bean;

import java.io.Serializable;

/**
 * Texts of the "please use the PC site" screen. Null texts and imageRes -1 keep the layout's own.
 */
public class GoToPCUIBean implements Serializable {
    private String title;
    private String subtitle;
    private int imageRes;
    private String message1;
    private String message2;
    private String message3;
    private String buttonText;

    public GoToPCUIBean(String title, String subtitle, int imageRes, String message1, String message2, String message3, String buttonText) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageRes = imageRes;
        this.message1 = message1;
        this.message2 = message2;
        this.message3 = message3;
        this.buttonText = buttonText;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getMessage1() {
        return message1;
    }

    public String getMessage2() {
        return message2;
    }

    public String getMessage3() {
        return message3;
    }

    public String getButtonText() {
        return buttonText;
    }
}
