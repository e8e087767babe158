package com.dranevex.stdmobile.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.common.mvpframe.jswebview.view.ProgressBarWebView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.config.ServerConfig;
import com.dranevex.stdmobile.view.CommonTitleBar;

/**
 * 通用H5页面：extras url_h5_web（地址）、url_h5_title（标题）、url_h5_text_zoom（文字缩放百分比，可选）
 */
public class CommonWebActivity extends PageTrackActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.web_view_common)
    ProgressBarWebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.common_web_view;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("url_h5_title");
        if (title != null) {
            titleBar.setTitleName(title);
        }
        titleBar.bindBackActionWithName(this, title);
        setPageName(title);
    }

    @Override
    public void initData() {
        webView.setJavaScriptEnabled(true);
        // Links open inside this page instead of the browser.
        webView.getWebView().setWebViewClient(new WebViewClient());
        int textZoom = getIntent().getIntExtra("url_h5_text_zoom", 0);
        if (textZoom > 0) {
            webView.getWebView().getSettings().setTextZoom(textZoom);
        }
        String url = getIntent().getStringExtra("url_h5_web");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(ServerConfig.getInstance().resolve(url));
        }
    }
}
