/*
 * Shows a shop platform's OAuth page in a WebView and turns a recognised eBay success redirect
 * into an authorisation request. setOauthBean, and setShopType for eBay, must be called before the
 * view is created: initUI reads SHOP_PLATFORM from the arguments, and initWebView loads
 * oauthBean.url at once. A WebViewClient intercepts the success URL and passes it to
 * handleAuthSuccess, which adds sessionId and the login token for the presenter.
 * showAuthorizationResult broadcasts the account, stores any token and closes the activity.
 */
package com.dranevex.stdmobile.fragment.addshop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.common.mvpframe.RxBus;
import com.common.mvpframe.base.CoreBaseFragment;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.jswebview.view.ProgressBarWebView;
import com.common.mvpframe.utils.LogUtil;
import com.common.mvpframe.utils.UrlUtils;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.bean.AccountTokenBean;
import com.dranevex.stdmobile.bean.EventBean;
import com.dranevex.stdmobile.bean.OauthBean;
import com.dranevex.stdmobile.contract.StdMobileContracts;
import com.dranevex.stdmobile.presenter.OperationShopsPresenter;
import com.dranevex.stdmobile.util.AccountTokenStore;
import com.dranevex.stdmobile.util.UserSession;

import java.util.HashMap;
import java.util.Locale;

public class OauthWebShopFragment extends CoreBaseFragment<OperationShopsPresenter> implements StdMobileContracts.AuthorizationView {


    public static OauthWebShopFragment newInstance() {
        OauthWebShopFragment addShopFrag = new OauthWebShopFragment();

        return addShopFrag;
    }

    // UI references.
    @BindView(R.id.web_view_oauth)
    ProgressBarWebView webView;
    /**
     * Set through setOauthBean; it supplies the start URL and the sessionId sent with the success
     * parameters.
     */
    OauthBean oauthBean = null;
    /**
     * Empty by default so the equals checks can run. Only the value EBAY enables interception, and
     * a null set through setShopType would make those checks throw.
     */
    String shopType = "";
    private String platform;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_oauth_shop;
    }

    @Override
    public void initUI(View fragmentRootView, Bundle savedInstanceState) {
        platform = getArguments().getString("SHOP_PLATFORM");
        initWebView();
    }

    private void initWebView() {
        webView.getWebView().setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself; true keeps it from loading
                // the intercepted success redirect.
                boolean handled = false;
                if (shopType.equals("EBAY")) {
                    if (isEbayAuthSuccessUrl(url)) {
                        handleAuthSuccess(url);
                        handled = true;
                    }
                }
                return handled;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The unbinder sets webView to null, so a page that finishes after teardown skips
                // the script injection.
                if (webView != null) {
                    // Repositions the authorization dialog and form on the loaded page
                    webView.loadUrl("javascript:$('#submit').on('click',function(){ var timer = null; var left = 0;" +
                                    "timer = setInterval(function(){left = $('.modal').css('left'); if(typeof(left) != 'undefined'){$('.modal').css('left','2%');clearInterval(timer);}},500);});" +
                                    "$('#oauth-content .form-wrapper').css('margin-left', '-330px');"
                    );
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtil.e(url);
            }
        });
        webView.loadUrl(oauthBean.url);
    }

    @Override
    public void showAuthorizationResult(Object object) {
        if (object != null && object instanceof AccountTokenBean) {
            // The event text joins account, :EBAY: and ebayUniqueToken, so a1 and t9 give
            // a1:EBAY:t9, with code 1003. It is posted even when no token is saved below.
            RxBus.$().post("SHOP_CARWLER_STATUS", new EventBean(((AccountTokenBean) object).account + ":EBAY:" + ((AccountTokenBean) object).ebayUniqueToken, 1003));
            AccountTokenBean accountTokenBean = (AccountTokenBean) object;
            if (!TextUtils.isEmpty(accountTokenBean.accountToken)) {
                accountTokenBean.platform = platform;
                AccountTokenStore.saveAccountToken(accountTokenBean);
            }
        }
        // This runs for a null or unexpected result too, so every response closes the activity.
        getActivity().finish();
    }

    @Override
    public void showError(ApiException e) {
        // The fragment may be detached when the error arrives, in which case no toast is shown.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void setOauthBean(OauthBean bean) {
        oauthBean = bean;
    }

    /**
     * The host is lower-cased first, so Merchant-Auth.example and a.merchant-auth.example both
     * match. xmerchant-auth.example fails because the suffix begins with a dot. The path check
     * stays case-sensitive.
     */
    private static boolean isEbayAuthSuccessUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        if (host == null || path == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        boolean hostMatches = host.equals("merchant-auth.example") || host.endsWith(".merchant-auth.example");
        return hostMatches && path.startsWith("/EBAY/auth_success");
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public void handleAuthSuccess(String url) {
        // Starts from the key/value map UrlUtils.getKeyValue builds from the redirect URL. The
        // sessionId is always added; the token is added only for a logged-in session.
        HashMap params = UrlUtils.getKeyValue(url);
        params.put("sessionId", oauthBean.sessionId);
        if (UserSession.getInstance().isLoggedIn()) {
            params.put("token", UserSession.getInstance().getToken());
        }
        if (shopType.equals("EBAY")) {
            mPresenter.ebayAuthSuccess(params);
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

}
