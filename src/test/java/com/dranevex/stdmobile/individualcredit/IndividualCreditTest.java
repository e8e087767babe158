package com.dranevex.stdmobile.individualcredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.common.mvpframe.jswebview.view.ProgressBarWebView;
import com.dranevex.stdmobile.AppTestSupport;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.AlipayQRCodeActivity;
import com.dranevex.stdmobile.activity.CommonWebActivity;
import com.dranevex.stdmobile.activity.Individualcredit.AddCreditCardStatementActivity;
import com.dranevex.stdmobile.activity.Individualcredit.AddIndividualCreditActivity;
import com.dranevex.stdmobile.activity.Individualcredit.AddIndividualCreditFailureActivity;
import com.dranevex.stdmobile.activity.Individualcredit.AddIndividualCreditSuccessActivity;
import com.dranevex.stdmobile.activity.Individualcredit.AddTaobaoBuyerHomeActivity;
import com.dranevex.stdmobile.activity.MainActivity;
import com.dranevex.stdmobile.activity.apply.ApplyCreditActivity;
import com.dranevex.stdmobile.bean.CrawlerHttpResultBean;
import com.dranevex.stdmobile.fragment.individualcredit.IndividualCreditCreditCardHomeFragment;
import com.dranevex.stdmobile.network.ApiClient;
import com.github.lzyzsd.circleprogress.DonutProgress;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.IndividualCreditFixtures;

/** Adding personal credit (补充个人消费) against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class IndividualCreditTest extends AppTestSupport {

    private static final String MOBILE = "13800138000";

    /** From the home status card: a first visit acknowledges the choice (action 3 -> 4) and offers the PBOC report. */
    @Test
    public void choosingThePathFollowsTheServersAction() {
        login(MOBILE);
        IndividualCreditFixtures.status(server, MOBILE, "NEED_INDIVIDUAL_CREDIT");
        Activity home = start(MainActivity.class);
        idle(1000);
        assertTrue(texts(home).contains("请补充个人消费信息，以便完成审核。"));
        Activity pathes = click(home, R.id.status_ation);
        assertEquals(4, IndividualCreditFixtures.action(server, MOBILE));
        pathes.findViewById(R.id.add_path_2).performClick();
        idle(1000);
        assertTrue(texts(pathes).contains("请先获取您的人行征信报告"));
    }

    /** PBOC report, then bank statement, both on the server's H5 pages, end on the application-form success page. */
    @Test
    public void h5PagesAddPbocReportAndBankStatement() throws Exception {
        login(MOBILE);
        Activity web = h5(4);
        assertTrue(texts(web).contains("人行征信报告"));
        page(web, "AB12CD");
        Activity debitHome = next(web);
        assertTrue(web.isFinishing());
        assertTrue(texts(debitHome).contains("添加银行卡流水，可提高您的借款额度"));
        web = click(debitHome, R.id.add_btn);
        page(web, "6222020200112233446");
        Activity success = next(web);
        assertTrue(success instanceof AddIndividualCreditSuccessActivity);
        assertTrue(texts(success).containsAll(Arrays.asList("添加成功", "银行卡流水", "人行征信报告", "填写申请表")));
        assertEquals(Arrays.asList("pboc", "bank", "basinfo"), IndividualCreditFixtures.parts(server, MOBILE));
        assertEquals(0, IndividualCreditFixtures.action(server, MOBILE));
    }

    /** Taobao account, image code, SMS code, Alipay QR, analysis, success. */
    @Test
    public void taobaoBuyerAccountIsAnalysedAndAdded() throws Exception {
        login(MOBILE);
        Activity input = taobao("buyer01");
        assertTrue(texts(input).contains("buyer01"));
        Intent qrIntent = shadowOf(input).peekNextStartedActivity();
        String id = ((CrawlerHttpResultBean) qrIntent.getSerializableExtra("crawler_result")).getId();
        Activity qr = next(input);
        assertTrue(qr instanceof AlipayQRCodeActivity);
        http(server.url() + "/h5/crawler/scan?id=" + id, null);
        qr.findViewById(R.id.confirm_btn).performClick();
        shadowOf(input).receiveResult(qrIntent, Activity.RESULT_OK, null);
        idle(0);
        assertTrue(texts(input).contains("正在分析数据"));
        idle(2000);
        assertTrue(((DonutProgress) input.findViewById(R.id.progress)).getProgress() > 0);
        idle(4000);
        Activity success = next(input);
        assertTrue(texts(success).containsAll(Arrays.asList("添加成功", "淘宝账号", "填写申请表")));
        assertEquals(Arrays.asList("taobaobuyer"), IndividualCreditFixtures.parts(server, MOBILE));
    }

    /**
     * Unjoined: nothing opens IndividualCreditCreditCardHomeFragment, so it is hosted here.
     * Mail account, analysis, then "下一步" to the Taobao buyer path.
     */
    @Test
    public void creditCardStatementByMail() throws Exception {
        login(MOBILE);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IndividualCreditCreditCardHomeFragment()).commitNow();
        Activity form = click(host, R.id.add_btn);
        assertTrue(form instanceof AddCreditCardStatementActivity);
        form.findViewById(R.id.agreement_tv).performClick();
        assertTrue(http(shadowOf(webView(next(form))).getLastLoadedUrl(), null).contains("电子账单授权协议"));
        String id = mail(form, "owner@163.com");
        assertTrue(texts(form).containsAll(Arrays.asList("分析成功", "下一步")));
        assertEquals("2", IndividualCreditFixtures.emailType(server, id));
        assertEquals(Arrays.asList("creditcard"), IndividualCreditFixtures.parts(server, MOBILE));
        assertTrue(click(form, R.id.finish_btn) instanceof AddTaobaoBuyerHomeActivity);
    }

    /** Wrong answers keep the dialogs open with a warning; right ones go back to the analysis. */
    @Test
    public void verificationDialogsAnswerTheCrawler() throws Exception {
        login(MOBILE);
        Activity form = start(AddCreditCardStatementActivity.class);
        type(form, "owner@qq.com");
        DialogFragment image = dialog(form, "credit_card_statement_image_verify");
        String id = ((CrawlerHttpResultBean) image.getArguments().getSerializable("crawler_result")).getId();
        String first = IndividualCreditFixtures.crawlerCode(server, id);
        answer(image, first.equals("0000") ? "1111" : "0000");
        assertTrue(image.getDialog().isShowing());
        assertEquals(View.VISIBLE, image.getDialog().findViewById(R.id.error_message).getVisibility());
        assertFalse(first.equals(IndividualCreditFixtures.crawlerCode(server, id)));
        answer(image, null);
        DialogFragment sms = dialog(form, "credit_card_statement_sms_verify");
        assertTrue(texts(sms.getDialog().getWindow().getDecorView()).contains("独立密码"));
        answer(sms, "");
        assertTrue(texts(sms.getDialog().getWindow().getDecorView()).contains("独立密码错误，请重新输入"));
        answer(sms, "mailpass2");
        assertFalse(sms.isAdded());
        assertTrue(texts(form).contains("正在分析数据"));
        idle(6000);
        assertTrue(texts(form).contains("分析成功"));
        // The passwords travel in request bodies, so no address in the crawler client's cache holds them.
        Field client = ApiClient.class.getDeclaredField("okHttpClient");
        client.setAccessible(true);
        for (Iterator<String> urls = ((OkHttpClient) client.get(ApiClient.getInstance())).cache().urls(); urls.hasNext(); ) {
            assertFalse(urls.next().contains("password"));
        }
    }

    /** With the crawler out of reach, the dialog comes back for another try. */
    @Test
    public void verificationDialogComesBackWhenTheCrawlerIsOutOfReach() {
        login(MOBILE);
        Activity form = start(AddCreditCardStatementActivity.class);
        type(form, "owner@qq.com");
        DialogFragment image = dialog(form, "credit_card_statement_image_verify");
        server.stop();
        answer(image, "0000");
        assertTrue(image.getDialog().isShowing());
    }

    /** The reviewing page and back lead home, the application form to ApplyCreditActivity; the failure page. */
    @Test
    public void resultPages() throws Exception {
        Activity reviewing = launch(new Intent(RuntimeEnvironment.getApplication(), AddIndividualCreditSuccessActivity.class)
                .putExtra("path", 0).putExtra("success_type", 0));
        assertTrue(texts(reviewing).contains("完成"));
        reviewing.findViewById(R.id.add_btn).performClick();
        assertEquals(MainActivity.class.getName(), started(reviewing));
        assertTrue(reviewing.isFinishing());
        Activity form = launch(new Intent(RuntimeEnvironment.getApplication(), AddIndividualCreditSuccessActivity.class)
                .putExtra("path", 1).putExtra("success_type", 1));
        form.onBackPressed();
        assertEquals(MainActivity.class.getName(), started(form));
        form = launch(new Intent(RuntimeEnvironment.getApplication(), AddIndividualCreditSuccessActivity.class)
                .putExtra("path", 1).putExtra("success_type", 1));
        form.findViewById(R.id.fill_application_form).performClick();
        assertEquals(ApplyCreditActivity.class.getName(), started(form));
        assertTrue(form.isFinishing());
        Activity failure = launch(new Intent(RuntimeEnvironment.getApplication(), AddIndividualCreditFailureActivity.class)
                .putExtra("message", "添加人行征信报告失败"));
        assertTrue(texts(failure).contains("添加人行征信报告失败"));
        Activity help = click(failure, R.id.learn_more_button);
        assertTrue(help instanceof CommonWebActivity);
        assertTrue(http(shadowOf(webView(help)).getLastLoadedUrl(), null).contains("常见问题"));
        failure.findViewById(R.id.finish_btn).performClick();
        assertTrue(failure.isFinishing());
    }

    /** The other branch: once submitted (action 0) the screen says so and the add button opens the bank statement. */
    @Test
    public void submittedUserIsOfferedTheBankStatement() {
        login(MOBILE);
        IndividualCreditFixtures.action(server, MOBILE, 0);
        Activity pathes = start(AddIndividualCreditActivity.class);
        assertEquals(View.VISIBLE, pathes.findViewById(R.id.submitted_message2).getVisibility());
        pathes.findViewById(R.id.add_path_2).performClick();
        idle(1000);
        assertTrue(texts(pathes).contains("添加银行卡流水，可提高您的借款额度"));
        assertEquals(0, IndividualCreditFixtures.action(server, MOBILE));
    }

    /** The bridge's failures: a "success" the server has no statement for, a refused card, a refused PBOC code. */
    @Test
    public void h5BridgeFailures() throws Exception {
        login(MOBILE);
        Activity web = h5(0);
        bridge(web, "addDebitCardActivity", "true", "");
        assertTrue(texts(next(web)).contains("请先提交资料"));
        assertFalse(IndividualCreditFixtures.parts(server, MOBILE).contains("basinfo"));
        web = h5(0);
        page(web, "1234567");
        assertEquals("添加失败: 银行卡号有误", toast());
        assertTrue(web.isFinishing());
        web = h5(4);
        page(web, "12");
        assertTrue(texts(next(web)).contains("添加人行征信报告失败"));
        assertTrue(IndividualCreditFixtures.parts(server, MOBILE).isEmpty());
    }

    /** Analysis screens: an unscanned QR code expires into the failure state, whose retry goes back; a cancelled dialog asks to resubmit. */
    @Test
    public void analysisStatusHandling() throws Exception {
        login(MOBILE);
        Activity input = taobao("buyer02");
        Intent qrIntent = shadowOf(input).peekNextStartedActivity();
        click(next(input), R.id.confirm_btn);
        shadowOf(input).receiveResult(qrIntent, Activity.RESULT_OK, null);
        idle(14000);
        assertTrue(texts(input).containsAll(Arrays.asList("二维码已过期，请重新登录", "了解更多")));
        assertTrue(IndividualCreditFixtures.parts(server, MOBILE).isEmpty());
        input.findViewById(R.id.finish_btn).performClick();
        idle(1000);
        assertTrue(texts(input).contains("淘宝密码"));

        Activity form = start(AddCreditCardStatementActivity.class);
        type(form, "owner@126.com");
        dialog(form, "credit_card_statement_image_verify").getDialog().findViewById(R.id.cancel_button).performClick();
        idle(0);
        assertTrue(texts(form).contains("数据获取失败，请稍后重新提交"));
    }

    /** The mail type sent with the statement: exact domain lookup, so vip.qq.com is 11 and an upper-case or unknown domain -1. */
    @Test
    public void emailDomainTable() throws Exception {
        login(MOBILE);
        String[][] cases = {{"a@vip.qq.com", "11"}, {"b@tom.com", "21"}, {"c@QQ.com", "-1"}, {"d@gmail.com", "-1"}};
        for (String[] c : cases) {
            Activity form = start(AddCreditCardStatementActivity.class);
            assertEquals(c[0], c[1], IndividualCreditFixtures.emailType(server, mail(form, c[0])));
        }
    }

    private static Activity start(Class<? extends Activity> cls) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The H5 page the path screen leads to for a server action (0: bank statement, 4: PBOC report). */
    private Activity h5(int action) {
        IndividualCreditFixtures.action(server, MOBILE, action);
        Activity pathes = start(AddIndividualCreditActivity.class);
        pathes.findViewById(R.id.add_path_2).performClick();
        idle(1000);
        return click(pathes, R.id.add_btn);
    }

    /** Clicks a view and brings up the activity it starts. */
    private static Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
        return next(activity);
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The Taobao path up to the Alipay QR screen it asks for: account, image code, SMS code. */
    private Activity taobao(String account) {
        Activity input = click(start(AddTaobaoBuyerHomeActivity.class), R.id.add_btn);
        ((EditText) input.findViewById(R.id.account_et)).setText(account);
        ((EditText) input.findViewById(R.id.password_et)).setText("secret88");
        input.findViewById(R.id.confirm_btn).performClick();
        idle(0);
        answer(dialog(input, "taobao_image_verify"), null);
        answer(dialog(input, "credit_card_statement_sms_verify"), null);
        return input;
    }

    /** Fills the mail form, agrees and confirms. */
    private static void type(Activity form, String email) {
        ((EditText) form.findViewById(R.id.account_et)).setText(email);
        ((EditText) form.findViewById(R.id.password_et)).setText("mailpass1");
        form.findViewById(R.id.agree_cb).performClick();
        form.findViewById(R.id.confirm_btn).performClick();
        idle(0);
    }

    /** A mail account through the analysis to its success; the crawler task id. */
    private String mail(Activity form, String email) throws Exception {
        type(form, email);
        String id = answer(dialog(form, "credit_card_statement_image_verify"), null);
        if (dialog(form, "credit_card_statement_sms_verify") != null) {
            answer(dialog(form, "credit_card_statement_sms_verify"), "mailpass2");
        }
        idle(6000);
        return id;
    }

    private static DialogFragment dialog(Activity activity, String tag) {
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Types a code into a verification dialog (null: the one the crawler waits for) and confirms; the task id. */
    private String answer(DialogFragment dialog, String code) {
        String id = ((CrawlerHttpResultBean) dialog.getArguments().getSerializable("crawler_result")).getId();
        ((EditText) dialog.getDialog().findViewById(R.id.input_verify_code_et))
                .setText(code != null ? code : IndividualCreditFixtures.crawlerCode(server, id));
        dialog.getDialog().findViewById(R.id.confirm_button).performClick();
        idle(0);
        return id;
    }

    /** What the H5 page does in a WebView: its form posted with the value, then the bridge called as its answer says. */
    private void page(Activity web, String value) throws Exception {
        String url = shadowOf(webView(web)).getLastLoadedUrl();
        Matcher form = Pattern.compile("action='([^']*)'").matcher(http(url, null));
        assertTrue(form.find());
        Matcher js = Pattern.compile("AndroidCredit\\.(\\w+)\\('(\\w+)','([^']*)'\\)").matcher(http(server.url() + form.group(1), "value=" + value));
        assertTrue(js.find());
        bridge(web, js.group(1), js.group(2), js.group(3));
    }

    private static void bridge(Activity web, String method, String value, String message) throws Exception {
        Object bridge = shadowOf(webView(web)).getJavascriptInterface("AndroidCredit");
        bridge.getClass().getMethod(method, String.class, String.class).invoke(bridge, value, message);
        idle(0);
    }

    private static WebView webView(Activity web) {
        return ((ProgressBarWebView) web.findViewById(R.id.web_view_common)).getWebView();
    }

    private static String http(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }
}
