/*
 * Decides whether the user may enter the withdraw screen. A logged-out user gets a notice dialog.
 * A logged-in user's request goes to checkCanAccess, and only on success is getLoanConfirm
 * fetched. A withdrawable result opens WithdrawActivity, and otherwise a notice dialog appears.
 * Errors from the check are routed by code to a detail dialog, an error dialog or a toast. Both
 * calls need the context to be a CoreBaseActivity.
 */
package com.dranevex.stdmobile.util;

import android.content.Context;
import android.content.Intent;

import com.common.mvpframe.base.CoreBaseActivity;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.addshop.CreditLimitActivity;
import com.dranevex.stdmobile.activity.withdraw.WithdrawActivity;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.LoanConfirmBean;
import com.dranevex.stdmobile.view.CommonDialog;

import java.util.HashMap;

import rx.Observable;

/**
 * 用户提款校验，无法提款时的弹框
 */
public class WithdrawGuard {

    /**
     * The class has no other fields, so the shared instance carries no state between calls.
     */
    private static volatile WithdrawGuard instance = null;

    private WithdrawGuard() {
    }

    public static WithdrawGuard getInstance() {
        if (instance == null) {
            synchronized (WithdrawGuard.class) {
                if (instance == null) {
                    instance = new WithdrawGuard();
                }
            }
        }
        return instance;
    }

    /**
     * request is passed unchanged to the access check. requestCode matters only to the detail
     * dialog shown for error code 710.
     */
    public void guardOperation(HashMap<String, String> request, Context context, int requestCode) {
        if (UserSession.getInstance().isLoggedIn()) {
            requestRepayment(request, context, requestCode);
        } else {
            CommonDialog dialog = new CommonDialog(context);
            dialog.setHideNegative(true);
            dialog.setPositiveText("知道了");
            dialog.setMessage("无法进行该操作，请先提交借款申请，审核通过后再提款。");
            dialog.setIconRes(R.drawable.application_dialog);
            dialog.setButtonListener(new CommonDialog.ButtonListener() {
                @Override
                public void onNegativeClick() {
                }

                @Override
                public void onPositiveClick() {
                    dialog.cancel();
                }
            });
            dialog.show();
        }
    }

    /**
     * 校验是否能够提款
     */
    private void requestRepayment(HashMap<String, String> request, final Context context, final int requestCode) {
        // 先校验状态, 通过后再拉取提款信息
        ApiService apiService = ApiClient.getInstance().createService(ApiService.class);
        // The cast requires a CoreBaseActivity, and binding ends the call with that activity's
        // lifecycle.
        Observable observable = apiService.checkCanAccess(request).compose(((CoreBaseActivity) context).<Object>bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<Object>(context) {
            @Override
            public void onNext(Object o) {
                // The loan-confirm request starts only after the access check succeeds, which
                // keeps the two calls in order.
                openWithdraw(context);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                handleLoanError(e, context, requestCode);
            }
        });
    }

    private void openWithdraw(final Context context) {
        ApiService apiService = ApiClient.getInstance().createService(ApiService.class);
        Observable observable = apiService.getLoanConfirm().compose(((CoreBaseActivity) context).<Object>bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber(context) {
            @Override
            public void onNext(Object o) {
                handleLoanConfirm((LoanConfirmBean) o);
            }

            public void handleLoanConfirm(LoanConfirmBean loanConfirmBean) {
                // A null response is treated the same as canWithdraw being false.
                if (loanConfirmBean == null || !loanConfirmBean.isCanWithdraw()) {
                    CommonDialog dialog = new CommonDialog(context);
                    dialog.setHideNegative(true);
                    dialog.setPositiveText("知道了");
                    dialog.setMessage("当前状态无法提款，请稍后再试或咨询客服人员。");
                    dialog.setIconRes(R.drawable.application_dialog);
                    dialog.setButtonListener(new CommonDialog.ButtonListener() {
                        @Override
                        public void onNegativeClick() {
                        }

                        @Override
                        public void onPositiveClick() {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                } else {
                    Intent intent = new Intent(context, WithdrawActivity.class);
                    // putExtra accepts the bean under "loan_confirm", which compiles only if the
                    // bean is Serializable or Parcelable.
                    intent.putExtra("loan_confirm", loanConfirmBean);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Code 710 opens the detail dialog, codes 711, 715 and 700 show the message in a plain dialog,
     * and every other code shows a toast.
     */
    void handleLoanError(ApiException e, Context context, int requestCode) {
        if (e.code == 710) {
            showDetailDialog(e, context, requestCode);
        } else if (e.code == 711 || e.code == 715 || e.code == 700) {
            showErrorDialog(e, context, requestCode);
        } else {
            ToastUtils2.showToast(context, e.message);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("message", e.message);
    }

    private void showErrorDialog(ApiException e, Context context, int requestCode) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setHideNegative(true);
        dialog.setPositiveText("知道了");
        dialog.setMessage(e.message);
        dialog.setIconRes(R.drawable.application_dialog);
        dialog.setButtonListener(new CommonDialog.ButtonListener() {
            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onPositiveClick() {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * The positive button always closes the dialog. It also opens CreditLimitActivity only when
     * requestCode is 0.
     */
    private void showDetailDialog(ApiException e, final Context context, final int requestCode) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setNegativeText("取消");
        dialog.setPositiveText("查看详情");
        dialog.setMessage(e.message);
        dialog.setIconRes(R.drawable.application_dialog);
        dialog.setButtonListener(new CommonDialog.ButtonListener() {
            @Override
            public void onNegativeClick() {
                dialog.cancel();
            }

            @Override
            public void onPositiveClick() {
                dialog.cancel();
                if(requestCode==0){
                    Intent intent = new Intent(context, CreditLimitActivity.class);
                    context.startActivity(intent);
                }
            }
        });
        dialog.show();
    }
}
