package com.dranevex.stdmobile.moneyreturn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dranevex.stdmobile.AppTestSupport;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.UserCenterActivity;
import com.dranevex.stdmobile.activity.moneyreturn.AddDebitCardActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import server.WalletFixtures;

@RunWith(RobolectricTestRunner.class)
public class MoneyReturnTest extends AppTestSupport {

    static final String ME = "13900000001", CARD = "6222020200112233446";

    /** The view of the fragment shown on top of an activity's stack. */
    static View top(Activity a) {
        List<Fragment> fs = ((FragmentActivity) a).getSupportFragmentManager().getFragments();
        for (int i = fs.size() - 1; i >= 0; i--) if (fs.get(i).isVisible()) return fs.get(i).getView();
        return null;
    }

    static RecyclerView list(View root, int id) {
        return (RecyclerView) ((ViewGroup) root.findViewById(id)).getChildAt(0);
    }

    /** Taps a row of a list under root. */
    static void row(View root, int id, int index) {
        list(root, id).getChildAt(index).performClick();
        idle(0);
    }

    static void tap(Activity a, int id) {
        top(a).findViewById(id).performClick();
        idle(0);
    }

    /** The activity paused by the one it started and resumed when that one ends. */
    static void returnTo(Activity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        idle(0);
    }

    /** The user centre's 我的奖励, then one wallet: 0 activity rewards, 1 referral, 2 channel rebates. */
    Activity wallet(int type) {
        Activity centre = launch(new Intent(RuntimeEnvironment.getApplication(), UserCenterActivity.class));
        centre.findViewById(R.id.tv_money).performClick();
        Activity rewards = next(centre);
        assertTrue(texts(rewards).containsAll(List.of("活动奖励", "个人推荐返佣", "个人渠道返佣")));
        row(top(rewards), R.id.recycler_view, type);
        return rewards;
    }

    @Test
    public void walletShowsBalancesAndCard() {
        login(ME);
        WalletFixtures.invitedBorrowed(server, ME, "13800000001", 2000000);
        Activity rewards = wallet(1);
        assertEquals(List.of("返回", "个人推荐返佣", "账户余额（元）", "60.00", "60.00", "本月收益（元）", "60.00", "累计收益（元）",
                "推荐好友借款成功即可获得返佣", "添加提现银行卡", "提现历史", "返佣历史"), texts(top(rewards)));
        WalletFixtures.bound(server, ME, "中国工商银行", CARD);
        returnTo(rewards);
        assertTrue(texts(top(rewards)).containsAll(List.of("中国工商银行", "尾号", "3446", "更换")));
        assertFalse(texts(top(rewards)).contains("添加提现银行卡"));
    }

    @Test
    public void historiesShowRecordsOrPromotion() {
        login(ME);
        WalletFixtures.borrowed(server, ME, 5000000);
        Activity rewards = wallet(0);
        row(top(rewards), R.id.recycler_view, 1);
        assertEquals(List.of("返回", "返佣历史", "日期", "奖励类型", "奖励金额", "是否提现", "首次提款送现金", "88.00元", "未提现", "没有更多了"),
                texts(top(rewards)).stream().filter(t -> !t.startsWith("20")).collect(java.util.stream.Collectors.toList()));
        rewards.onBackPressed();
        idle(0);
        row(top(rewards), R.id.recycler_view, 0);
        assertEquals(List.of("返回", "提现历史", "暂无记录"), texts(top(rewards)));
        assertEquals(View.VISIBLE, top(rewards).findViewById(R.id.promotion_section).getVisibility());
    }

    @Test
    public void withdrawHistoryLoadsMorePages() {
        login(ME);
        WalletFixtures.bound(server, ME, "中国工商银行", CARD);
        for (int i = 1; i <= 10; i++) WalletFixtures.invitedBorrowed(server, ME, "138000000" + (10 + i), 1000000 * i);
        Activity rewards = wallet(1);
        row(top(rewards), R.id.recycler_view, 0);
        RecyclerView rv = list(top(rewards), R.id.recycler_view);
        assertEquals(8 + 1, rv.getAdapter().getItemCount());
        assertTrue(texts(top(rewards)).containsAll(List.of("提现至中国工商银行(尾号3446)", "300.00元", "270.00元")));
        rv.scrollToPosition(8);
        idle(0);
        assertEquals(10 + 1, rv.getAdapter().getItemCount());
        rv.scrollToPosition(10);
        idle(0);
        List<String> shown = texts(top(rewards));
        assertEquals(List.of("30.00元", "没有更多了"), shown.subList(shown.size() - 2, shown.size()));
    }

    @Test
    public void rulesLeadToCard() {
        login(ME);
        Activity rewards = wallet(2);
        tap(rewards, R.id.add_debit_card);
        Activity rules = next(rewards);
        assertTrue(texts(rules).contains("业务规则"));
        assertTrue(shadowOf((WebView) top(rules).findViewById(R.id.webview)).getLastLoadData().data.contains("个人渠道返佣业务规则"));
        tap(rules, R.id.confirm_button);
        assertTrue(rules.isFinishing());
        Intent card = shadowOf(rules).getNextStartedActivity();
        assertEquals(AddDebitCardActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(2, card.getIntExtra("money_return_type", -1));

        rewards.onBackPressed();
        idle(0);
        row(top(rewards), R.id.recycler_view, 1);
        tap(rewards, R.id.add_debit_card);
        rules = next(rewards);
        assertTrue(shadowOf((WebView) top(rules).findViewById(R.id.webview)).getLastLoadData().data.contains("个人推荐返佣业务规则"));
        tap(rules, R.id.cancel_button);
        assertTrue(rules.isFinishing());
        assertNull(shadowOf(rules).getNextStartedActivity());
    }

    /** Fills the card form as a user does: bank, address (ChooseAddressActivity), card number, ID photos taken with the camera. */
    static void fill(Activity add, String card, boolean photos) throws Exception {
        tap(add, R.id.pick_issue_bank);
        row(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.recyclerView, 0);
        tap(add, R.id.pick_bank_address);
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        Activity address = launch(pick);
        row(top(address), R.id.recyclerView, 4);
        row(top(address), R.id.recyclerView, 1);
        shadowOf(add).receiveResult(pick, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        ((TextView) add.findViewById(R.id.debit_card_number)).setText(card);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps the storage roots it first saw; each test has its own storage.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        for (int id : photos ? new int[]{R.id.upload_id_front_image, R.id.upload_id_back_image} : new int[0]) {
            tap(add, id);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
            Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
            Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The camera writes the photo to the file behind the provider's external root.
            File photo = new File(Environment.getExternalStorageDirectory(), out.getPath().replaceFirst("/external/", ""));
            ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            shadowOf(add).receiveResult(camera, Activity.RESULT_OK, new Intent());
            idle(0);
        }
    }

    @Test
    public void bindCardForRewards() throws Exception {
        login(ME);
        WalletFixtures.applied(server, ME, "张三", "11010519491231002X");
        WalletFixtures.borrowed(server, ME, 5000000);
        Activity rewards = wallet(0);
        tap(rewards, R.id.add_debit_card);
        Activity add = next(rewards);
        assertTrue(texts(add).containsAll(List.of("绑定银行卡", "张三", "11010519491231002X")));
        fill(add, CARD, true);
        assertTrue(texts(add).containsAll(List.of("中国工商银行", "广东省 深圳市", CARD, "上传成功")));
        assertTrue(add.findViewById(R.id.confirm_button).isEnabled());
        tap(add, R.id.confirm_button);
        assertTrue(add.isFinishing());
        assertEquals(CARD, WalletFixtures.card(server, ME).get("cardNumber"));
        assertEquals("张三", WalletFixtures.card(server, ME).get("cardAccount"));
        returnTo(rewards);
        assertTrue(texts(top(rewards)).containsAll(List.of("中国工商银行", "3446")));
    }

    @Test
    public void cardFormChecks() throws Exception {
        login(ME);
        Activity rewards = wallet(0);
        tap(rewards, R.id.add_debit_card);
        Activity add = next(rewards);
        tap(add, R.id.pick_bank_address);
        assertEquals("请先选择开户银行", toast());
        assertNull(shadowOf(add).getNextStartedActivity());
        ((TextView) add.findViewById(R.id.recipient_name)).setText("李四");
        ((TextView) add.findViewById(R.id.id_number)).setText("11010519491231002X");
        fill(add, "6222020200112233445", false);
        assertFalse(add.findViewById(R.id.confirm_button).isEnabled());
        fill(add, "6222020200112233445", true);
        assertTrue(add.findViewById(R.id.confirm_button).isEnabled());
        tap(add, R.id.confirm_button);
        assertEquals("银行卡号有误", toast());
        assertTrue(add.findViewById(R.id.confirm_button).isEnabled());
        assertFalse(add.isFinishing());
        assertNull(WalletFixtures.card(server, ME));
    }
}
