package com.dranevex.stdmobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranevex.stdmobile.AppTestSupport;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.MainActivity;
import com.dranevex.stdmobile.bean.AccountTokenBean;
import com.dranevex.stdmobile.bean.AuthUrlBean;
import com.dranevex.stdmobile.bean.ConfigApiBean;
import com.dranevex.stdmobile.bean.StaticUrlBean;
import com.dranevex.stdmobile.util.AccountTokenStore;
import com.dranevex.stdmobile.util.UserSession;
import com.zalneren.hawk.Hawk;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import server.HomeFixtures;

/** The home screen and its banners, with the red dot, login expiry and double back rules. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    private ActivityController<MainActivity> home;

    private MainActivity home() {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        return home.get();
    }

    static View cell(Activity main, int i) {
        RecyclerView grid = (RecyclerView) ((ViewGroup) main.findViewById(R.id.main_recycler)).getChildAt(0);
        return grid.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /** The simple name of the activity the app started last, or null. */
    static String started() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** Clicks a grid cell and returns what started() gives. */
    private static String click(Activity main, int i) {
        cell(main, i).performClick();
        idle(0);
        return started();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.isShowing() ? ((TextView) d.findViewById(R.id.message)).getText().toString() : null;
    }

    @Test
    public void homeShowsServerDataAndGridWhileLoggedOut() {
        MainActivity main = home();
        List<String> texts = texts(main);
        assertEquals(Arrays.asList("商通贷", "登录", "电商卖家的信用贷款，最高可借100万"), texts.subList(0, 3));
        int[] icons = {R.drawable.group_1, R.drawable.group_2, R.drawable.group_3, R.drawable.group_4, R.drawable.group_5, R.drawable.group_6};
        String[] titles = {"申请借款", "我的额度", "我要提款", "我要还款", "活动中心", "帮助中心"};
        for (int i = 0; i < 6; i++) {
            assertEquals(titles[i], ((TextView) cell(main, i).findViewById(R.id.item_tv)).getText().toString());
            assertEquals(icons[i], shadowOf(cell(main, i).findViewById(R.id.item_icon).getBackground()).getCreatedFromResId());
        }
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(server.url() + "/h5/helpCenter", Hawk.<StaticUrlBean>get("STATICURLS").getHelpCenterUrl());
        assertEquals(server.url() + "/h5/repay", Hawk.<ConfigApiBean>get("CONFIGURLS").getRepayUrl());
        assertEquals(server.url() + "/h5/login/taobao", Hawk.<AuthUrlBean>get("AUTH_URLS").taobaoLoginUrl);

        main.findViewById(R.id.btn_title_right).performClick();
        assertEquals("LoginActivity", started());
        assertEquals("CreditLimitActivity", click(main, 0));
        assertEquals("CreditLimitActivity", click(main, 1));
        assertNull(click(main, 2));
        assertEquals("无法进行该操作，请先提交借款申请，审核通过后再提款。", dialogText());
        cell(main, 3).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(100, login.requestCode);
        assertEquals("REPAY_REDIRECT", login.intent.getStringExtra("NEXT_REDIRECT"));
        login("13800000002");
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        assertEquals("RepayHomeActivity", started());
        UserSession.getInstance().clearUser();
        assertEquals("LoginActivity", click(main, 4));
        assertEquals("CommonWebActivity", click(main, 5));

        AccountTokenBean shop = new AccountTokenBean();
        shop.accountToken = "\"t1\"";
        shop.platform = "TAOBAO";
        shop.account = "shop1";
        AccountTokenStore.saveAccountToken(shop);
        assertEquals("QuickLoginActivity", click(main, 0));
    }

    @Test
    public void loggedInHomeReReadsStatusOnResumeAndOpensTheGridTargets() {
        login("13800000003");
        MainActivity main = home();
        assertEquals(View.VISIBLE, main.findViewById(R.id.image_right).getVisibility());
        assertTrue(texts(main).contains("您还没有提交借款申请，验证店铺后即可申请。"));
        main.findViewById(R.id.image_right).performClick();
        assertEquals("UserCenterActivity", started());

        HomeFixtures.status(server, "13800000003", "PASSED");
        home.pause().resume();
        idle(0);
        assertEquals("PASSED", UserSession.getInstance().getStatus());
        assertTrue(texts(main).contains("您的借款申请已通过审核，现在就可以提款。"));

        assertNull(click(main, 0));
        assertEquals("您已提交借款申请，无需重复申请", dialogText());
        assertNull(click(main, 2));
        assertEquals("您的可用额度不足", dialogText());
        assertEquals("RepayHomeActivity", click(main, 3));
        assertEquals("PromotionActivity", click(main, 4));
    }

    @Test
    public void redDotShowsWhenTheServerHasANewerActivity() {
        MainActivity main = home();
        assertEquals(View.VISIBLE, cell(main, 4).findViewById(R.id.red_dot).getVisibility());
        click(main, 4);
        idle(0);
        assertEquals(View.GONE, cell(main, 4).findViewById(R.id.red_dot).getVisibility());
        assertNotNull(Hawk.get("LOCAL_ACTIVITY_TIME"));
        home.pause().stop().destroy();

        Hawk.put("LOCAL_ACTIVITY_TIME", "2024-05-01 10:00:00");
        assertEquals(View.GONE, cell(home(), 4).findViewById(R.id.red_dot).getVisibility());
        home.pause().stop().destroy();
        Hawk.put("LOCAL_ACTIVITY_TIME", "2024-05-01 09:59:59");
        assertEquals(View.VISIBLE, cell(home(), 4).findViewById(R.id.red_dot).getVisibility());
    }

    @Test
    public void anExpiredLoginIsClearedFromItsLastDayOn() {
        login("13800000004");
        UserSession.getInstance().getUserStatus().expiresAt = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        MainActivity main = home();
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNull(Hawk.get("user_key"));
        assertEquals("登录", ((TextView) main.findViewById(R.id.btn_title_right)).getText().toString());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = home();
        main.onBackPressed();
        assertEquals("再点一次退出", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Shows banner i and taps it. */
    private static void tapBanner(Activity main, int i) {
        ViewPager pager = main.findViewById(R.id.viewpager);
        pager.setCurrentItem(i, false);
        idle(0);
        for (int c = 0; c < pager.getChildCount(); c++) {
            if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                pager.getChildAt(c).performClick();
                return;
            }
        }
        throw new AssertionError("banner " + i + " not shown");
    }

    @Test
    public void bannerTapOpensItsPageOrLoginFirst() {
        MainActivity main = home();
        tapBanner(main, 2);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertTrue(page.getComponent().getClassName().endsWith("ShareWebActivity"));
        assertEquals(server.url() + "/h5/advantage", page.getStringExtra("url_h5_web"));
        assertEquals("电商卖家的信用贷款", page.getStringExtra("url_h5_title"));
        assertFalse(page.getBooleanExtra("url_h5_share", true));

        tapBanner(main, 0);
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(101, login.requestCode);
        assertEquals("BANNER_REDIRECT", login.intent.getStringExtra("NEXT_REDIRECT"));
        login("13800000006");
        PagerAdapter before = ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter();
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        idle(0);
        assertNotSame(before, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter());

        tapBanner(main, 0);
        page = shadowOf(main).getNextStartedActivity();
        assertEquals(server.url() + "/h5/activity/invite", page.getStringExtra("url_h5_web"));
        assertTrue(page.getBooleanExtra("url_h5_share", false));
        tapBanner(main, 1);
        assertEquals("PromotionActivity", started());
    }
}
