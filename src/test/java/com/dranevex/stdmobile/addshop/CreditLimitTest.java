package com.dranevex.stdmobile.addshop;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.QuickLoginActivity;
import com.dranevex.stdmobile.activity.SplashActivity;
import com.dranevex.stdmobile.activity.Individualcredit.AddIndividualCreditActivity;
import com.dranevex.stdmobile.activity.repay.LoanHistoryActivity;
import com.dranevex.stdmobile.activity.withdraw.WithdrawActivity;
import com.zalneren.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShopsFixtures;
import server.WithdrawFixtures;

@RunWith(RobolectricTestRunner.class)
public class CreditLimitTest extends ShopTestSupport {

    private static final String MOBILE = "13800000011";

    /** The credit cell shows the user's shops with their estimates, the limit left and the loan history. */
    @Test
    public void creditCellShowsShopsLimitAndHistory() {
        login(MOBILE);
        ShopsFixtures.shop(server, MOBILE, "TAOBAO", "taobao-a", "ESTIMATED", 20, 31);
        ShopsFixtures.shop(server, MOBILE, "TMALL", "tmall-b", "ESTIMATED", 10, 31);
        ShopsFixtures.loan(server, MOBILE, 30, 5);
        openCredit();
        assertTrue(texts(credit).containsAll(asList("我的额度", "历史借款", "25.0", "店铺数量:2个")));
        assertEquals(asList("taobao-a", "距离有效期到期还剩30天", "20.0万元"), texts(shopRow(0)));
        assertEquals(asList("tmall-b", "距离有效期到期还剩30天", "10.0万元"), texts(shopRow(1)));
        credit.findViewById(R.id.btn_title_right).performClick();
        assertEquals(LoanHistoryActivity.class, next(credit).getClass());
    }

    /** Logged out: the shops of the kept account tokens and their sum; on an error, the list last shown. */
    @Test
    public void loggedOutTotalThenCachedListOnError() {
        keep(ShopsFixtures.shop(server, null, "KJY", "kjy-a", "ESTIMATED", 20, 31), "KJY", "kjy-a", null, null, null);
        keep(ShopsFixtures.shop(server, null, "WISH", "wish-b", "ESTIMATED", 30, 31), "WISH", "wish-b", null, null, null);
        openCredit();
        assertTrue(texts(credit).containsAll(asList("50.0", "店铺数量:2个", "kjy-a", "wish-b")));
        server.stop();
        credit.finish();
        openCredit();
        assertTrue(texts(credit).containsAll(asList("50.0", "店铺数量:2个", "kjy-a", "wish-b")));
    }

    /** Rule: a crawling or estimating row is looked at every 5 s until the shop is estimated; then polling stops. */
    @Test
    public void pollsWhileCrawlingThenStops() {
        login(MOBILE);
        String token = ShopsFixtures.shop(server, MOBILE, "TMALL", "tmall-b", "CRAWLING", 15, 0);
        openCredit();
        assertEquals(asList("tmall-b", "正在预估99%"), texts(shopRow(0)));
        idle(5000);
        assertEquals(asList("tmall-b", "距离有效期到期还剩89天", "15.0万元"), texts(shopRow(0)));
        ShopsFixtures.status(server, token, "FAIL");
        idle(20000);
        assertEquals(asList("tmall-b", "距离有效期到期还剩89天", "15.0万元"), texts(shopRow(0)));
    }

    /** Rule: each state's row; a failed row's tap opens the picker; expired individual credit opens its form. */
    @Test
    public void rowStatesAndRetry() {
        login(MOBILE);
        ShopsFixtures.shop(server, MOBILE, "TAOBAO", "fail-a", "FAIL", 0, 0);
        ShopsFixtures.shop(server, MOBILE, "TMALL", "new-b", "NOT_CRAWLED", 0, 0);
        ShopsFixtures.shop(server, MOBILE, "AMAZON", "old-c", "ESTIMATED", 10, -1);
        ShopsFixtures.shop(server, MOBILE, "WISH", "done-d", "CRAWLED", 0, 0);
        ShopsFixtures.shop(server, MOBILE, "INDIVIDUALCREDIT2", "ic", "FAIL", 0, 0);
        ShopsFixtures.shop(server, MOBILE, "INDIVIDUALCREDIT2", "ic", "ESTIMATED", 5, 0);
        openCredit();
        assertEquals(asList("fail-a", "验证失败", "重新验证", "请检查您的网络环境，并重新验证。验证的过程中，请勿关闭应用。"), texts(shopRow(0)));
        assertEquals(asList("new-b", "未验证", "开始验证"), texts(shopRow(1)).subList(0, 3));
        assertEquals(asList("old-c", "验证已过期", "开始验证"), texts(shopRow(2)).subList(0, 3));
        assertEquals(asList("done-d", "预估中..."), texts(shopRow(3)));
        assertEquals(asList("个人征信", "验证已过期", "开始验证"), texts(shopRow(4)).subList(0, 3));
        assertTrue(texts(credit).contains("店铺数量:5个"));

        shopRow(0).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(asList("淘宝"), texts(row(picker.getContentView().findViewById(R.id.recyclerView), 0)));
        shopRow(4).performClick();
        assertEquals(AddIndividualCreditActivity.class.getName(), shadowOf(credit).getNextStartedActivity().getComponent().getClassName());
    }

    /** The header, from the start: each status its title, hint and action; logged out the action logs in, PASSED withdraws. */
    @Test
    public void headerShowsTheStatusFromTheStart() {
        Hawk.put("FIRST_START_UP", false);
        keep(ShopsFixtures.shop(server, null, "KJY", "kjy-a", "ESTIMATED", 20, 31), "KJY", "kjy-a", null, null, null);
        start();
        assertTrue(texts(openCredit()).containsAll(asList("预估额度(万元)", "登录后提交借款申请，获取信用额度", "立即申请")));
        assertTrue(((TextView) credit.findViewById(R.id.estimate_title)).getCompoundDrawables()[0].getBounds().width() > 0);
        click(credit, "立即申请");
        Intent quickLogin = shadowOf(credit).getNextStartedActivity();
        assertEquals(QuickLoginActivity.class.getName() + " 1", quickLogin.getComponent().getClassName() + " " + quickLogin.getIntExtra("where_from", 0));

        login(MOBILE);
        WithdrawFixtures.granted(server, MOBILE, 20, 20);
        start();
        assertTrue(texts(openCredit()).containsAll(asList("可用额度(万元)", "您的借款申请已通过审核，现在就可以提款。", "立即提款")));
        assertFalse(texts(credit).contains("总额度："));
        click(credit, "立即提款");
        assertEquals(WithdrawActivity.class.getName(), shadowOf(credit).getNextStartedActivity().getComponent().getClassName());

        ShopsFixtures.loan(server, MOBILE, 30, 5);
        start();
        assertTrue(texts(openCredit()).containsAll(asList("剩余额度(万元)", "总额度：", "有效期至：", "立即提款")));
    }

    private void start() {
        Activity splash = launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        idle(2000);
        main = next(splash);
    }
}
