package com.dranevex.stdmobile.usercenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.mvpframe.jswebview.view.ProgressBarWebView;
import com.dranevex.stdmobile.AppTestSupport;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.CommonWebActivity;
import com.dranevex.stdmobile.activity.MainActivity;
import com.dranevex.stdmobile.activity.ShareWebActivity;
import com.dranevex.stdmobile.activity.moneyreturn.ReturnMoneyActivity;
import com.dranevex.stdmobile.util.UserSession;
import com.zalneren.hawk.Hawk;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import server.UserCentreFixtures;

/** The user centre, log out, feedback and the user's contracts, from the home title bar. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends AppTestSupport {

    static final String PHONE = "13812345678";

    private Activity home;

    @Test
    public void profileFromTheHomeUserIcon() {
        login(PHONE);
        UserCentreFixtures.applied(server, PHONE, "张三", "110101199003077777");
        Activity centre = centre();
        assertEquals(Arrays.asList("张三", "138****5678"), texts(centre).subList(2, 4));
        click(centre, "我的红包");
        Activity web = next(centre);
        assertTrue(web instanceof CommonWebActivity);
        assertEquals(server.url() + "/h5/bonus",
                shadowOf(((ProgressBarWebView) web.findViewById(R.id.web_view_common)).getWebView()).getLastLoadedUrl());
        click(centre, "我的奖励");
        assertTrue(next(centre) instanceof ReturnMoneyActivity);
        click(centre, "邀请好友");
        assertTrue(next(centre) instanceof ShareWebActivity);
    }

    @Test
    public void logOutEndsTheSessionAndHomeShowsLogin() {
        String token = login(PHONE).token;
        for (String key : new String[]{"APPLY_STEP_ONE", "APPLY_STEP_TWO", "APPLY_STEP_THREE", "ESTIMATE_LIST_FOR_SHOW", "ACCOUNT_TOKEN"}) {
            Hawk.put(key, "kept");
        }
        Activity centre = centre();
        click(centre, "退出登录");
        assertTrue(centre.isFinishing());
        assertFalse(UserSession.getInstance().isLoggedIn());
        for (String key : new String[]{"user_key", "APPLY_STEP_ONE", "APPLY_STEP_TWO", "APPLY_STEP_THREE", "ESTIMATE_LIST_FOR_SHOW", "ACCOUNT_TOKEN"}) {
            assertFalse(key, Hawk.contains(key));
        }
        assertFalse(UserCentreFixtures.session(server, token));
        assertTrue(texts(home.findViewById(R.id.title_bar)).contains("登录"));
        assertEquals(View.GONE, home.findViewById(R.id.image_right).getVisibility());
    }

    @Test
    public void feedbackGoesToTheServer() {
        login(PHONE);
        Activity centre = centre();
        click(centre, "意见反馈");
        Activity advice = next(centre);
        type(advice, "  希望提高额度  ");
        click(advice, "提交");
        assertEquals("提交成功，感谢您的反馈", toast());
        assertTrue(advice.isFinishing());
        assertEquals(Collections.singletonList("希望提高额度"), UserCentreFixtures.feedback(server, PHONE));
    }

    @Test
    public void feedbackRefusesEmptyTextAndShowsTheServersRefusal() {
        login(PHONE);
        Activity advice = advice();
        type(advice, "   ");
        click(advice, "提交");
        assertEquals("请输入您的意见或建议", toast());
        type(advice, new String(new char[501]).replace('\0', '好'));
        click(advice, "提交");
        assertEquals("反馈内容不能超过500字", toast());
        assertFalse(advice.isFinishing());
        assertTrue(UserCentreFixtures.feedback(server, PHONE).isEmpty());
    }

    @Test
    public void contractsOfAllLoansOpenAsLoanDetailDoes() throws Exception {
        login(PHONE);
        String first = UserCentreFixtures.loan(server, PHONE, 5000000, 3);
        String second = UserCentreFixtures.loan(server, PHONE, 2000000, 1);
        Activity centre = centre();
        click(centre, "我的合同");
        Activity contracts = next(centre);
        assertEquals(Arrays.asList("借款协议-" + first + ".pdf", "代扣协议-" + first + ".pdf", "借款协议-" + second + ".pdf",
                "代扣协议-" + second + ".pdf"), texts(contracts.findViewById(R.id.recyclerView)));
        click(contracts, "代扣协议-" + second + ".pdf");
        assertEquals("正在下载 代扣协议-" + second + ".pdf", toast());
        ShadowDownloadManager.ShadowRequest request = download(contracts);
        String url = server.url() + "/files/contract/" + second + "-withhold.pdf";
        assertEquals(Arrays.asList(url, "代扣协议-" + second + ".pdf"), Arrays.asList(request.getUri().toString(), request.getTitle()));
        File file = complete(contracts, request, DownloadManager.STATUS_SUCCESSFUL);
        assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF"));
        Intent viewer = shadowOf(contracts).getNextStartedActivity();
        assertEquals(Arrays.asList(Intent.ACTION_VIEW, "application/pdf"), Arrays.asList(viewer.getAction(), viewer.getType()));
        assertEquals(file.getPath(), ((File) Hawk.get(url)).getPath()); // kept by address for the next tap
    }

    @Test
    public void contractsWithoutLoansAndDownloadsThatAreNotTheirs() {
        login(PHONE);
        Activity centre = centre();
        click(centre, "我的合同");
        assertTrue(texts(next(centre)).contains("暂无记录"));
        String id = UserCentreFixtures.loan(server, PHONE, 5000000, 3);
        click(centre, "我的合同");
        Activity contracts = next(centre);
        click(contracts, "借款协议-" + id + ".pdf");
        ShadowDownloadManager.ShadowRequest request = download(contracts);
        // another download's completion leaves the receiver waiting; a failed one opens and keeps nothing
        contracts.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 99L));
        idle(0);
        complete(contracts, request, DownloadManager.STATUS_FAILED);
        assertNull(shadowOf(contracts).getNextStartedActivity());
        assertFalse(Hawk.contains(request.getUri().toString()));
        complete(contracts, request, DownloadManager.STATUS_SUCCESSFUL); // unregistered after the first
        assertNull(shadowOf(contracts).getNextStartedActivity());
    }

    private Activity centre() {
        home = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        home.findViewById(R.id.image_right).performClick();
        return next(home);
    }

    private Activity advice() {
        Activity centre = centre();
        click(centre, "意见反馈");
        return next(centre);
    }

    /** The latest download the screen asked for. */
    private static ShadowDownloadManager.ShadowRequest download(Activity activity) {
        ShadowDownloadManager manager = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        return shadowOf(manager.getRequest(manager.getRequestCount() - 1));
    }

    /** What the system's download manager does: fetches the file to its destination, then tells of the end. */
    private static File complete(Activity activity, ShadowDownloadManager.ShadowRequest request, int status) {
        File file = new File(request.getDestination().getPath());
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                Files.write(file.toPath(), in.readAllBytes());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        request.setStatus(status);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
        idle(0);
        return file;
    }

    private static void type(Activity activity, String text) {
        ((TextView) activity.findViewById(R.id.et_advice)).setText(text);
    }

}
