/*
 * Carries login and success URLs and titles for several shopping sites, plus two script strings,
 * as public fields with no logic.
 */
package com.dranevex.stdmobile.bean;

public class AuthUrlBean {
    public String taobaoLoginUrl;
    public String jingdongLoginUrl;
    public String aliexpressLoginUrl;
    public String suningLoginUrl;

    public String taobaoSuccessUrl;
    public String taobaoSuccessTitle;
    public String jingdongSuccessUrl;
    public String jingdongSuccessTitle;

    public String rnTaobaoAjustJs;
    public String rnTmallAjustJs;
}
