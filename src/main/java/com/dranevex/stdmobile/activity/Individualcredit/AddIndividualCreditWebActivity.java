/*
 * Loads an H5 page for adding personal consumption data and reacts to results the page reports
 * through the AndroidCredit JavaScript bridge. A successful debit card callback starts a presenter
 * submission. The presenter answers through the view methods: onCreditSubmitted sends a second
 * submission, while showCreditAnalyzingSuccess and showError move on to the success or failure
 * screen. A successful PBOC report callback instead opens the Taobao or debit card home, depending
 * on path_id. All cookies are wiped when the screen is destroyed.
 */
package com.dranevex.stdmobile.activity.Individualcredit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.jswebview.view.ProgressBarWebView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.PageTrackActivity;
import com.dranevex.stdmobile.bean.IndividualCreditAnalyzingSuccessBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.IndividualCreditH5Presenter;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.view.CommonTitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人消费活动
 * H5 页面，结果由 JS 通过 AndroidCredit 接口回调
 */
public class AddIndividualCreditWebActivity extends PageTrackActivity<IndividualCreditH5Presenter>
        implements StdMobileContracts.IndividualCreditView {

    @BindView(R.id.web_view_common)
    ProgressBarWebView webView;

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    private String url;
    private String title;
    /**
     * Read from path_id with a default of 0. Only 1 and 2 select a follow-up screen in
     * addPBOCReport.
     */
    private int pathId;



    @Override
    public int getLayoutId() {
        return R.layout.common_web_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        title =  intent.getStringExtra("url_h5_title");
        // Used only when the url_h5_title extra is absent. An empty string is kept as it is.
        if(title == null ) {
            title = "补充个人消费";
        }
        titleBar.setTitleName(title);
        titleBar.bindBackActionWithName(this, title);

        url = intent.getStringExtra("url_h5_web");
        pathId = intent.getIntExtra("path_id", 0);
    }

    @Override
    public void initData() {
        webView.setJavaScriptEnabled(true);
        // The page reaches the @JavascriptInterface methods below through window.AndroidCredit.
        webView.addJavascriptInterface(this, "AndroidCredit");

        // Each override defers to the default WebViewClient, so links open inside this view with
        // no extra handling.
        webView.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });

        // Without a url extra, nothing is loaded and the web view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A recreated instance closes itself instead of reloading the page.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CookieManager cookieManager = CookieManager.getInstance();
        // CookieManager is shared by every WebView in the app, so this clears all of their
        // cookies, not just this page's.
        cookieManager.removeAllCookie();
    }

    /**
     * WebView calls this on its own background thread, not the main thread. Only the exact string
     * "true" counts as success. Null or any other value shows 添加失败, with ": message" added when a
     * message is given (message timeout gives 添加失败: timeout), and then closes the screen.
     */
    @JavascriptInterface
    public void addDebitCardActivity(String value, String message) {
        if ("true".equals(value)) {
            mPresenter.addIndividualCredit(createBasicInfoParams());
        } else {
            String msg1 = "添加失败";
            ToastUtils2.showToast(this, TextUtils.isEmpty(message) ? msg1 : msg1 + ": " + message);
            finish();
        }
    }

    @JavascriptInterface
    public void addPBOCReport(String value, String message) {
        if ("true".equals(value)) {
            // pathId 1 opens the Taobao home and 2 opens the debit card home. Any other value just
            // finishes the screen.
            if (pathId == 1) {
                startActivity(AddTaobaoBuyerHomeActivity.class);
            } else if (pathId == 2){
                startActivity(new Intent(this, AddDebitCardHomeActivity.class));
            }
            finish();
        } else {
            // finish is not called on this branch, so this screen stays under the failure screen.
            Intent intent = new Intent(this, AddIndividualCreditFailureActivity.class);
            intent.putExtra("message", "添加人行征信报告失败");
            startActivity(intent);
        }
    }

    private Map<String, String> createBasicInfoParams() {
        Map<String, String> params = new HashMap<>();
        params.put("shopPlatform", "basinfo");
        return params;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showError(ApiException e) {
        Intent intent = new Intent(this, AddIndividualCreditFailureActivity.class);
        intent.putExtra("message", e.message);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreditSubmitted() {
        // Answers the presenter's callback with another addIndividualCredit call, tagged
        // INDIVIDUALCREDIT2 instead of basinfo.
        mPresenter.addIndividualCredit(createIndividualCreditParams());
    }

    private Map<String, String> createIndividualCreditParams() {
        Map<String, String> params = new HashMap<>();
        params.put("shopPlatform", "INDIVIDUALCREDIT2");
        return params;
    }

    @Override
    public void showCreditAnalyzingSuccess(IndividualCreditAnalyzingSuccessBean successBean) {
        Intent intent = new Intent(this, AddIndividualCreditSuccessActivity.class);
        // path is fixed at 1, and the bean's action becomes success_type: 0 shows the reviewing
        // fragment and 1 the application form.
        intent.putExtra("path", 1);
        intent.putExtra("success_type", successBean.getAction());
        startActivity(intent);
        finish();
    }
}
