package com.dranevex.stdmobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.common.mvpframe.jswebview.view.ProgressBarWebView;
import com.dranevex.stdmobile.AppTestSupport;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.GoToPCMessageActivity;
import com.dranevex.stdmobile.activity.MainActivity;
import com.dranevex.stdmobile.activity.repay.PaymentFailReasonActivity;
import com.dranevex.stdmobile.activity.withdraw.HowToCheckBranchNameActivity;
import com.dranevex.stdmobile.activity.withdraw.ITypeCardActivity;
import com.dranevex.stdmobile.bean.LoanDetailBean;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.HomeFixtures;

/** The status card and the web and info pages. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest extends AppTestSupport {

    /** The page a web screen loaded, as the server serves it: status and body. */
    private static String served(Activity web) throws Exception {
        String url = shadowOf(((ProgressBarWebView) web.findViewById(R.id.web_view_common)).getWebView()).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return c.getResponseCode() + " " + new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    private static Activity tap(Activity from, int id) {
        from.findViewById(id).performClick();
        idle(0);
        return next(from);
    }

    @Test
    public void statusCardOpensThePcNoticeForAnAuthorization() {
        login("13800000011");
        HomeFixtures.status(server, "13800000011", "NEED_AUTHORIZATION");
        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        List<String> card = texts(main.findViewById(R.id.appStatusView));
        assertEquals("我的申请：待提交授权", card.get(0));
        assertTrue(card.contains("店铺所有人与借款申请人不一致，请提交授权申请。"));

        Activity notice = tap(main, R.id.status_ation);
        assertTrue(notice instanceof GoToPCMessageActivity);
        List<String> texts = texts(notice);
        assertTrue(texts.containsAll(List.of("提示", "需要提交授权申请", "店铺所有人与借款申请人不一致", "请登录商通贷PC官网",
                "https://lending.example", "在“我的申请”中提交授权申请")));
        notice.findViewById(R.id.confirm_button).performClick();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void eachStatusShowsItsTextsAndItsButtonOpensItsNav() {
        login("13800000012");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        MainActivity main = home.get();
        Object[][] cases = {{"INAUDIT", "查看额度", "CreditLimitActivity"}, {"NEED_INDIVIDUAL_CREDIT", "立即补充", "AddIndividualCreditActivity"},
            {"NEED_ENTERPRISE", "补充资料", "GoToPCMessageActivity"}, {"NEW", "立即申请", "请先验证店铺，获得预估额度后再申请"},
            {"PASSED", "立即提款", "您的可用额度不足"}};
        for (Object[] c : cases) {
            HomeFixtures.status(server, "13800000012", (String) c[0]);
            home.pause().resume();
            idle(0);
            TextView action = main.findViewById(R.id.status_ation);
            assertEquals(c[1], action.getText().toString());
            action.performClick();
            idle(0);
            String opened = HomeTest.started();
            Dialog d = ShadowDialog.getLatestDialog();
            assertEquals(c[2], opened != null ? opened : ((TextView) d.findViewById(R.id.message)).getText().toString());
            d.dismiss();
        }
    }

    @Test
    public void helpCentreAndGuideLinksShowTheServersPages() throws Exception {
        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        HomeTest.cell(main, 5).performClick();
        Activity help = next(main);
        assertEquals("商通贷", ((TextView) help.findViewById(R.id.text_title)).getText().toString());
        assertTrue(served(help).matches("(?s)200 .*<h2>帮助中心</h2>.*"));

        Activity guide = tap(main, R.id.apply_qualification);
        assertEquals("申请条件", ((TextView) guide.findViewById(R.id.text_title)).getText().toString());
        assertTrue(served(guide).contains("年满18周岁"));
    }

    @Test
    public void policyPageIsSignedAsTheAppBuildsIt() throws Exception {
        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Activity login = tap(main, R.id.btn_title_right);
        Activity policy = tap(login, R.id.agreement_title);
        assertEquals("用户注册协议", ((TextView) policy.findViewById(R.id.text_title)).getText().toString());
        WebView web = ((ProgressBarWebView) policy.findViewById(R.id.web_view_common)).getWebView();
        assertEquals(400, web.getSettings().getTextZoom());
        String page = served(policy);
        assertTrue(page, page.matches("(?s)200 .*<h2>商通贷用户注册协议</h2>.*版本 1.0.0.*"));
    }

    @Test
    public void staticHelpPagesShowTheirTexts() {
        Activity fail = launch(new Intent(RuntimeEnvironment.getApplication(), PaymentFailReasonActivity.class));
        assertEquals("常见支付失败原因", texts(fail).get(1));
        assertTrue(texts(fail).get(2).startsWith("1. 银行卡余额不足"));
        Activity type1 = launch(new Intent(RuntimeEnvironment.getApplication(), ITypeCardActivity.class));
        assertEquals("I类银行卡", texts(type1).get(1));
        assertTrue(texts(type1).get(2).startsWith("I类银行卡即I类银行账户"));

        Intent how = new Intent(RuntimeEnvironment.getApplication(), HowToCheckBranchNameActivity.class);
        how.putExtra("issue_bank", new Gson().fromJson("{name:'CCB',display:'中国建设银行'}", LoanDetailBean.BanksBean.class));
        List<String> texts = texts(launch(how));
        assertEquals("查询指导", texts.get(1));
        assertTrue(texts.containsAll(List.of("中国建设银行", "短信查询", "编辑短信「开户查询#卡号」，发送至95533", "人工查询")));
    }
}
