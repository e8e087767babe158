package com.dranevex.stdmobile.util;

import android.content.Context;
import android.text.TextUtils;

import com.dranevex.stdmobile.bean.AccountTokenBean;

/**
 * 未登录用户的店铺凭证，加入 ACCOUNT_TOKEN 列表，之后的估额、登录、注册都会带上
 */
public class AppInitializer {

    // An empty token is not kept. The token itself is the entry's identity, so it is kept once.
    public static void setAccountToken(Context context, String accountToken) {
        if (TextUtils.isEmpty(accountToken)) {
            return;
        }
        AccountTokenBean bean = new AccountTokenBean();
        bean.accountToken = accountToken;
        bean.account = accountToken;
        bean.platform = "";
        AccountTokenStore.saveAccountToken(bean);
    }
}
