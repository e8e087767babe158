package com.dranevex.stdmobile.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.common.mvpframe.jswebview.view.ProgressBarWebView;
import com.dranevex.stdmobile.AppTestSupport;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.LoginActivity;
import com.dranevex.stdmobile.activity.MainActivity;
import com.dranevex.stdmobile.activity.PromotionActivity;
import com.dranevex.stdmobile.activity.QuickLoginActivity;
import com.dranevex.stdmobile.bean.UserStatusBean;
import com.dranevex.stdmobile.fragment.LoginFragment;
import com.dranevex.stdmobile.fragment.NameAndPhoneFragment;
import com.dranevex.stdmobile.fragment.QuickRegisterFragment;
import com.dranevex.stdmobile.fragment.RegisterFragment;
import com.dranevex.stdmobile.fragment.SmsCodeFragment;
import com.dranevex.stdmobile.util.AccountTokenStore;
import com.dranevex.stdmobile.util.UserSession;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Fixtures;
import server.LoginFixtures;

/** Log in, register, quick login and quick register, and the session stores. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    static final String PHONE = "13800000001";

    @Test
    public void logInWithPasswordFromHome() {
        Fixtures.signedUp(server, PHONE, "abc12345");
        Activity home = home();
        click(home.findViewById(R.id.title_bar), "登录");
        Activity login = next(home);
        assertEquals(Arrays.asList("登录", "注册"), texts(login.findViewById(R.id.login_indicator)));
        View form = view(login, LoginFragment.class);
        type(form, R.id.et_user_name, PHONE);
        type(form, R.id.et_password, "abc12345");
        click(form, "登录");
        assertTrue(login.isFinishing());
        assertEquals(LoginFixtures.account(server, PHONE).get("token"), UserSession.getInstance().getToken());
        assertEquals(View.VISIBLE, home.findViewById(R.id.image_right).getVisibility());
        assertFalse(texts(home.findViewById(R.id.title_bar)).contains("登录"));
    }

    @Test
    public void registerFromTheLoginScreen() throws Exception {
        Activity home = home();
        click(home.findViewById(R.id.title_bar), "登录");
        Activity login = next(home);
        click(login.findViewById(R.id.login_indicator), "注册");
        View form = view(login, RegisterFragment.class);
        type(form, R.id.et_user_name_register, PHONE);
        click(form, "获取");
        View dialog = dialog();
        assertTrue(texts(dialog).contains("图形验证码"));
        type(dialog, R.id.identify_code_edit, LoginFixtures.imageCode(server));
        click(dialog, "确定");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(form.findViewById(R.id.bt_sms_code_register).isEnabled()); // counting down
        type(form, R.id.et_auth_code_register, LoginFixtures.sms(server, PHONE));
        type(form, R.id.et_password_register, "abc12345");
        type(form, R.id.et_code_register, "INV1");
        form.findViewById(R.id.agree_box).performClick();
        click(form, "《用户注册协议》");
        Activity policy = next(login);
        String url = shadowOf(((ProgressBarWebView) policy.findViewById(R.id.web_view_common)).getWebView()).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("商通贷用户注册协议"));
        }
        click(form, "注册");
        assertTrue(login.isFinishing());
        assertEquals("NEW", UserSession.getInstance().getStatus());
        Map<String, Object> account = LoginFixtures.account(server, PHONE);
        assertEquals(Arrays.asList("abc12345", "INV1", UserSession.getInstance().getToken()),
                Arrays.asList(account.get("password"), account.get("inviter"), account.get("token")));
        assertEquals(View.VISIBLE, home.findViewById(R.id.image_right).getVisibility());
    }

    @Test
    public void quickLoginFromApply() {
        Fixtures.signedUp(server, PHONE, "abc12345");
        keepGuestShop("shop1");
        Activity quick = quickLoginSent();
        View form = view(quick, SmsCodeFragment.class);
        type(form, R.id.et_sms_code, LoginFixtures.sms(server, PHONE));
        click(form, "登录");
        assertTrue(quick.isFinishing());
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals(1, LoginFixtures.account(server, PHONE).get("shops"));
        // home goes on with the apply flow: the server asks for an estimated shop first
        assertTrue(texts(dialog()).contains("请先验证店铺，获得预估额度后再申请"));
    }

    @Test
    public void quickRegisterForAnUnknownPhone() {
        keepGuestShop("shop1");
        Activity quick = quickLoginSent();
        View form = view(quick, QuickRegisterFragment.class);
        assertTrue(texts(form).contains("该手机号尚未注册，请完成注册"));
        type(form, R.id.et_sms_code, LoginFixtures.sms(server, PHONE));
        type(form, R.id.et_img_auth_code, LoginFixtures.imageCode(server));
        type(form, R.id.et_password, "abc12345");
        form.findViewById(R.id.agree_box).performClick();
        click(form, "注册并登录");
        assertTrue(quick.isFinishing());
        assertEquals("NEW", UserSession.getInstance().getStatus());
        Map<String, Object> account = LoginFixtures.account(server, PHONE);
        assertEquals(Arrays.asList("abc12345", 1), Arrays.asList(account.get("password"), account.get("shops")));
    }

    @Test
    public void loginErrorsShowTheServersMessageOrTheWarningTheCodeNames() {
        Fixtures.signedUp(server, PHONE, "abc12345");
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        View form = view(login, LoginFragment.class);
        type(form, R.id.et_user_name, PHONE);
        type(form, R.id.et_password, "wrong123");
        click(form, "登录");
        assertEquals("账号或密码错误", toast());
        assertFalse(login.isFinishing());
        type(form, R.id.et_user_name, "abc");
        View signIn = form.findViewById(R.id.bt_sign_in);
        assertFalse(signIn.isEnabled());
        signIn.performClick(); // the submit check refuses it as well
        assertEquals("请输入正确的账号", toast());
        click(form, "短信验证码登录");
        type(form, R.id.et_user_name_auth, "1380000");
        click(form, "获取");
        assertEquals("请输入正确的手机号", toast());
        assertNull(LoginFixtures.sms(server, "1380000"));
        type(form, R.id.et_user_name_auth, PHONE);
        click(form, "获取");
        String code = LoginFixtures.sms(server, PHONE);
        type(form, R.id.et_password_auth, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        click(form, "登录");
        assertEquals("短信验证码错误", toast());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void smsLoginLocksTheCodeButtonFor60Seconds() {
        Fixtures.signedUp(server, PHONE, "abc12345");
        View form = view(launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), LoginFragment.class);
        click(form, "短信验证码登录");
        type(form, R.id.et_user_name_auth, PHONE);
        TextView button = form.findViewById(R.id.bt_sms_code_login);
        click(form, "获取");
        idle(1000);
        assertTrue(button.getText().toString().matches("获取\\(5[89]s\\)"));
        assertFalse(button.isClickable());
        idle(57000);
        assertFalse(button.isClickable());
        idle(2000);
        assertEquals("获取", button.getText().toString());
        assertTrue(button.isClickable());
        type(form, R.id.et_password_auth, LoginFixtures.sms(server, PHONE));
        click(form, "登录");
        assertTrue(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void loginRunsTheRedirectItsCallerAsked() {
        Fixtures.signedUp(server, PHONE, "abc12345");
        Activity home = home();
        click(home, "我要还款");
        Activity login = next(home);
        logIn(login);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        UserSession.getInstance().clearUser();
        click(home, "活动中心");
        login = next(home);
        logIn(login);
        assertEquals(PromotionActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buttonsWaitForValidForms() {
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        View form = view(login, LoginFragment.class);
        View signIn = form.findViewById(R.id.bt_sign_in);
        type(form, R.id.et_user_name, "a@b");
        type(form, R.id.et_password, "abc12345");
        assertFalse(signIn.isEnabled());
        type(form, R.id.et_user_name, "a@b.cn");
        assertTrue(signIn.isEnabled());
        type(form, R.id.et_password, "abc12");
        assertFalse(signIn.isEnabled());
        click(form, "短信验证码登录");
        type(form, R.id.et_password_auth, "1234");
        assertFalse(signIn.isEnabled()); // the account copied across is no phone
        type(form, R.id.et_user_name_auth, PHONE);
        assertTrue(signIn.isEnabled());

        View register = view(login, RegisterFragment.class);
        View signUp = register.findViewById(R.id.bt_sign_up);
        type(register, R.id.et_user_name_register, PHONE);
        type(register, R.id.et_auth_code_register, "123456");
        type(register, R.id.et_password_register, "abc12345");
        assertFalse(signUp.isEnabled());
        register.findViewById(R.id.agree_box).performClick();
        assertTrue(signUp.isEnabled());
        register.findViewById(R.id.agree_box).performClick();
        assertFalse(signUp.isEnabled());

        View quick = view(launch(new Intent(RuntimeEnvironment.getApplication(), QuickLoginActivity.class)), NameAndPhoneFragment.class);
        type(quick, R.id.et_mobile, PHONE);
        assertFalse(quick.findViewById(R.id.next_btn).isEnabled());
        type(quick, R.id.et_user_name, "张三");
        assertTrue(quick.findViewById(R.id.next_btn).isEnabled());
    }

    @Test
    public void imageCodeErrorsShowInTheDialogAndATapDrawsANewCode() {
        Fixtures.signedUp(server, "13800000009", "abc12345");
        View form = view(launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), RegisterFragment.class);
        type(form, R.id.et_user_name_register, "1380000");
        click(form, "获取");
        assertEquals("请输入正确的手机号", toast());
        assertNull(ShadowDialog.getLatestDialog());
        type(form, R.id.et_user_name_register, "13800000009");
        click(form, "获取");
        View dialog = dialog();
        String first = LoginFixtures.imageCode(server);
        type(dialog, R.id.identify_code_edit, first);
        click(dialog, "确定");
        assertTrue(texts(dialog).contains("该手机号已注册，请直接登录"));
        dialog.findViewById(R.id.identify_code_img).performClick();
        idle(0);
        type(form, R.id.et_user_name_register, PHONE);
        type(dialog, R.id.identify_code_edit, "1111"); // no image code has a 1
        click(dialog, "确定");
        assertTrue(texts(dialog).contains("图形验证码错误"));
        assertNull(LoginFixtures.sms(server, PHONE));
        type(dialog, R.id.identify_code_edit, LoginFixtures.imageCode(server));
        click(dialog, "确定");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(LoginFixtures.sms(server, PHONE));
    }

    @Test
    public void accountTokensAreKeptOncePerShopAndTheSessionOnlyWithAUser() {
        keep("\"t1\"", "AMAZON", "a", "S1", "US", null);
        keep("\"t2\"", "AMAZON", "a", "S1", "US", null);
        keep("\"t3\"", "AMAZON", "a", "S1", "UK", null);
        keep("\"t4\"", "EBAY", "e", null, null, "u1");
        keep("\"t5\"", "EBAY", "e2", null, null, "u1");
        keep("\"t6\"", "TAOBAO", "shop", null, null, null);
        keep("\"t7\"", "TMALL", "shop", null, null, null);
        keep("\"t8\"", "TAOBAO", "shop", null, null, null);
        assertEquals("[\"t2\",\"t3\",\"t5\",\"t7\",\"t8\"]", AccountTokenStore.getAccountTokenJson());

        UserStatusBean user = new UserStatusBean();
        UserSession.getInstance().setUserStatus(user);
        assertFalse(UserSession.getInstance().isLoggedIn());
        user.userId = 7;
        user.token = "tk";
        UserSession.getInstance().setUserStatus(user);
        UserSession.getInstance().userStatus = null; // as after a restart: read back from the store
        assertTrue(UserSession.getInstance().isLoggedIn());
        assertEquals("tk", UserSession.getInstance().getToken());
    }

    /** Home's 申请借款 while logged out with a kept shop: quick login with name and phone sent. */
    private static Activity quickLoginSent() {
        Activity home = home();
        click(home, "申请借款");
        Activity quick = next(home);
        View form = view(quick, NameAndPhoneFragment.class);
        type(form, R.id.et_user_name, "张三");
        type(form, R.id.et_mobile, PHONE);
        click(form, "下一步");
        return quick;
    }

    private static Activity home() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private void logIn(Activity login) {
        View form = view(login, LoginFragment.class);
        type(form, R.id.et_user_name, PHONE);
        type(form, R.id.et_password, "abc12345");
        click(form, "登录");
    }

    /** A shop added while logged out, its token kept as the shop screens keep it. */
    private void keepGuestShop(String account) {
        keep(LoginFixtures.guestShop(server, "TAOBAO", account), "TAOBAO", account, null, null, null);
    }


    /** The view of the latest fragment of a type the activity holds. */
    private static View view(Activity activity, Class<? extends Fragment> type) {
        View view = null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) view = f.getView();
        }
        return view;
    }

    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }


}
