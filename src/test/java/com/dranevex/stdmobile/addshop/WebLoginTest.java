package com.dranevex.stdmobile.addshop;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.common.mvpframe.jswebview.view.ProgressBarWebView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.H5CrawlerWebActivity;
import com.dranevex.stdmobile.bean.AccountTokenBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShopsFixtures;

@RunWith(RobolectricTestRunner.class)
public class WebLoginTest extends ShopTestSupport {

    /** The Taobao login page; on its success title the cookies go to the server by its crawler way, and the list shows the shop. */
    @Test
    public void taobaoWebLoginHandsCookiesOn() throws Exception {
        openCredit();
        pick("淘宝");
        allowStorage();
        Activity login = next(credit);
        WebView web = ((ProgressBarWebView) login.findViewById(R.id.web_view_crawler)).getWebView();
        String success = shadowOf(web).getLastLoadedUrl() + "/success";
        finishPage(web, success, "username=tb-seller&password=secret1");
        assertFalse(login.isFinishing());
        idle(3000);
        assertTrue(login.isFinishing());
        assertEquals(asList("tb-seller", "正在预估50%"), texts(shopRow(0)));
        AccountTokenBean token = kept().get(0);
        assertEquals(asList("tb-seller TAOBAO CRAWLING"), ShopsFixtures.shops(server, null, token.accountToken));
    }

    /** The Suning page's bridge, called on the script's own thread, reports the login and the crawl; the shop comes back as a crawling row. */
    @Test
    public void suningPageBridgeAddsShop() throws Exception {
        openCredit();
        H5CrawlerWebActivity page = (H5CrawlerWebActivity) pick("苏宁易购");
        onScriptThread(() -> page.notifyLoginResult("{\"id\":\"suning-shop\",\"data\":{\"shopId\":\"suning-sn1\",\"shopName\":\"sn1\",\"username\":\"sn1\"}}"));
        idle(0);
        AccountTokenBean token = kept().get(0);
        assertEquals("sn1 SUNING", token.account + " " + token.platform);
        assertEquals(asList("sn1 SUNING NOT_CRAWLED"), ShopsFixtures.shops(server, null, token.accountToken));
        onScriptThread(() -> page.notifyCrawlerResult("{\"shop\":\"sn1\"}", "finish_fetch_data"));
        idle(0);
        assertTrue(page.isFinishing());
        assertEquals(asList("sn1 SUNING CRAWLING"), ShopsFixtures.shops(server, null, token.accountToken));
        returnResult(page);
        assertEquals(asList("sn1", "正在预估0%"), texts(shopRow(0)));
    }

    /** Rules: a page that is not the success page starts nothing; an H5 login of another site fails; a failed crawl fails the shop. */
    @Test
    public void failedLogins() throws Exception {
        openCredit();
        pick("淘宝");
        allowStorage();
        Activity login = next(credit);
        WebView web = ((ProgressBarWebView) login.findViewById(R.id.web_view_crawler)).getWebView();
        finishPage(web, shadowOf(web).getLastLoadedUrl() + "/success", "username=tb-seller&password=123");
        idle(3000);
        assertFalse(login.isFinishing());

        H5CrawlerWebActivity page = (H5CrawlerWebActivity) pick("速卖通");
        page.notifyLoginResult("{\"id\":\"taobao-shop\",\"data\":{\"shopId\":\"x\",\"shopName\":\"x\",\"username\":\"x\"}}");
        assertEquals("登录失败，请稍后重试", toast());
        assertTrue(page.isFinishing());
        // A login without the shop's name, and a crawl that fails before any login, close the page and send nothing.
        page = (H5CrawlerWebActivity) pick("速卖通");
        page.notifyLoginResult("{\"id\":\"aliexpress-shop\",\"data\":{\"shopId\":\"ae0\",\"username\":\"ae0\"}}");
        idle(0);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        page = (H5CrawlerWebActivity) pick("速卖通");
        page.notifyCrawlerResult("{\"message\":\"timeout\"}", "fail");
        assertEquals("登录失败，请稍后重试", toast());
        assertTrue(page.isFinishing());
        page = (H5CrawlerWebActivity) pick("速卖通");
        page.notifyLoginResult("{\"id\":\"aliexpress-shop\",\"data\":{\"shopId\":\"ae1\",\"shopName\":\"ae1\",\"username\":\"ae1\"}}");
        idle(0);
        page.notifyCrawlerResult("{\"message\":\"timeout\"}", "fail");
        idle(0);
        assertEquals(-10, shadowOf(page).getResultCode());
        assertEquals(asList("ae1 ALIEXPRESS FAIL"), ShopsFixtures.shops(server, null, kept().get(0).accountToken));
    }

    /** The page a login form posts to, loaded as the web view would: its cookie kept, then its title seen when it finishes. */
    private static void finishPage(WebView web, String url, String form) throws Exception {
        String[] page = fetch(url, form);
        if (page[1] != null) {
            CookieManager.getInstance().setCookie(url, page[1]);
        }
        String title = page[0].replaceAll("(?s).*<title>(.*)</title>.*", "$1");
        WebView loaded = new WebView(web.getContext()) {
            @Override
            public String getTitle() {
                return title;
            }
        };
        shadowOf(web).getWebViewClient().onPageFinished(loaded, url);
    }

    private static void onScriptThread(Runnable call) throws InterruptedException {
        Thread script = new Thread(call);
        script.start();
        script.join();
    }

    private void returnResult(Activity from) {
        shadowOf(credit).receiveResult(shadowOf(credit).peekNextStartedActivityForResult().intent,
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle(0);
    }
}
