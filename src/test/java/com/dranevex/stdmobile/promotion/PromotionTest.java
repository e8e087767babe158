package com.dranevex.stdmobile.promotion;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.common.mvpframe.jswebview.view.ProgressBarWebView;
import com.dranevex.stdmobile.AppTestSupport;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.MainActivity;
import com.dranevex.stdmobile.activity.PromotionActivity;
import com.dranevex.stdmobile.activity.ShareWebActivity;
import com.dranevex.stdmobile.activity.addshop.CreditLimitActivity;
import com.dranevex.stdmobile.activity.withdraw.WithdrawSuccessActivity;
import com.dranevex.stdmobile.fragment.LoginFragment;
import com.dranevex.stdmobile.util.UserSession;
import com.dranevex.stdmobile.util.WechatShare;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zalneren.hawk.Hawk;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.Fixtures;

/** My activities, an activity page shared to WeChat, and the promotion icon. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class PromotionTest extends AppTestSupport {

    static final String PHONE = "13800000002";
    static final String[] TITLES = {"邀请好友得返佣", "首次提款送现金", "新人红包"};

    @Test
    public void myActivitiesFromHomeThroughLogin() throws Exception {
        Fixtures.signedUp(server, PHONE, "abc12345");
        Activity home = home();
        assertTrue(dot(home, "活动中心"));
        click(home, "活动中心");
        assertFalse(dot(home, "活动中心"));
        assertNotNull(Hawk.get("LOCAL_ACTIVITY_TIME"));
        Activity login = next(home);
        View form = null;
        for (Fragment f : ((FragmentActivity) login).getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) form = f.getView();
        }
        ((TextView) form.findViewById(R.id.et_user_name)).setText(PHONE);
        ((TextView) form.findViewById(R.id.et_password)).setText("abc12345");
        click(form, "登录");
        Activity list = next(login);
        assertTrue(texts(list).containsAll(Arrays.asList("我的活动", "首次提款送现金", "首次提款成功即得88元现金奖励", "2024-03-01 10:00:00")));
        for (String title : TITLES) assertTrue(dot(list, title));
        click(list, "首次提款送现金");
        assertFalse(dot(list, "首次提款送现金"));
        Activity web = next(list);
        assertEquals(Arrays.asList("返回", "首次提款送现金"), texts(web.findViewById(R.id.title_bar)));
        assertTrue(page(web).contains("首次提款成功即得88元现金奖励"));
    }

    @Test
    public void shareABannersPageToWechatMoments() throws Exception {
        login(PHONE);
        Activity home = home();
        banner(home, 0).performClick(); // 邀请好友得返佣: a page to share
        Activity web = next(home);
        assertEquals(Arrays.asList("返回", "邀请好友得返佣"), texts(web.findViewById(R.id.title_bar)));
        List<BaseReq> sent = wechat(web);
        String html = page(web);
        Matcher m = Pattern.compile("showAppShare\\(JSON\\.stringify\\((.*?)\\)\\);</script>").matcher(html);
        assertTrue(m.find());
        JsonObject info = new Gson().fromJson(m.group(1), JsonObject.class);
        bridge(web).showAppShare(m.group(1)); // as the page's script does
        web.findViewById(R.id.image_right).performClick();
        idle(0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(Arrays.asList("分享到", "微信", "朋友圈"), texts(popup.getContentView()));
        click(popup.getContentView(), "朋友圈");
        assertFalse(popup.isShowing());
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(webUrl(web), ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals(Arrays.asList(info.get("link").getAsString(), "邀请好友得返佣", "好友借款成功，您可获得借款金额0.3%的返佣"),
                Arrays.asList(((WXWebpageObject) req.message.mediaObject).webpageUrl, req.message.title, req.message.description));
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        byte[] png = Base64.getDecoder().decode(info.get("imgUrl").getAsString().substring(22));
        assertEquals(BitmapFactory.decodeByteArray(png, 0, png.length).getWidth(), thumb.getWidth());
        assertTrue(req.checkArgs()); // what the SDK checks before handing it to WeChat

        assertTrue(html.contains("AndroidShare.appApply()")); // the page's 立即申请 button
        bridge(web).appApply();
        assertTrue(web.isFinishing());
        assertEquals(CreditLimitActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promotionIconOnAResultPageAndTheInviteEntry() throws Exception {
        login(PHONE);
        Activity result = launch(new Intent(RuntimeEnvironment.getApplication(), WithdrawSuccessActivity.class));
        assertEquals(View.VISIBLE, result.findViewById(R.id.promotion_section).getVisibility());
        result.findViewById(R.id.promotion_image).performClick();
        Activity web = next(result);
        assertEquals(Arrays.asList("返回", "邀请好友得返佣"), texts(web.findViewById(R.id.title_bar)));
        assertEquals(View.VISIBLE, web.findViewById(R.id.image_right).getVisibility()); // share on
        assertTrue(page(web).contains("好友借款成功"));

        Activity home = home();
        home.findViewById(R.id.image_right).performClick();
        Activity centre = next(home);
        click(centre, "邀请好友");
        web = next(centre);
        assertEquals(server.url() + "/h5/activity/invite", webUrl(web));
        assertEquals(View.VISIBLE, web.findViewById(R.id.image_right).getVisibility());

        click(centre, "我的奖励"); // the rewards' empty histories show the icon too
        Activity rewards = next(centre);
        click(rewards, "个人推荐返佣");
        click(rewards, "返佣历史");
        assertTrue(texts(rewards).contains("暂无记录"));
        View icon = rewards.findViewById(R.id.promotion_image);
        assertTrue(icon.isShown());
        icon.performClick();
        assertEquals(Arrays.asList("返回", "邀请好友得返佣"), texts(next(rewards).findViewById(R.id.title_bar)));
    }

    @Test
    public void redDotsMarkWhatWasNotSeenYet() {
        login(PHONE);
        Activity home = home();
        assertTrue(dot(home, "活动中心"));
        banner(home, 1).performClick(); // 我的活动 (IN_APP): opening it there keeps the home dot
        Activity list = next(home);
        assertNull(Hawk.get("LOCAL_ACTIVITY_TIME"));
        click(list, "新人红包");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        click(home, "活动中心");
        assertFalse(dot(home, "活动中心"));
        list = next(home);
        assertEquals(Arrays.asList(true, true, false), Arrays.asList(dot(list, TITLES[0]), dot(list, TITLES[1]), dot(list, TITLES[2])));
        assertFalse(dot(home(), "活动中心")); // nothing newer since

        Hawk.put("LOCAL_ACTIVITY_TIME", "2024-05-01 09:59:59"); // seen before the newest started
        assertTrue(dot(home(), "活动中心"));
        Hawk.put("LOCAL_ACTIVITY_TIME", "2024-05-01 10:00:00");
        assertFalse(dot(home(), "活动中心"));
        HashMap<Integer, Boolean> clicked = new HashMap<>();
        clicked.put(1, true);
        Hawk.put("ACTIVITY_CLICKED", clicked); // a visit before activities 2 and 3 were listed
        list = launch(new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class));
        assertEquals(Arrays.asList(false, true, true), Arrays.asList(dot(list, TITLES[0]), dot(list, TITLES[1]), dot(list, TITLES[2])));
    }

    @Test
    public void shareWaitsForThePagesShareInfoAndTheSharingFlag() throws Exception {
        Activity web = launch(new Intent(RuntimeEnvironment.getApplication(), ShareWebActivity.class)
                .putExtra("url_h5_web", server.url() + "/h5/activity/first-withdraw").putExtra("url_h5_title", "首次提款送现金")
                .putExtra("url_h5_share", true));
        List<BaseReq> sent = wechat(web);
        web.findViewById(R.id.image_right).performClick();
        idle(0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView(), "微信");
        assertFalse(popup.isShowing());
        assertTrue(sent.isEmpty());

        UserSession.getInstance().clearUser();
        Activity list = launch(new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class));
        click(list, "新人红包"); // listed without sharing
        web = next(list);
        assertNotEquals(View.VISIBLE, web.findViewById(R.id.image_right).getVisibility());
        assertTrue(page(web).contains("注册即送还款红包"));
    }

    private static Activity home() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The banner page at a position, swiped to. */
    private static View banner(Activity home, int position) {
        ViewPager pager = home.findViewById(R.id.viewpager);
        pager.setCurrentItem(position, false);
        idle(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth()) return pager.getChildAt(i);
        }
        return null;
    }

    /** Whether the row or cell with the text shows its red dot. */
    private static boolean dot(Activity activity, String text) {
        return tappable(activity.getWindow().getDecorView(), text).findViewById(R.id.red_dot).getVisibility() == View.VISIBLE;
    }

    private static ShareWebActivity bridge(Activity web) {
        return (ShareWebActivity) shadowOf(webView(web)).getJavascriptInterface("AndroidShare");
    }

    private static WebView webView(Activity web) {
        return ((ProgressBarWebView) web.findViewById(R.id.web_view_share)).getWebView();
    }

    private static String webUrl(Activity web) {
        return shadowOf(webView(web)).getLastLoadedUrl();
    }

    /** The page the web view loaded, as the server serves it. */
    private static String page(Activity web) throws Exception {
        try (InputStream in = new URL(webUrl(web)).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The requests the app hands to the WeChat SDK: the IWXAPI the SDK gives WechatShare (made anew,
     * as in a fresh process), wrapped to note each sendReq and pass every call on to it.
     */
    private static List<BaseReq> wechat(Activity host) throws Exception {
        Field instance = WechatShare.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        WechatShare share = WechatShare.getInstance(host);
        Field api = WechatShare.class.getDeclaredField("api");
        api.setAccessible(true);
        IWXAPI real = (IWXAPI) api.get(share);
        List<BaseReq> sent = new ArrayList<>();
        api.set(share, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, method, args) -> {
            if (method.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
            return method.invoke(real, args);
        }));
        return sent;
    }



}
