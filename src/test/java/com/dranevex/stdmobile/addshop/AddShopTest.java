package com.dranevex.stdmobile.addshop;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.webkit.WebView;

import com.common.mvpframe.jswebview.view.ProgressBarWebView;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.CrawlerWebActivity;
import com.dranevex.stdmobile.activity.H5CrawlerWebActivity;
import com.dranevex.stdmobile.activity.addshop.JingdongshangzhiActivity;
import com.dranevex.stdmobile.bean.AccountTokenBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShopsFixtures;

@RunWith(RobolectricTestRunner.class)
public class AddShopTest extends ShopTestSupport {

    private static final String MOBILE = "13800000012";

    /** The picker opens the screen each platform needs. */
    @Test
    public void pickerOpensEachPlatformsScreen() {
        openCredit();
        Activity jd = pick("京东");
        assertEquals(JingdongshangzhiActivity.class, jd.getClass());
        assertTrue(texts(jd).contains("添加京东店铺前，请先在京东商家后台开通京东商智功能，否则无法获取店铺经营数据。"));
        for (String[] h5 : new String[][]{{"苏宁易购", "suning"}, {"速卖通", "aliexpress"}}) {
            Activity web = pick(h5[0]);
            assertEquals(H5CrawlerWebActivity.class, web.getClass());
            assertEquals(server.url() + "/h5/login/" + h5[1], loaded(web, R.id.web_view_common));
        }
        assertNull(pick("淘宝"));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(credit).getLastRequestedPermission().requestedPermissions[0]);
        allowStorage();
        Activity login = next(credit);
        assertEquals(CrawlerWebActivity.class, login.getClass());
        assertEquals(server.url() + "/h5/login/taobao", loaded(login, R.id.web_view_crawler));
        assertTrue(texts(pick("亚马逊")).containsAll(asList("亚马逊", "Seller ID", "美国", "授权并添加")));
    }

    /** An account and its monthly sales add a shop, kept by its token and shown as crawling. */
    @Test
    public void accountAndSalesFormAddsCrawlingShop() {
        openCredit();
        assertTrue(add("跨境易", R.id.user_acount, "kjy-shop", R.id.user_jine, "120000").isFinishing());
        assertAdded("kjy-shop", "KJY");
    }

    /** The eBay sign-in page, its return to the success URL caught and handed to the server. */
    @Test
    public void ebayOauthPageReturnsToSuccessUrl() throws Exception {
        login(MOBILE);
        openCredit();
        Activity add = pick("eBay");
        WebView web = ((ProgressBarWebView) add.findViewById(R.id.web_view_oauth)).getWebView();
        String code = fetch(shadowOf(web).getLastLoadedUrl(), null)[0].replaceAll("(?s).*name='code' value='(\\w+)'.*", "$1");
        String success = "https://www.merchant-auth.example/EBAY/auth_success?code=" + code + "&username=ebayer";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, success));
        idle(0);
        assertTrue(add.isFinishing());
        assertEquals(asList("ebayer", "正在预估0%"), texts(shopRow(0)));
        assertEquals(code, kept().get(0).ebayUniqueToken);
        assertEquals(asList("ebayer EBAY CRAWLING"), ShopsFixtures.shops(server, MOBILE));
    }

    /** An Amazon seller on the preselected site. */
    @Test
    public void amazonFormAddsShop() {
        openCredit();
        add("亚马逊", R.id.user_acount, "amz-shop", R.id.user_seller, "S1", R.id.user_access, "AK1", R.id.user_secret, "SK1");
        assertAdded("amz-shop", "AMAZON");
        assertEquals("S1 ATVPDKIKX0DER", kept().get(0).amazonSellerId + " " + kept().get(0).location);
    }

    /** A Lazada user on the preselected site. */
    @Test
    public void lazadaFormAddsShop() {
        openCredit();
        add("Lazada", R.id.user_id, "laz-1", R.id.user_secret, "KEY1");
        assertAdded("laz-1", "LAZADA");
        assertEquals("MY", kept().get(0).location);
    }

    /** A Wish user name and password. */
    @Test
    public void wishFormAddsShop() {
        openCredit();
        add("Wish", R.id.user_id, "wish-1", R.id.user_secret, "pass1");
        assertAdded("wish-1", "WISH");
    }

    /** The JD notice, then the login form: the collector's key encrypts the password; back on the list the shop shows. */
    @Test
    public void jdLoginGoesEncryptedToCollector() {
        login(MOBILE);
        openCredit();
        Activity tip = pick("京东");
        tip.findViewById(R.id.confirm_button).performClick();
        Activity add = next(tip);
        assertNull(fill(add, R.id.user_acount, "jd-seller", R.id.user_jine, "jdpass1"));
        assertEquals(asList("jd-seller JINGDONG CRAWLING"), ShopsFixtures.shops(server, MOBILE));
        add.finish();
        new Instrumentation().callActivityOnResume(credit);
        idle(0);
        assertEquals(asList("jd-seller", "正在预估50%"), texts(shopRow(0)));
    }

    /** Rule: each form warns of its first empty or wrong field and sends nothing. */
    @Test
    public void formsWarnOfFirstBadField() {
        openCredit();
        Activity form = pick("跨境易");
        assertEquals("请输入店铺账号", fill(form));
        assertEquals("请输入正确的金额", fill(form, R.id.user_acount, "kjy-shop", R.id.user_jine, "0"));
        form = pick("亚马逊");
        assertEquals("请输入Seller ID", fill(form, R.id.user_acount, "amz-shop"));
        assertEquals("请输入Access Key ID", fill(form, R.id.user_seller, "S1"));
        assertEquals("请输入Secret Key", fill(form, R.id.user_access, "AK1"));
        form = pick("Lazada");
        assertEquals("请输入Lazada用户ID", fill(form));
        assertEquals("请输入API Key", fill(form, R.id.user_id, "laz-1"));
        form = pick("Wish");
        assertEquals("请输入店铺账号", fill(form));
        assertEquals("请输入店铺密码", fill(form, R.id.user_id, "wish-1"));
        Activity tip = pick("京东");
        tip.findViewById(R.id.confirm_button).performClick();
        form = next(tip);
        assertEquals("用户名不能为空", fill(form));
        assertEquals("密码不能为空", fill(form, R.id.user_acount, "jd-seller"));
        assertNull(kept());
    }

    /** Picks a platform, fills its form and sends it; the form. */
    private Activity add(String platform, Object... fields) {
        Activity form = pick(platform);
        fill(form, fields);
        return form;
    }

    /** Types a form's fields (id, text, ...) and sends it; the warning shown, if any. */
    private static String fill(Activity form, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            type(form, (Integer) fields[i], (String) fields[i + 1]);
        }
        form.findViewById(R.id.action_btn).performClick();
        idle(0);
        return toast();
    }

    /** The new shop shown as crawling, its token kept with account and platform, the server's shop of that token. */
    private void assertAdded(String account, String platform) {
        assertEquals(asList(account, "正在预估0%"), texts(shopRow(0)));
        AccountTokenBean token = kept().get(0);
        assertEquals(account + " " + platform, token.account + " " + token.platform);
        assertEquals(asList(account + " " + platform + " CRAWLING"), ShopsFixtures.shops(server, null, token.accountToken));
    }

    private static String loaded(Activity web, int id) {
        return shadowOf(((ProgressBarWebView) web.findViewById(id)).getWebView()).getLastLoadedUrl();
    }
}
