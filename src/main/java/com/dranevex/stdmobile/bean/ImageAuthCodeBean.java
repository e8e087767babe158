/*
 * Pairs an image URL with the codeToken string that goes with it.
 */
package com.dranevex.stdmobile.bean;

public class ImageAuthCodeBean {
    public String url;
    public String codeToken;
}
