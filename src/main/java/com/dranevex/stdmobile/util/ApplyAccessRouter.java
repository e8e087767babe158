package com.dranevex.stdmobile.util;

import android.content.Context;
import android.content.Intent;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.activity.LoginActivity;
import com.dranevex.stdmobile.activity.apply.ApplyCreditActivity;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;

import java.util.HashMap;

import rx.Observable;

/**
 * 申请入口：服务端按用户当前状态判断能否申请，能则进入贷款申请表，不能则按错误码提示（同提款校验）
 */
public class ApplyAccessRouter {

    private static volatile ApplyAccessRouter instance = null;

    private ApplyAccessRouter() {
    }

    public static ApplyAccessRouter getInstance() {
        if (instance == null) {
            synchronized (ApplyAccessRouter.class) {
                if (instance == null) {
                    instance = new ApplyAccessRouter();
                }
            }
        }
        return instance;
    }

    // A logged-out user is sent to log in first.
    public void guardOperation(HashMap<String, String> request, Context context, int requestCode) {
        if (UserSession.getInstance().isLoggedIn()) {
            route(request, context, requestCode);
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    /**
     * request carries accessType=apply. context must be a CoreBaseActivity; requestCode 0 lets the
     * 710 dialog open the credit page, as in WithdrawGuard.
     */
    public void route(HashMap<String, String> request, final Context context, final int requestCode) {
        ApiService apiService = ApiClient.getInstance().createService(ApiService.class);
        Observable observable = apiService.checkCanAccess(request).compose(((CoreBaseActivity) context).<Object>bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<Object>(context) {
            @Override
            public void onNext(Object o) {
                context.startActivity(new Intent(context, ApplyCreditActivity.class));
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                WithdrawGuard.getInstance().handleLoanError(e, context, requestCode);
            }
        });
    }
}
