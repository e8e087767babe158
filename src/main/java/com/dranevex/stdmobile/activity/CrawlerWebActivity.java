package com.dranevex.stdmobile.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.jswebview.view.ProgressBarWebView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.AuthUrlBean;
import com.dranevex.stdmobile.bean.CrawlerWayBean;
import com.dranevex.stdmobile.bean.ShopInfo;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.CrawlerPresenter;
import com.dranevex.stdmobile.util.CrawlerManager;
import com.dranevex.stdmobile.view.CommonTitleBar;

public class CrawlerWebActivity extends PageTrackActivity<CrawlerPresenter> implements StdMobileContracts.CrawlerWayView {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    private Handler uiHandler;
    @BindView(R.id.web_view_crawler)
    ProgressBarWebView webView;
    private String platform = "TAOBAO";
    private Context activityContext = this;
    private boolean useClient = true;
    private String crawlerType = "sdk_taobao_shop";
    private AuthUrlBean authUrls;
    private String successTitle;
    private String successUrl;
    private String loginUrl;
    private String rnAjustJs;


    @Override
    public int getLayoutId() {
        return R.layout.crawler_web_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        uiHandler = new Handler();
        ShopInfo shopInfo = (ShopInfo) getIntent().getExtras().getSerializable("SHOP_INFOS");
        platform = shopInfo.platform;
        loadAuthUrls();
        webView.getWebView().getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.3; rv:36.0) Gecko/20100101 Firefox/36.04");
        //获取爬虫类型
        mPresenter.getCrawlerWay();
        setPageName(shopInfo.name);
        titleBar.setTitleName(shopInfo.name);
        titleBar.bindBackActionWithName(this, shopInfo.name);
    }

    @Override
    public void initData() {
        loadLoginPage();
    }


    private void loadLoginPage() {
        webView.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                syncCookies();
                if (view.getTitle().trim().equals(successTitle) && !view.getTitle().contains("欢迎登录")) {
                    uiHandler.postDelayed(() -> {
                        CrawlerManager.getInstance(MainActivity.getInstance()).loadWebViewCookies(activityContext);
                        if (useClient) {
                            //调用客户端爬取
                            CrawlerManager.getInstance(MainActivity.getInstance()).startCrawler(crawlerType, platform);
                            finish();
                        } else {
                            //提交cookie
                            CrawlerManager.getInstance(MainActivity.getInstance()).submitCookies(crawlerType, platform);
                            finish();
                        }
                    }, 3000);
                }

                String javascript = "javascript:document.getElementsByClassName('login-box-warp')[0].style.marginTop='-120px'; " +
                        "document.body.scrollLeft = 780;" +
                        "var stdClass=document.getElementById('J_LoginBox').getAttribute('class'); " +
                        "if(stdClass.indexOf('loading')>0){" +
                        "setTimeout(function(){document.getElementById('J_LoginBox').setAttribute('class', 'login-box no-longlogin module-static')},2800);" +
                        "} else {document.getElementById('J_LoginBox').setAttribute('class', 'login-box no-longlogin module-static')}";
                view.loadUrl(javascript);
            }
        });
        if (TextUtils.isEmpty(loginUrl)) {
            webView.loadUrl("https://login.taobao.com/member/login.jhtml");
        } else {
            webView.loadUrl(loginUrl);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        finish();
    }

    private void syncCookies() {
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除所有cookie
        CookieManager.getInstance().removeAllCookie();
    }


    @Override
    public void showError(ApiException e) {
    }

    @Override
    public void showCrawlerWay(CrawlerWayBean crawlerWayBean) {
        if (crawlerWayBean.getCrawlerWay().equals("client")) {
            useClient = true;
        } else {
            useClient = false;
        }
        if (useClient) {
            if (platform.equals("TAOBAO")) {
                crawlerType = "sdk_taobao_shop";
            } else if (platform.equals("TMALL")) {
                crawlerType = "sdk_tmall_shop";
            } else if (platform.equals("JINGDONG")) {
                crawlerType = "sdk_jd_shop";
            }
        } else {
            if (platform.equals("TAOBAO")) {
                crawlerType = "cookie_taobao_shop";
            } else if (platform.equals("TMALL")) {
                crawlerType = "cookie_tmall_shop";
            } else if (platform.equals("JINGDONG")) {
                crawlerType = "cookie_jd_shop";
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void loadAuthUrls() {
        authUrls = com.zalneren.hawk.Hawk.get("AUTH_URLS", null);
        if (authUrls != null) {
            if (platform.equals("JINGDONG")) {
                successTitle = authUrls.jingdongSuccessTitle;
                successUrl = authUrls.jingdongSuccessUrl;
                loginUrl = authUrls.jingdongLoginUrl;
                rnAjustJs = "";
            } else {
                successTitle = authUrls.taobaoSuccessTitle;
                successUrl = authUrls.taobaoSuccessUrl;
                loginUrl = authUrls.taobaoLoginUrl;
                rnAjustJs = authUrls.rnTaobaoAjustJs;
            }
        }
    }
}
