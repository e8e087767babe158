package com.dranevex.stdmobile.repay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.mvpframe.base.BaseHttpResult;
import com.dranevex.stdmobile.AppTestSupport;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.LoginActivity;
import com.dranevex.stdmobile.activity.MainActivity;
import com.dranevex.stdmobile.activity.repay.*;
import com.dranevex.stdmobile.bean.BonusBean;
import com.dranevex.stdmobile.fragment.repay.BonusPagerFragment;
import com.dranevex.stdmobile.net.ApiClient;
import com.dranevex.stdmobile.net.ApiService;
import com.dranevex.stdmobile.util.BonusSelector;
import com.dranevex.stdmobile.util.MoneyUtils;
import com.zalneren.hawk.Hawk;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import server.RepayFixtures;

@RunWith(RobolectricTestRunner.class)
public class RepayTest extends AppTestSupport {

    static final String MOBILE = "13800138000", CARD = "6222020200112233446", PHONE = "13900139000";

    /** The row at an adapter position of a (Core)RecyclerView under root, laid out. */
    static View row(View root, int id, int position) {
        View v = root.findViewById(id);
        RecyclerView list = v instanceof RecyclerView ? (RecyclerView) v : (RecyclerView) ((ViewGroup) v).getChildAt(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static View row(Activity a, int id, int position) {
        return row(a.findViewById(android.R.id.content), id, position);
    }

    static List<Fragment> fragments(Activity a) {
        return ((FragmentActivity) a).getSupportFragmentManager().getFragments();
    }

    /** The page on top of the activity's fragment stack, or the activity's own views. */
    static View top(Activity a) {
        View top = a.findViewById(android.R.id.content);
        for (Fragment f : fragments(a)) top = f.isVisible() && f.getView() != null && !(f instanceof DialogFragment) ? f.getView() : top;
        return top;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(top(a), id);
    }

    static int cents(Activity a, int id) {
        return MoneyUtils.parseCents(text(a, id));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) top(a).findViewById(id)).setText(text);
        idle(0);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(0);
    }

    static void click(Activity a, int id) {
        click(top(a), id);
    }

    static List<View> bonusPages(Activity bonus) {
        List<View> pages = new ArrayList<>();
        for (Fragment f : fragments(bonus)) if (f instanceof BonusPagerFragment) pages.add(f.getView());
        return pages;
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static String yuan(int cents) {
        return MoneyUtils.formatCents(cents);
    }

    /** On a card page whose pay button starts disabled, picks a bank in the list the button opens, types card and phone (unless null), asks for the SMS code. */
    static void confirmCard(Activity a, int bankButton, int bankRow, String card, String phone) {
        assertFalse(top(a).findViewById(R.id.confirm_btn).isEnabled());
        click(a, bankButton);
        row(popup(), R.id.recyclerView, bankRow).performClick();
        idle(0);
        if (card != null) {
            type(a, R.id.card_number_edit_text, card);
            type(a, R.id.phone_number_edit_text, phone);
        }
        assertTrue(top(a).findViewById(R.id.confirm_btn).isEnabled());
        click(a, R.id.confirm_btn);
    }

    /** Types a code into the SMS dialog as a user does: what was there deleted first. */
    static Dialog enterSms(Activity a, String code) {
        Dialog dialog = null;
        for (Fragment f : fragments(a)) dialog = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : dialog;
        ((TextView) dialog.findViewById(R.id.cell_edit)).setText("");
        ((TextView) dialog.findViewById(R.id.cell_edit)).setText(code);
        idle(0);
        return dialog;
    }

    String sms() {
        return RepayFixtures.sms(server, PHONE);
    }

    /** The home screen with its grid's repay cell tapped. */
    static Activity tapRepay() {
        Activity main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        row(main, R.id.main_recycler, 4).performClick();
        return main;
    }

    static Activity repayHome() {
        return next(tapRepay());
    }

    /** The first date's row, then its loan's "repay now". */
    static Activity repayNow(Activity home) {
        row(home, R.id.recyclerView, 1).performClick();
        Activity detail = next(home);
        row(detail, R.id.recyclerView, 1).findViewById(R.id.repay_now).performClick();
        return next(detail);
    }

    String loan(int cents, int product, String fundType, int daysAgo) {
        login(MOBILE);
        return RepayFixtures.loan(server, MOBILE, cents, product, fundType, daysAgo);
    }

    @Test
    public void repayCellOpensRepayHomeAfterLogin() {
        Activity main = tapRepay();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("REPAY_REDIRECT", login.getStringExtra("NEXT_REDIRECT"));

        String humanId = loan(2000000, 3, "PLATFORM", 0);
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
        Activity home = next(main);
        assertTrue(home instanceof RepayHomeActivity);
        List<String> shown = texts(home);
        assertTrue(shown.contains("1笔"));
        assertTrue(shown.contains("" + RepayFixtures.left(server, MOBILE, humanId) / 100.0));
        assertTrue(texts(row(home, R.id.recyclerView, 1)).contains("本期"));
        assertEquals(Arrays.asList("含息费201.18", "3474.72"), texts(row(home, R.id.recyclerView, 2)).subList(1, 3));

        // Back on the screen after another withdrawal, it shows the new state.
        RepayFixtures.loan(server, MOBILE, 1000000, 1, "PLATFORM", 0);
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(home);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);
        idle(0);
        assertTrue(texts(home).contains("2笔"));

        click(home, R.id.btn_title_right);
        List<String> loans = texts(next(home));
        assertTrue(loans.containsAll(Arrays.asList("20000.0", "10000.0")));
        assertEquals(2, Collections.frequency(loans, "还款中"));
    }

    @Test
    public void payInstallmentFromHomeScreen() {
        String humanId = loan(2000000, 3, "PLATFORM", 0);
        int left = RepayFixtures.left(server, MOBILE, humanId);
        Activity home = repayHome();
        String due = text(row(home, R.id.recyclerView, 1), R.id.tv_total);
        int dueCents = MoneyUtils.parseCents(due);
        Activity stage = repayNow(home);
        assertEquals(due, text(stage, R.id.et_total_repay));
        assertEquals("0.00", text(stage, R.id.tv_overdue));
        assertEquals(dueCents, cents(stage, R.id.tv_interest) + cents(stage, R.id.tv_principal));
        // Paying the period off, the non-stackable 100 yuan bonus comes first.
        assertEquals("-100.00元", text(stage, R.id.tv_select_bonus));
        String pay = yuan(dueCents - 10000);
        assertEquals(pay, text(stage, R.id.tv_pay_amount));

        click(stage, R.id.tv_pay_now);
        assertEquals(Double.parseDouble(pay), Double.parseDouble(text(stage, R.id.tv_need_repay)), 0);
        confirmCard(stage, R.id.select_bank_layout, 1, CARD, PHONE);
        Dialog dialog = enterSms(stage, "000000".equals(sms()) ? "111111" : "000000");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.wrong_passcode_tv).getVisibility());
        assertEquals(left, RepayFixtures.left(server, MOBILE, humanId));

        enterSms(stage, sms());
        Activity success = next(stage);
        assertTrue(success instanceof RepaymentSuccessActivity);
        assertTrue(texts(success).containsAll(Arrays.asList("支付成功", due, "中国工商银行(尾号3446)")));
        assertEquals(left - dueCents, RepayFixtures.left(server, MOBILE, humanId));
        assertArrayEquals(new int[]{5000, 0}, RepayFixtures.bonuses(server, MOBILE));

        click(success, R.id.btn_title_right);
        Activity back = next(success);
        assertTrue(back instanceof RepayHomeActivity);
        assertTrue(texts(back).contains("" + (left - dueCents) / 100.0));
    }

    @Test
    public void failedPaymentShowsItsReasonsAndService() {
        loan(2000000, 3, "PLATFORM", 0);
        Activity stage = repayNow(repayHome());
        click(stage, R.id.tv_pay_now);
        confirmCard(stage, R.id.select_bank_layout, 1, CARD, PHONE);
        RepayFixtures.expireTokens(server);
        Dialog dialog = enterSms(stage, sms());
        assertEquals("支付信息已失效，请重新获取验证码", text(dialog.getWindow().getDecorView(), R.id.payment_failed_message));
        click(dialog.getWindow().getDecorView(), R.id.failed_reason_btn);
        assertEquals(PaymentFailReasonActivity.class.getName(), shadowOf(stage).getNextStartedActivity().getComponent().getClassName());
        click(dialog.getWindow().getDecorView(), R.id.contact_customer_service_btn);
        Intent dial = shadowOf(stage).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:4000000000", dial.getAction() + " " + dial.getData());
        click(dialog.getWindow().getDecorView(), R.id.cancel_cross);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bonusPageReturnsTheChosenBonuses() {
        loan(2000000, 3, "PLATFORM", 0);
        Activity stage = repayNow(repayHome());
        int due = cents(stage, R.id.et_total_repay);
        click(stage, R.id.tv_select_bonus);
        Intent request = shadowOf(stage).peekNextStartedActivity();
        Activity bonus = next(stage);
        assertTrue(texts(bonus).containsAll(Arrays.asList("可叠加", "不可叠加", "新人红包", "免息券")));
        // The stackable one chosen, the non-stackable choice is dropped.
        row(bonusPages(bonus).get(0), R.id.recycler_view, 0).performClick();
        idle(0);
        bonus.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(bonus).getResultCode());
        List<BonusBean> chosen = (List<BonusBean>) shadowOf(bonus).getResultIntent().getSerializableExtra("SELECTED_BONUS_LIST");
        assertEquals(1, chosen.size());
        assertEquals("新人红包", chosen.get(0).getName());

        shadowOf(stage).receiveResult(request, Activity.RESULT_OK, shadowOf(bonus).getResultIntent());
        idle(0);
        assertEquals("-50.00元", text(stage, R.id.tv_select_bonus));
        assertEquals(yuan(due - 5000), text(stage, R.id.tv_pay_amount));
    }

    @Test
    public void nonStackableBonusOnlyWhenPayingOff() {
        String humanId = loan(2000000, 3, "PLATFORM", 0);
        Activity stage = repayNow(repayHome());
        type(stage, R.id.et_total_repay, "100");
        assertEquals("", text(stage, R.id.tv_minus_bonus));
        assertEquals("100.00", text(stage, R.id.tv_pay_amount));
        click(stage, R.id.tv_select_bonus);
        Activity bonus = next(stage);
        List<BonusBean> all = (List<BonusBean>) bonus.getIntent().getSerializableExtra("key_bonus_list");
        row(bonusPages(bonus).get(1), R.id.recycler_view, 0).performClick();
        idle(0);
        assertEquals("不可叠加红包仅当还清本期应还金额时可以使用", toast());
        bonus.onBackPressed();
        assertTrue(((List<?>) shadowOf(bonus).getResultIntent().getSerializableExtra("SELECTED_BONUS_LIST")).isEmpty());

        // Nor does the server take it with less than the period.
        Map<String, String> order = new HashMap<>();
        order.put("repaymentType", "DESTINE");
        order.put("humanId", humanId);
        order.put("repaymentAmount", "10000");
        order.put("bonusList", "[" + (all.get(0).isIsAccumulated() ? all.get(1) : all.get(0)).getId() + "]");
        BaseHttpResult<?> answer = ApiClient.getInstance().createService(ApiService.class).confirmRepayment(order).toBlocking().first();
        assertEquals(400 + " 不可叠加红包仅当还清本期应还金额时可以使用", answer.code + " " + answer.message);
    }

    @Test
    public void amountSplitsOverdueThenInterestThenPrincipal() {
        loan(2000000, 3, "PLATFORM", 45);
        Activity home = repayHome();
        assertTrue(texts(row(home, R.id.recyclerView, 1)).contains("已逾期"));
        Activity stage = repayNow(home);
        int overdue = cents(stage, R.id.tv_overdue), interest = cents(stage, R.id.tv_interest);
        String due = text(stage, R.id.et_total_repay);
        assertTrue(overdue > 2000);
        for (int amount : new int[]{2000, 2006, overdue + interest / 2, overdue + interest + 50000}) {
            type(stage, R.id.et_total_repay, yuan(amount));
            int o = Math.min(amount, overdue), i = Math.min(amount - o, interest);
            assertArrayEquals(new int[]{o, i, amount - o - i, amount}, new int[]{cents(stage, R.id.tv_overdue),
                    cents(stage, R.id.tv_interest), cents(stage, R.id.tv_principal), cents(stage, R.id.tv_pay_amount)});
        }
        type(stage, R.id.et_total_repay, "99999");
        assertEquals(due, text(stage, R.id.et_total_repay));
        type(stage, R.id.et_total_repay, "0.5");
        click(stage, R.id.tv_pay_now);
        assertEquals("实际支付金额不得少于1元", toast());
    }

    static BonusBean bonus(int id, int cents, boolean stackable) {
        return new BonusBean("SIGNUP", "b" + id, null, cents, cents, 0, id, stackable, "INTEREST", false);
    }

    static int[] ids(List<BonusBean> bonuses) {
        return bonuses.stream().mapToInt(BonusBean::getId).toArray();
    }

    @Test
    public void bonusSelectorPicksTheClosestChoice() {
        List<BonusBean> list = Arrays.asList(bonus(1, 500, true), bonus(2, 3000, true), bonus(3, 2000, true), bonus(4, 10000, false), bonus(5, 6000, false));
        // Stackable ones largest first while the sum comes closer to what they may deduct.
        assertArrayEquals(new int[]{2, 3}, ids(BonusSelector.selectBonuses(list, false, 5200)));
        // Paying off, the smallest non-stackable one that covers it, when it comes closer.
        assertArrayEquals(new int[]{5}, ids(BonusSelector.selectBonuses(list, true, 6000)));
        assertArrayEquals(new int[]{2, 3}, ids(BonusSelector.selectBonuses(list, true, 5200)));
        assertArrayEquals(new int[]{4}, ids(BonusSelector.selectBonuses(list, true, 12000)));
        assertArrayEquals(new int[0], ids(BonusSelector.selectBonuses(list, true, 0)));
    }

    @Test
    public void trustLoanPaysServiceFeeThenPrincipalAndInterest() {
        String humanId = loan(25000000, 2, "BOHAI_TRUST", 0);
        int left = RepayFixtures.left(server, MOBILE, humanId);
        Activity trust = repayNow(repayHome());
        idle(500);
        String fee = text(trust, R.id.tv_interest), rest = text(trust, R.id.tv_principal);
        int due = cents(trust, R.id.et_total_repay);
        assertEquals(due, MoneyUtils.parseCents(fee) + MoneyUtils.parseCents(rest));
        click(trust, R.id.tv_pay_now);
        assertTrue(texts(top(trust)).containsAll(Arrays.asList("第1步 支付服务费", fee, CARD, MOBILE)));
        confirmCard(trust, R.id.select_bank_btn, 1, null, null);
        enterSms(trust, RepayFixtures.sms(server, MOBILE));
        Activity paid = next(trust);
        assertTrue(texts(paid).containsAll(Arrays.asList("服务费 支付成功", fee)));
        assertEquals(left - MoneyUtils.parseCents(fee), RepayFixtures.left(server, MOBILE, humanId));

        click(paid, R.id.confirm_btn);
        // The card just used is filled in.
        assertTrue(texts(top(paid)).containsAll(Arrays.asList("第2步 支付本息", rest, "中国工商银行")));
        click(paid, R.id.confirm_btn);
        enterSms(paid, RepayFixtures.sms(server, MOBILE));
        assertTrue(texts(next(paid)).containsAll(Arrays.asList("本息 支付成功", rest)));
        assertEquals(left - due, RepayFixtures.left(server, MOBILE, humanId));
    }

    @Test
    public void payOffEarlyFromRepayHome() {
        String humanId = loan(2000000, 3, "PLATFORM", 0);
        RepayFixtures.repaid(server, MOBILE, humanId, 347472, "ICBC", CARD, PHONE);
        int left = RepayFixtures.left(server, MOBILE, humanId);
        Activity home = repayHome();
        click(home, R.id.view_left);
        Activity early = next(home);
        assertTrue(texts(early).containsAll(Arrays.asList("1", yuan(left), "5")));
        row(early, R.id.recyclerView, 1).performClick();
        idle(0);
        assertEquals(yuan(left), text(early, R.id.et_total_repay));
        assertEquals(InputType.TYPE_NULL, ((TextView) top(early).findViewById(R.id.et_total_repay)).getInputType());
        assertEquals(View.VISIBLE, top(early).findViewById(R.id.in_advance_punishment_section).getVisibility());
        assertEquals("无可用", text(early, R.id.tv_select_bonus));
        click(early, R.id.tv_pay_now);
        click(early, R.id.select_bank_layout);
        row(popup(), R.id.recyclerView, 0);
        List<String> banks = texts(popup());
        int cut = banks.indexOf(early.getString(R.string.not_recommend_bank_title));
        assertTrue(banks.indexOf("兴业银行") < cut && cut < banks.indexOf("招商银行"));
        // The last card used is filled in.
        assertTrue(texts(top(early)).containsAll(Arrays.asList("中国工商银行", "6222 0202 0011 2233 446", PHONE)));
        click(early, R.id.confirm_btn);
        enterSms(early, sms());
        assertTrue(next(early) instanceof RepaymentSuccessActivity);
        assertEquals(0, RepayFixtures.left(server, MOBILE, humanId));
    }

    @Test
    public void repaymentUnderWayShowsTheConfirmingNotice() {
        String humanId = loan(2000000, 3, "PLATFORM", 0);
        RepayFixtures.withholding(server, MOBILE, humanId);
        Activity notice = repayNow(repayHome());
        assertTrue(notice instanceof RepaymentConfirmingMessageActivity);
        assertTrue(texts(notice).contains(notice.getString(R.string.repayment_confirming)));
        click(notice, R.id.confirm_button);
        assertTrue(notice.isFinishing());
    }

    /** Out of the server's reach a date's installments and the loan detail tell so, and "repay now" waits for the detail. */
    @Test
    public void loanDetailWithoutTheServerTellsAndWaits() {
        loan(2000000, 3, "PLATFORM", 0);
        Activity home = repayHome();
        click(home, R.id.btn_title_right);
        Activity history = next(home);
        server.stop();
        row(home, R.id.recyclerView, 1).performClick();
        next(home);
        assertEquals("网络连接失败，请检查网络", toast());
        ShadowToast.reset();
        row(history, R.id.recyclerView, 0).performClick();
        Activity detail = next(history);
        assertEquals("网络连接失败，请检查网络", toast());
        click(detail, R.id.tv_repay_now);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void loanDetailShowsPlanRecordsAndContracts() throws Exception {
        String humanId = loan(2000000, 3, "PLATFORM", 0);
        RepayFixtures.repaid(server, MOBILE, humanId, 100000, "ICBC", CARD, PHONE);
        Activity home = repayHome();
        click(home, R.id.btn_title_right);
        Activity history = next(home);
        row(history, R.id.recyclerView, 0).performClick();
        Activity detail = next(history);
        assertTrue(texts(detail).containsAll(Arrays.asList("" + RepayFixtures.left(server, MOBILE, humanId) / 100.0, "剩余6期未还清", "20000.0元")));
        click(detail, R.id.tv_schedule);
        assertEquals("01-16".length(), text(row(next(detail), R.id.recyclerView, 0), R.id.tv_deadline).length());
        click(detail, R.id.tv_repay_record);
        assertEquals("1000.0", text(row(next(detail), R.id.recyclerView, 0), R.id.tv_repay_amount));

        // The contract is downloaded once, kept under its address, and opened.
        click(detail, R.id.tv_withhold_contract);
        row(popup(), R.id.recyclerView, 0).performClick();
        idle(0);
        assertTrue(toast().startsWith("正在下载 借款协议"));
        ShadowDownloadManager downloads = shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request request = downloads.getRequest(0);
        String url = shadowOf(request).getUri().toString();
        File file = new File(shadowOf(request).getDestination().getPath());
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, file.toPath());
        }
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        detail.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle(0);
        assertEquals(file, Hawk.get(url));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " application/pdf", view.getAction() + " " + view.getType());
        assertTrue(new String(Files.readAllBytes(file.toPath()), "US-ASCII").contains("Contract " + humanId));

        click(detail, R.id.tv_withhold_contract);
        row(popup(), R.id.recyclerView, 0).performClick();
        idle(0);
        assertEquals(1, downloads.getRequestCount());
        assertEquals("application/pdf", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getType());
    }
}
