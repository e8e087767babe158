/*
 * Carries only an int id, which stays zero until assigned.
 */
package com.dranevex.stdmobile.bean;

public class ImageUploadBean {
    public int id;
}
