/*
 * Public String fields only, read and written directly, unchecked.
 */
package com.dranevex.stdmobile.bean;

public class LoginSuccessBean {
    public String is_company_shop;
    public String shop_name;
    public String shopid;
    public String username;
    public String wangwang;


}
