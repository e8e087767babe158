package com.dranevex.stdmobile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import rx.Observable;

import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.jswebview.view.ProgressBarWebView;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.bean.AccountTokenBean;
import com.dranevex.stdmobile.bean.SuningCrawleSuccessBean;
import com.dranevex.stdmobile.bean.SuningCrawlerFailBean;
import com.dranevex.stdmobile.bean.SuningLoginSuccessBean;
import com.dranevex.stdmobile.util.AccountTokenStore;
import com.dranevex.stdmobile.util.ToastUtils2;
import com.dranevex.stdmobile.view.CommonTitleBar;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class H5CrawlerWebActivity extends PageTrackActivity {

    private String pageUrl;

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;

    @BindView(R.id.web_view_common)
    ProgressBarWebView webView;


    private boolean loginDone;
    private boolean crawlDone;
    private SuningLoginSuccessBean loginInfo;
    private SuningCrawleSuccessBean crawlSuccess;
    private SuningCrawlerFailBean crawlFailure;
    private String platform;
    private String accountToken;

    @Override
    public int getLayoutId() {
        return R.layout.common_web_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String url_h5_title = getIntent().getStringExtra("url_h5_title");
        if (url_h5_title != null) {
            titleBar.setTitleName(url_h5_title);
        }
        titleBar.bindBackActionWithName(this, url_h5_title);
        titleBar.setOnClickListener(view -> onBackPressed());
        pageUrl = getIntent().getStringExtra("url_h5_web");
        setPageName(url_h5_title);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {
        webView.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "AndroidCrawler");
        webView.getWebView().setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest req) {
                return super.shouldInterceptRequest(view, req);
            }

        });
        if (!TextUtils.isEmpty(pageUrl)) {
            webView.loadUrl(pageUrl);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        finish();
    }

    @JavascriptInterface
    public void notifyLoginResult(String loginResult) {
        // 页面脚本在自己的线程上调用，转到主线程处理，与请求回调依次进行
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> notifyLoginResult(loginResult));
            return;
        }
        if (loginResult == null) {
            showLoginError();
            return;
        }
        loginInfo = new Gson().fromJson(loginResult, SuningLoginSuccessBean.class);
        if (loginInfo == null || loginInfo.getId() == null) {
            showLoginError();
            return;
        }
        if (loginInfo.getId().contains("suning")) {
            platform = "SUNING";
        } else if (loginInfo.getId().contains("aliexpress")) {
            platform = "ALIEXPRESS";
        } else {
            showLoginError();
            return;
        }
        Map<String, String> params = buildStartParams();
        if (params != null) {
            sendStartStatus(params);
        }
    }

    @JavascriptInterface
    public void notifyCrawlerResult(String result, String status) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> notifyCrawlerResult(result, status));
            return;
        }
        // 还没有登录结果时，失败无从上报
        if (loginInfo == null && (result == null || !"finish_fetch_data".equals(status))) {
            showLoginError();
            return;
        }
        if (result == null) {
            sendStatusAndFinish(buildStatusParams("FAIL"));
        } else {
            if ("finish_fetch_data".equals(status)) {
                crawlSuccess = new Gson().fromJson(result, SuningCrawleSuccessBean.class);
            } else {
                crawlFailure = new Gson().fromJson(result, SuningCrawlerFailBean.class);
                sendStatusAndFinish(buildStatusParams("FAIL"));
                return;
            }
            crawlDone = true;
            if (loginDone) {
                sendStatusAndFinish(buildStatusParams("SUCCESS"));
            }
        }

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除所有cookie
        CookieManager.getInstance().removeAllCookie();
    }

    private void sendStartStatus(Map<String, String> params) {
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .submitAccountToken(params)
                .compose(this.bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<AccountTokenBean>(this) {
            @Override
            public void onNext(AccountTokenBean accountTokenBean) {
                handleStartResponse(accountTokenBean);
            }


            public void handleStartResponse(AccountTokenBean accountTokenBean) {
                loginDone = true;
                if (accountTokenBean != null && accountTokenBean.accountToken != null) {
                    accountToken = accountTokenBean.accountToken;
                    accountTokenBean.account = loginInfo.getData().getShopName();
                    accountTokenBean.platform = platform;
                    saveAccount(accountTokenBean);
                }
                if (crawlDone) {
                    sendStatusAndFinish(buildStatusParams("SUCCESS"));
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                sendStatusAndFinish(buildStatusParams("FAIL"));
            }
        });
    }

    private void saveAccount(AccountTokenBean accountTokenBean) {
        AccountTokenStore.saveAccountToken(accountTokenBean);
    }

    private void sendStatusAndFinish(Map<String, String> params) {
        Observable observable = ApiClient.getInstance().createService(ApiService.class)
                .submitAccountToken(params)
                .compose(this.bindToLifecycle());
        ApiClient.getInstance().requestWithDefaultCache(observable, new ProgressSubscriber<AccountTokenBean>(this) {
            @Override
            public void onNext(AccountTokenBean legacyAccountTokenBean) {
                handleResponse(legacyAccountTokenBean);
            }

            public void handleResponse(AccountTokenBean legacyAccountTokenBean) {
                String status = params.get("status");
                if ("SUCCESS".equals(status)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shop_info", loginInfo);
                    bundle.putString("status", status);
                    bundle.putString("shopPlatform", platform);
                    if (accountToken != null) {
                        bundle.putString("accountToken", accountToken);
                    }
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shop_info", loginInfo);
                    bundle.putString("status", status);
                    bundle.putString("shopPlatform", platform);
                    if (accountToken != null) {
                        bundle.putString("accountToken", accountToken);
                    }
                    intent.putExtras(bundle);
                    setResult(-10, intent);
                    finish();
                }
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("shop_info", loginInfo);
                bundle.putString("status", params.get("status"));
                bundle.putString("shopPlatform", platform);
                if (accountToken != null) {
                    bundle.putString("accountToken", accountToken);
                }
                intent.putExtras(bundle);
                setResult(-10, intent);
                finish();
            }
        });
    }

    private Map<String, String> buildStartParams() {
        Map<String, String> params = null;
        if (loginInfo != null && loginInfo.getData() != null && loginInfo.getData().getShopName()
                != null && loginInfo.getData().getUsername() != null) {
            params = new HashMap<>();
            params.put("shopPlatform", platform);
            params.put("sellerName", loginInfo.getData().getShopName());
            params.put("platformId", loginInfo.getData().getUsername());
            params.put("status", "START");
            params.put("shopId", loginInfo.getData().getShopId());
        } else {
            showLoginError();
        }
        return params;
    }

    private Map<String, String> buildStatusParams(String status) {
        Map<String, String> params = new HashMap<>();
        params.put("shopPlatform", platform);
        params.put("sellerName", loginInfo.getData().getShopName());
        params.put("platformId", loginInfo.getData().getUsername());
        if (accountToken != null) {
            params.put("accountToken", accountToken);
        }
        params.put("status", status);
        params.put("shopId", loginInfo.getData().getShopId());
        return params;
    }

    private void showLoginError() {
        ToastUtils2.show(this, "登录失败，请稍后重试");
        finish();
    }

}
