/*
 * Shows an H5 page in a web view and lets the page drive sharing to WeChat. initView reads the
 * title, URL and share flag from the intent extras and, when sharing is on, wires the title bar's
 * right button to open a two-item share grid; initData then loads the URL. Page JavaScript calls
 * showAppShare through the AndroidShare bridge to supply the share details the grid uses, or calls
 * appApply to move on to CreditLimitActivity. Cookies are cleared when the screen is destroyed.
 */
package com.dranevex.stdmobile.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.common.mvpframe.jswebview.view.ProgressBarWebView;
import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.common.mvpframe.widget.recyclerview.BaseViewHolder;
import com.common.mvpframe.widget.recyclerview.listener.OnItemClickListener;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.addshop.CreditLimitActivity;
import com.dranevex.stdmobile.bean.ShareInfoBean;
import com.dranevex.stdmobile.util.WechatShare;
import com.dranevex.stdmobile.view.CommonTitleBar;
import com.dranevex.stdmobile.view.SharePopup;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 与H5分享交互的webview页面
 */

public class ShareWebActivity extends PageTrackActivity {


    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.web_view_share)
    ProgressBarWebView webView;
    /**
     * Comes from the url_h5_web extra; when it is empty, loadWebPage loads nothing.
     */
    private String shareUrl;
    /**
     * Comes from the url_h5_share extra and defaults to false; only true adds the share button.
     */
    private boolean shareEnabled;
    /**
     * A new popup is built on every tap of the share button, and the item click handler dismisses
     * whichever popup this field holds at that time.
     */
    SharePopup sharePopup;
    /**
     * Drawable ids in grid order: position 0 is the session icon and position 1 the timeline icon,
     * which the item click handler relies on.
     */
    private List<Integer> shareIcons = new ArrayList<Integer>(){
        {
            add(R.drawable.activity_weixin_session);
            add(R.drawable.activity_weixin_timeline);
        }
    };
    /**
     * Stays null until the page calls showAppShare; while it is null, tapping a share item only
     * closes the popup.
     */
    private ShareInfoBean shareInfo;

    @Override
    public int getLayoutId() {
        return R.layout.share_web_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing title leaves the bar's title unchanged, but the null is still passed to the
        // back action and to setPageName.
        String title = getIntent().getStringExtra("url_h5_title");
        if (title != null) {
            titleBar.setTitleName(title);
        }
        titleBar.bindBackActionWithName(this, title);
        shareUrl = getIntent().getStringExtra("url_h5_web");
        shareEnabled = getIntent().getBooleanExtra("url_h5_share", false);
        if (shareEnabled) {
            titleBar.setRightBtnVisible(true);
            titleBar.setRightImg(R.drawable.title_share_icon);
            titleBar.setOnRightClickListener(v -> {
                GridLayoutManager layoutManager = new GridLayoutManager(getHostContext(), 2);
                sharePopup = new SharePopup<>(this)
                        .setup(layoutManager, shareIcons, new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.activity_grid_item) {
                            @Override
                            protected void convert(BaseViewHolder helper, Integer item) {

                                convertIcon(helper, item);
                            }

                            protected void convertIcon(BaseViewHolder helper, Integer item) {
                                helper.setBackgroundRes(R.id.item_icon, item);
                                // Labels are chosen by drawable id, so any other id shows its icon
                                // with no text set.
                                if (item == R.drawable.activity_weixin_session) {
                                    helper.setText(R.id.item_text, "微信");
                                } else if (item == R.drawable.activity_weixin_timeline) {
                                    helper.setText(R.id.item_text, "朋友圈");
                                }
                        }
                }).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (shareInfo == null) {
                            sharePopup.dismiss();
                        } else {
                            // Positions follow shareIcons: position 0 passes 0 and position 1
                            // passes 1 as the first argument, each with the link, title,
                            // description and image URL from shareInfo. Any other position shares
                            // nothing but still dismisses the popup.
                            if (position == 0) {
                                WechatShare.getInstance(getHostContext())
                                        .shareWebpageWithBase64(0, shareInfo.getLink(), shareInfo.getTitle(),
                                                shareInfo.getDesc(), shareInfo.getImgUrl());
                            } else if (position == 1){
                                WechatShare.getInstance(getHostContext())
                                        .shareWebpageWithBase64(1, shareInfo.getLink(), shareInfo.getTitle(),
                                                shareInfo.getDesc(), shareInfo.getImgUrl());
                            }
                            sharePopup.dismiss();
                        }
                    }
                });
                sharePopup.show(this);
            });
        }

        setPageName(title);
    }

    /**
     * Returns the activity itself, so the anonymous listener classes can reach the activity as a
     * context rather than their own this.
     */
    private Context getHostContext() {
        return this;
    }

    @Override
    public void initData() {
        loadWebPage();
    }

    /**
     * 恢复实例状态时直接关闭页面
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        finish();
    }

    private void loadWebPage() {
        webView.setJavaScriptEnabled(true);
        // Exposes this activity to page scripts as AndroidShare; only the methods marked
        // @JavascriptInterface below can be called from JavaScript.
        webView.addJavascriptInterface(this, "AndroidShare");
        // This client only calls through to the default behaviour, but installing any client keeps
        // link navigation inside this web view instead of handing URLs to another app.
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

        if (!TextUtils.isEmpty(shareUrl)) {
            webView.loadUrl(shareUrl);
        }
    }

    @Override
    protected void onDestroy() {


        super.onDestroy();
        // This runs after super.onDestroy. CookieManager is shared by the whole app, so cookies of
        // every web view are removed, not only this page's.
        CookieManager.getInstance().removeAllCookie(); // 移除
    }

    /**
     * Page JavaScript calls this with share details as JSON, on a bridge thread rather than the UI
     * thread. A null argument keeps the previous shareInfo, and malformed JSON makes Gson throw
     * before shareInfo changes.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void showAppShare(String jsonString){
        if (jsonString != null) {
            Gson gson = new Gson();
            ShareInfoBean infoBean = gson.fromJson(jsonString, ShareInfoBean.class);
            shareInfo = infoBean;
        }
    }

    /**
     * Page JavaScript calls this to open CreditLimitActivity, through the base class's
     * startActivity(Class), and then close this page.
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void appApply(){
        startActivity(CreditLimitActivity.class);
        finish();
    }

}
