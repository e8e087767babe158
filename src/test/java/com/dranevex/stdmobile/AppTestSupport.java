package com.dranevex.stdmobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dranevex.stdmobile.bean.AccountTokenBean;
import com.dranevex.stdmobile.bean.UserStatusBean;
import com.dranevex.stdmobile.util.AccountTokenStore;
import com.dranevex.stdmobile.util.UserSession;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.BackendServer;
import server.Fixtures;

/**
 * The host's part for tests: the backend replacement in-process on a free port, the app pointed at
 * it, requests run as soon as they are subscribed (the main looper then delivers their results),
 * and the started activities brought up as Android would.
 */
public abstract class AppTestSupport {

    protected BackendServer server;
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startServer() {
        server = BackendServer.start(0);
        System.setProperty("stdmobile.server", server.url());
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        UserSession.getInstance().userStatus = null;
        // FileProvider keeps the storage roots it first saw; each test has its own storage.
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void stopServer() {
        // The screens a test opened are closed as the system would, so none stays on the app-wide bus.
        for (int i = launched.size() - 1; i >= 0; i--) {
            try {
                launched.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished and destroyed
            }
        }
        launched.clear();
        RxJavaHooks.reset();
        System.clearProperty("stdmobile.server");
        server.stop();
    }

    /** A user signed up on the server and logged in on the app, as a login leaves them. */
    protected UserStatusBean login(String mobile) {
        Gson gson = new Gson();
        UserStatusBean user = gson.fromJson(gson.toJson(Fixtures.signedUp(server, mobile, "abc12345")), UserStatusBean.class);
        UserSession.getInstance().setUserStatus(user);
        return user;
    }

    /** A shop token kept on the phone, as an add-shop form keeps it. */
    public static void keep(String token, String platform, String account, String seller, String site, String ebay) {
        AccountTokenBean bean = new AccountTokenBean();
        bean.accountToken = token;
        bean.platform = platform;
        bean.account = account;
        bean.amazonSellerId = seller;
        bean.location = site;
        bean.ebayUniqueToken = ebay;
        AccountTokenStore.saveAccountToken(bean);
    }

    /** The text of the latest toast. */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs what the main looper has, the given time of delays included. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Creates, starts and resumes the activity an intent names, as the system does. */
    public static Activity launch(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            launched.add(controller);
            idle(0);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity that the given one started last, launched; null when it started none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : launch(intent);
    }

    /** The shown tappable view holding the text: the text view itself, the parent that takes taps, or a list row. */
    public static View tappable(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the shown text as a finger would, only when it is enabled: its tappable view, or its list row. */
    public static void click(View root, String text) {
        View view = tappable(root, text);
        assertTrue(text, view.isEnabled());
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        }
        idle(0);
    }

    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible text views, in screen order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
