package com.dranevex.stdmobile.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.common.mvpframe.widget.recyclerview.BaseQuickAdapter;
import com.dranevex.stdmobile.AppTestSupport;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.GoToPCMessageActivity;
import com.dranevex.stdmobile.activity.MainActivity;
import com.dranevex.stdmobile.activity.addshop.CreditLimitActivity;
import com.dranevex.stdmobile.activity.repay.RepaymentScheduleActivity;
import com.dranevex.stdmobile.activity.withdraw.ITypeCardActivity;
import com.dranevex.stdmobile.activity.withdraw.WithdrawActivity;
import com.dranevex.stdmobile.activity.withdraw.WithdrawSuccessActivity;
import com.dranevex.stdmobile.bean.LoanConfirmBean;
import com.dranevex.stdmobile.bean.LoanDetailBean;
import com.dranevex.stdmobile.bean.LoanProductWrapperBean;
import com.google.gson.Gson;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.WithdrawFixtures;

/** A withdrawal from the home screen's withdraw cell to the success page. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends AppTestSupport {

    static final String MOBILE = "13900001111", CARD = "6222021234567890128";
    Activity main;

    @Test
    public void withdrawCellOpensThePlanForAGrantedUser() {
        Activity w = withdraw(20);
        assertTrue(w instanceof WithdrawActivity);
        assertEquals("20", text(w, R.id.max_to_loan));
        assertEquals("内贸账户可提款", text(w, R.id.account_type_tv));
    }

    @Test
    public void whoMayNotWithdrawIsToldWhy() {
        main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(null, tap());
        assertEquals("无法进行该操作，请先提交借款申请，审核通过后再提款。", dialog());
        login(MOBILE);
        tap();
        assertEquals("请先提交借款申请，审核通过后再提款", dialog());
        WithdrawFixtures.submitted(server, MOBILE, 0, 10, 3);
        tap();
        assertEquals("您的借款申请正在审核中，请耐心等待", dialog());
        tap();
        assertEquals("请先补充资料，审核通过后再提款", dialog());
        login("13900002222");
        WithdrawFixtures.submitted(server, "13900002222", 0, 10, 0);
        tap();
        tap();
        assertEquals("您的借款申请未通过审核，可验证更多店铺后再试 取消 查看详情", dialog() + " "
                + text(ShadowDialog.getLatestDialog(), R.id.negative) + " " + text(ShadowDialog.getLatestDialog(), R.id.positive));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        assertEquals(CreditLimitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login("13900003333");
        WithdrawFixtures.granted(server, "13900003333", 20, 30);
        WithdrawFixtures.expire(server, "13900003333");
        assertEquals(null, tap());
        assertEquals("当前状态无法提款，请稍后再试或咨询客服人员。", dialog());
    }

    @Test
    public void planTermRepayDayAndAmount() {
        Activity w = withdraw(20);
        assertFalse(v(w, R.id.confirm_btn).isEnabled());
        v(w, R.id.select_life_of_loan_button).performClick();
        idle(0);
        View d = top();
        assertEquals(Arrays.asList("12", "1.1", "20.00", "等额本息"), Arrays.asList(text(d, R.id.chosen_period),
                text(d, R.id.month_rate), text(d, R.id.max_number), text(d, R.id.loan_type)));
        click(d, R.id.recycler_view_interest_first, 1);
        assertEquals("6 先本后息", text(d, R.id.chosen_period) + " " + text(d, R.id.loan_type));
        v(d, R.id.confirm_btn).performClick();
        idle(0);
        assertEquals("先息后本 6个月 20", text(w, R.id.life_of_loan_display) + " " + text(w, R.id.available_amount));
        v(w, R.id.select_due_date).performClick();
        idle(0);
        click(top(), R.id.recyclerView, 21);
        assertEquals("22日", text(w, R.id.repay_due_date_display));
        amount(w, "5");
        assertEquals("张三", text(w, R.id.loan_name));
    }

    @Test
    public void amountLimitsAndFundTypeAnswers() {
        Activity w = withdraw(80);
        plan(w, 0, "0.001");
        assertEquals("借款金额不得低于100元（0.01万元）", toast());
        amount(w, "80.01");
        assertEquals("借款金额不得高于最高可借款金额（80万元）", toast());
        ((TextView) v(w, R.id.loan_amount)).setText(".1234567");
        assertEquals("0.123456", text(w, R.id.loan_amount));
        amount(w, "60");
        assertTrue(dialog().contains("您最高可提50万元。若补充企业资料，您可以提取60万元"));
        ShadowDialog.getLatestDialog().findViewById(R.id.negative).performClick();
        assertEquals("50", text(w, R.id.loan_amount));
        plan(w, R.id.recycler_view_interest_first, "30");
        assertEquals("由于资金限制，您最高可提款额为20万元，并请前往商通贷PC官网操作提款。", dialog());
        amount(w, "60");
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        Intent pc = shadowOf(w).getNextStartedActivity();
        assertEquals(GoToPCMessageActivity.class.getName(), pc.getComponent().getClassName());
        assertEquals(null, v(w, R.id.loan_name));
    }

    @Test
    public void payoutCardIsVerifiedByTheServer() {
        Activity w = withdraw(50);
        plan(w, 0, "30");
        v(w, R.id.select_issuing_bank_button).performClick();
        idle(0);
        assertFalse(banks().contains("中国邮政储蓄银行"));
        assertEquals(7, banks().size());
        top().findViewById(R.id.cancel_btn).performClick();
        Activity agreements = card(w, 0);
        assertEquals("协议列表", text(agreements, R.id.text_title));
        assertTrue(WithdrawFixtures.verified(server, MOBILE, CARD));
    }

    @Test
    public void cardPageChecks() {
        Activity w = withdraw(20);
        plan(w, 0, "5");
        assertFalse(v(w, R.id.confirm_btn).isEnabled());
        for (int id : new int[]{R.id.how_to_check, R.id.select_bank_address_button, R.id.select_branch_name_button}) {
            v(w, id).performClick();
            assertEquals("请先选择开户银行", toast());
        }
        v(w, R.id.select_issuing_bank_button).performClick();
        idle(0);
        assertTrue(banks().contains("中国邮政储蓄银行"));
        click(top(), R.id.recyclerView, 0);
        v(w, R.id.select_branch_name_button).performClick();
        assertEquals("请先选择开户行所在地", toast());
        v(w, R.id.how_to_check).performClick();
        Activity help = next(w);
        assertTrue(texts(help).containsAll(Arrays.asList("中国工商银行", "短信查询", "人工查询")));
        v(w, R.id.I_type_card_tip).performClick();
        assertEquals(ITypeCardActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        address(w);
        branch(w);
        ((TextView) v(w, R.id.card_number_input)).setText("6222021234567890123");
        assertEquals("6222 0212 3456 7890 123", text(w, R.id.card_number_input));
        v(w, R.id.confirm_btn).performClick();
        idle(0);
        assertEquals("银行卡号有误", toast());
        assertEquals(null, shadowOf(w).getNextStartedActivity());
        assertTrue(v(w, R.id.confirm_btn).isEnabled());
    }

    @Test
    public void agreementsFollowTheBankAndDisagreeGoesBack() {
        Activity w = withdraw(20);
        plan(w, 0, "5");
        Activity agreements = card(w, 3);
        assertEquals(Arrays.asList("1", "借款协议", "2", "咨询服务费代扣协议"), texts(v(agreements, R.id.list_container)));
        v(agreements, R.id.disagree_button).performClick();
        assertTrue(agreements.isFinishing());
    }

    @Test
    public void summaryScheduleAndConfirmation() {
        Activity summary = summary();
        assertEquals(Arrays.asList("5.5", "放款时将一次性收取您咨询费1100.00元，实际到账额度5.39万元", "14.5", "15", "等额本息 12个月"),
                Arrays.asList(text(summary, R.id.withdraw_this_time), text(summary, R.id.withdraw_message),
                        text(summary, R.id.left_amount), text(summary, R.id.due_date), text(summary, R.id.loan_plan)));
        v(summary, R.id.check_schedule_button).performClick();
        List<List<String>> plan = rows(next(summary));
        v(summary, R.id.confirm_btn).performClick();
        idle(0);
        assertTrue(next(summary) instanceof WithdrawSuccessActivity);
        String loan = WithdrawFixtures.loans(server, MOBILE).get(0);
        assertTrue(loan, loan.startsWith("5500000 4 15 true " + CARD + " 中国工商银行深圳城东支行:"));
        List<String> totals = Arrays.asList(loan.split(": ")[1].split(" "));
        assertEquals(12, totals.size());
        for (int i = 0; i < 12; i++) {
            assertEquals(plan.get(i).get(1), String.format("%.2f", Integer.parseInt(totals.get(i)) / 100.0));
        }
    }

    @Test
    public void successLeadsHomeWhereTheLoanShows() {
        Activity summary = summary();
        v(summary, R.id.confirm_btn).performClick();
        idle(0);
        Activity success = next(summary);
        assertTrue(texts(success).containsAll(Arrays.asList("收款完成", "完成")));
        v(success, R.id.confirm_btn).performClick();
        Intent home = shadowOf(success).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        main = launch(home);
        Activity w = tap();
        assertEquals("14.5 每月15日", text(w, R.id.max_to_loan) + " " + text(w, R.id.repay_due_date_display));
        click(main.getWindow().getDecorView(), R.id.main_recycler, 2);
        Activity credit = next(main);
        v(credit, R.id.btn_title_right).performClick();
        assertTrue(texts(next(credit)).containsAll(Arrays.asList("55000.0", "还款中")));
    }

    @Test
    public void provinceThenCityFromTheServer() {
        Activity w = withdraw(20);
        plan(w, 0, "5");
        v(w, R.id.select_issuing_bank_button).performClick();
        idle(0);
        click(top(), R.id.recyclerView, 0);
        v(w, R.id.select_bank_address_button).performClick();
        result(w, a -> {
            assertEquals(12, ((RecyclerView) ((ViewGroup) v(a, R.id.recyclerView)).getChildAt(0)).getAdapter().getItemCount());
            click(a.getWindow().getDecorView(), R.id.recyclerView, 4);
            assertEquals(Arrays.asList("广州市", "深圳市", "东莞市", "佛山市"), rows(a).stream().map(r -> r.get(0)).collect(java.util.stream.Collectors.toList()));
            click(a.getWindow().getDecorView(), R.id.recyclerView, 1);
        });
        assertEquals("广东省 深圳市", text(w, R.id.bank_address_display));
    }

    @Test
    public void scheduleMaths() {
        Activity a = schedule("{productType:'INTEREST_FIRST',months:3,monthlyComprehensiveCost:1.5}", 0);
        assertEquals(Arrays.asList(Arrays.asList("1", "150.00", "0.00", "150.00", "10000.00"), Arrays.asList("2", "150.00", "0.00", "150.00", "10000.00"),
                Arrays.asList("3", "10150.00", "10000.00", "150.00", "0.00")), rows(a));
        LocalDate today = LocalDate.now();
        int d = today.getDayOfMonth();
        for (int day : new int[]{Math.min(d, 22), d <= 17 ? d + 5 : 1}) {
            a = schedule("{productType:'AVERAGE_CAPITAL_PLUS_INTEREST',months:6,monthlyComprehensiveCost:1.2,interestRate:0.8,feeRate:0.4}", day);
            LocalDate due = day <= d ? today.withDayOfMonth(day).plusMonths(1) : today.withDayOfMonth(day);
            long days = ChronoUnit.DAYS.between(today, due) < 20 ? ChronoUnit.DAYS.between(today, due.plusMonths(1)) : ChronoUnit.DAYS.between(today, due);
            assertTrue(days >= (day == Math.min(d, 22) ? 20 : 33));
            long interest = Math.round(1.0 * days / today.lengthOfMonth() * 12000);
            assertEquals(Arrays.asList(Arrays.asList("1", String.format("%.2f", (161736 + interest) / 100.0), "1617.36", String.format("%.2f", interest / 100.0), "8382.64"),
                    Arrays.asList("2", "1737.36", "1636.77", "100.59", "6745.87"), Arrays.asList("3", "1737.36", "1656.41", "80.95", "5089.46"),
                    Arrays.asList("4", "1737.36", "1676.29", "61.07", "3413.17"), Arrays.asList("5", "1737.36", "1696.40", "40.96", "1716.77"),
                    Arrays.asList("6", "1737.37", "1716.77", "20.60", "0.00")), rows(a));
            assertTrue(v(a, R.id.first_larger_warning).isShown());
        }
    }

    // ---- the steps a user takes, in order ----

    /** A granted user (estimate and application of estimateWan) on the home screen taps the withdraw cell. */
    Activity withdraw(int estimateWan) {
        login(MOBILE);
        WithdrawFixtures.granted(server, MOBILE, estimateWan, estimateWan);
        main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        return tap();
    }

    Activity tap() {
        click(main.getWindow().getDecorView(), R.id.main_recycler, 3);
        return next(main);
    }

    /** Term (the preselected one, or the second of a group), repay day 15 and the amount in 万元, then next. */
    static void plan(Activity w, int group, String wan) {
        v(w, R.id.select_life_of_loan_button).performClick();
        idle(0);
        if (group != 0) click(top(), group, 0);
        top().findViewById(R.id.confirm_btn).performClick();
        idle(0);
        v(w, R.id.select_due_date).performClick();
        idle(0);
        click(top(), R.id.recyclerView, 14);
        amount(w, wan);
    }

    static void amount(Activity w, String wan) {
        ((TextView) v(w, R.id.loan_amount)).setText(wan);
        assertTrue(v(w, R.id.confirm_btn).isEnabled());
        v(w, R.id.confirm_btn).performClick();
        idle(0);
    }

    /** Bank, address, branch and card number on the card page, then next: the agreements. */
    static Activity card(Activity w, int bank) {
        v(w, R.id.select_issuing_bank_button).performClick();
        idle(0);
        click(top(), R.id.recyclerView, bank);
        address(w);
        branch(w);
        ((TextView) v(w, R.id.card_number_input)).setText(CARD);
        assertTrue(v(w, R.id.confirm_btn).isEnabled());
        v(w, R.id.confirm_btn).performClick();
        idle(0);
        return next(w);
    }

    static void address(Activity w) {
        v(w, R.id.select_bank_address_button).performClick();
        result(w, a -> {
            click(a.getWindow().getDecorView(), R.id.recyclerView, 4);
            click(a.getWindow().getDecorView(), R.id.recyclerView, 1);
        });
    }

    static void branch(Activity w) {
        v(w, R.id.select_branch_name_button).performClick();
        idle(0);
        result(w, a -> {
            ((TextView) v(a, R.id.search_box)).setText("城东");
            assertEquals(Arrays.asList(Arrays.asList("深圳城东支行")), rows(a));
            click(a.getWindow().getDecorView(), R.id.recycler_view, 0);
        });
    }

    /** 5.5万 over 12 months, repaid on the 15th, to a withholding bank; agreed: the summary page. */
    Activity summary() {
        Activity w = withdraw(20);
        plan(w, 0, "5.5");
        Activity agreements = card(w, 0);
        v(agreements, R.id.agree_button).performClick();
        idle(0);
        return agreements;
    }

    /** The schedule page as the summary opens it, for 1万元 of a product. */
    static Activity schedule(String product, int day) {
        Bundle b = new Bundle();
        b.putSerializable("selected_product", new LoanProductWrapperBean(
                new Gson().fromJson(product, LoanConfirmBean.AvailableBean.ProductsBean.class), null));
        b.putInt("loan_amount", 1000000);
        b.putInt("selected_due_date", day);
        return launch(new Intent(RuntimeEnvironment.getApplication(), RepaymentScheduleActivity.class).putExtras(b));
    }

    // ---- reading and touching the screen ----

    /** Runs the activity the given one started for a result, then hands its result back. */
    static void result(Activity from, Consumer<Activity> user) {
        Intent started = shadowOf(from).getNextStartedActivity();
        Activity a = launch(started);
        user.accept(a);
        assertTrue(a.isFinishing());
        shadowOf(from).receiveResult(started, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        idle(0);
    }

    /** The shown (Core)RecyclerView of that id, laid out tall enough to hold every row. */
    static RecyclerView list(View root, int id) {
        View list = shown(root, id);
        RecyclerView rv = list instanceof RecyclerView ? (RecyclerView) list : (RecyclerView) ((ViewGroup) list).getChildAt(0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        return rv;
    }

    static void click(View root, int id, int position) {
        list(root, id).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(0);
    }

    /** The texts of each row of the activity's shown list. */
    static List<List<String>> rows(Activity a) {
        RecyclerView rv = null;
        for (int id : new int[]{R.id.recyclerView, R.id.recycler_view}) rv = rv == null && v(a, id) != null ? list(a.getWindow().getDecorView(), id) : rv;
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(texts(rv.getChildAt(i)));
        return rows;
    }

    /** The names of the banks in the bank popup. */
    static List<String> banks() {
        List<String> names = new ArrayList<>();
        for (Object b : ((BaseQuickAdapter) list(top(), R.id.recyclerView).getAdapter()).getData()) names.add(((LoanDetailBean.BanksBean) b).getDisplay());
        return names;
    }

    /** The message of the dialog shown last. */
    static String dialog() {
        return text(ShadowDialog.getLatestDialog(), R.id.message);
    }

    static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) shown(root, id)).getText().toString();
    }

    static View v(Activity a, int id) {
        return shown(a.getWindow().getDecorView(), id);
    }

    static View v(View root, int id) {
        return shown(root, id);
    }

    /** The shown view of that id (the fragments under the top one keep their views). */
    static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), id);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The view of the window shown last (popup, dialog). */
    static View top() {
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }
}
