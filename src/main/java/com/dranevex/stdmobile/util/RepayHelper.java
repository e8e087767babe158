package com.dranevex.stdmobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dranevex.stdmobile.activity.LoginActivity;
import com.dranevex.stdmobile.activity.repay.RepayHomeActivity;

import java.util.HashMap;

/**
 * 还款入口：已登录进入还款首页；未登录先登录（REPAY_REDIRECT，登录成功返回请求码100，由调用页再进入还款）
 */
public class RepayHelper {

    private static volatile RepayHelper instance = null;

    private RepayHelper() {
    }

    public static RepayHelper getInstance() {
        if (instance == null) {
            synchronized (RepayHelper.class) {
                if (instance == null) {
                    instance = new RepayHelper();
                }
            }
        }
        return instance;
    }

    // request carries accessType=repay.
    public void startRepay(HashMap<String, String> request, Context context) {
        if (UserSession.getInstance().isLoggedIn()) {
            context.startActivity(new Intent(context, RepayHomeActivity.class));
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("NEXT_REDIRECT", "REPAY_REDIRECT");
            ((Activity) context).startActivityForResult(intent, 100);
        }
    }
}
