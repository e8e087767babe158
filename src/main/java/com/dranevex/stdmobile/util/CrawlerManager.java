package com.dranevex.stdmobile.util;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.common.mvpframe.RxBus;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.bean.AuthUrlBean;
import com.dranevex.stdmobile.bean.EventBean;
import com.dranevex.stdmobile.bean.SubmitCookieBean;
import com.dranevex.stdmobile.bean.TokenBean;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.zalneren.hawk.Hawk;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 店铺网页登录后的数据采集：把网页登录得到的cookie交给服务端，
 * 客户端方式（sdk_*）走 platforms/crawler，cookie方式（cookie_*）走 platforms/crawler-cookie。
 * 服务端受理后发 SHOP_CARWLER_STATUS 2003，额度页据此刷新店铺列表并轮询采集进度。
 */
public class CrawlerManager {

    private static final String TAOBAO_LOGIN_URL = "https://login.taobao.com/member/login.jhtml";

    private static CrawlerManager instance;
    // The screen the requests report to; the web page itself has finished by then.
    private Context context;
    private String cookies = "";

    private CrawlerManager(Context context) {
        this.context = context;
    }

    public static synchronized CrawlerManager getInstance(Context context) {
        if (instance == null) {
            instance = new CrawlerManager(context);
        } else {
            instance.context = context;
        }
        return instance;
    }

    /**
     * Collects the web view's cookies of the shop login and success pages (AUTH_URLS, else the
     * Taobao login page) into one "name=value; name=value" string.
     */
    public void loadWebViewCookies(Context context) {
        AuthUrlBean urls = Hawk.get("AUTH_URLS", null);
        String[] pages = urls == null ? new String[]{TAOBAO_LOGIN_URL} : new String[]{TAOBAO_LOGIN_URL,
                urls.taobaoLoginUrl, urls.taobaoSuccessUrl, urls.jingdongLoginUrl, urls.jingdongSuccessUrl};
        Set<String> pairs = new LinkedHashSet<>();
        for (String page : pages) {
            String cookie = TextUtils.isEmpty(page) ? null : CookieManager.getInstance().getCookie(page);
            if (cookie != null) {
                for (String pair : cookie.split(";")) {
                    if (!TextUtils.isEmpty(pair.trim())) {
                        pairs.add(pair.trim());
                    }
                }
            }
        }
        cookies = TextUtils.join("; ", pairs);
    }

    // Crawler way "client": crawlerType is sdk_taobao_shop, sdk_tmall_shop or sdk_jd_shop.
    public void startCrawler(String crawlerType, String platform) {
        ApiService apiService = ApiClient.getInstance().createService(ApiService.class);
        ApiClient.getInstance().requestWithDefaultCache(apiService.submitPlatformCrawler(buildParams(crawlerType, platform)),
                new ProgressSubscriber<TokenBean>(context) {
                    @Override
                    public void onNext(TokenBean tokenBean) {
                        for (String accountToken : tokenBean.accountToken) {
                            keepAccountToken(accountToken);
                        }
                        postSubmitted();
                    }
                }, false);
    }

    // Crawler way "cookie": crawlerType is cookie_taobao_shop, cookie_tmall_shop or cookie_jd_shop.
    public void submitCookies(String crawlerType, String platform) {
        ApiService apiService = ApiClient.getInstance().createService(ApiService.class);
        ApiClient.getInstance().requestWithDefaultCache(apiService.submitCrawlerCookie(buildParams(crawlerType, platform)),
                new ProgressSubscriber<SubmitCookieBean>(context) {
                    @Override
                    public void onNext(SubmitCookieBean bean) {
                        keepAccountToken(bean.accountToken);
                        postSubmitted();
                    }
                }, false);
    }

    private HashMap<String, String> buildParams(String crawlerType, String platform) {
        HashMap<String, String> params = new HashMap<>();
        params.put("crawlerType", crawlerType);
        params.put("shopPlatform", platform);
        params.put("cookie", cookies);
        return params;
    }

    // A logged-out user identifies the new shop by its token later on.
    private void keepAccountToken(String accountToken) {
        if (!UserSession.getInstance().isLoggedIn()) {
            AppInitializer.setAccountToken(context, accountToken);
        }
    }

    private void postSubmitted() {
        RxBus.$().post("SHOP_CARWLER_STATUS", new EventBean("crawler submitted", 2003));
    }
}
