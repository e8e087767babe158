package com.dranevex.stdmobile.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;

import com.common.mvpframe.utils.SignUtil;
import com.dranevex.stdmobile.AppTestSupport;
import com.dranevex.stdmobile.BaseApplication;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.MainActivity;
import com.dranevex.stdmobile.activity.SplashActivity;
import com.dranevex.tracker.CTAgent;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.TrackerFixtures;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest extends AppTestSupport {

    private Application app;

    @Before
    public void freshTracker() {
        app = RuntimeEnvironment.getApplication();
        CTAgent.instance = null;
        CTAgent.init(app, "stdmobile", "official");
        idleTracker();
    }

    private static void idleTracker() {
        shadowOf(CTAgent.instance.dispatcher.getLooper()).idle();
    }

    private static long count(String table) {
        return DatabaseUtils.queryNumEntries(CTAgent.instance.database.getReadableDatabase(), table);
    }

    @Test
    public void pageViewAndClickReachTheServerAndLeaveTheDatabase() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle(0);
        home.get().findViewById(R.id.apply_qualification).performClick();
        home.pause();
        idleTracker();

        List<String> received = TrackerFixtures.tracked(server, "stdmobile");
        assertTrue(received.stream().anyMatch(r -> r.startsWith("pageload?") && r.contains("page=%E5%95%86%E9%80%9A%E8%B4%B7")));
        assertTrue(received.stream().anyMatch(r -> r.startsWith("click?") && r.contains("label=qualification")));
        assertTrue(received.stream().anyMatch(r -> r.startsWith("pageend?")));
        assertEquals(0, count("event"));
        // The newest page row stays until a later page follows it.
        assertTrue(count("activity") <= 1);
    }

    @Test
    public void sessionContinuesWithinThirtyMinutesAndIsNewAfter() {
        String first = CTAgent.instance.session.sessionId;
        endedMinutesAgo(first, 20, 10);
        restartTracker();
        assertEquals(first, CTAgent.instance.session.sessionId);
        assertTrue(CTAgent.instance.session.duration >= 20 * 60000L);

        endedMinutesAgo(first, 40, 0);
        restartTracker();
        assertNotEquals(first, CTAgent.instance.session.sessionId);
        // The ended session was sent with its idle time and deleted.
        assertTrue(TrackerFixtures.tracked(server, "stdmobile").stream().anyMatch(
                r -> r.startsWith("session?sessionid=" + first) && Long.parseLong(r.replaceAll(".*idletime=(\\d+).*", "$1")) >= 40 * 60000L));
        assertEquals(1, count("session"));
    }

    /** The session started the given minutes ago and lasted the given minutes. */
    private static void endedMinutesAgo(String sessionId, int startedAgo, int lasted) {
        CTAgent.instance.database.getWritableDatabase().execSQL("update session set start_time=?, duration=? where session_id=?",
                new Object[]{System.currentTimeMillis() - startedAgo * 60000L, lasted * 60000L, sessionId});
    }

    /** A new process: a new agent reads the stored sessions; the old one's sends end first. */
    private void restartTracker() {
        idleTracker();
        CTAgent.instance = null;
        CTAgent.init(app, "stdmobile", "official");
        idleTracker();
    }

    @Test
    public void serverRefusesARequestWhoseParameterWasChanged() throws Exception {
        Map<String, String> params = new TreeMap<>();
        params.put("platform", "ANDROID");
        params.put("version", "1.0.0");
        params.put("timestamp", "1700000000");
        params.put("signature", SignUtil.sign(params));
        assertEquals(200, code(get(params)));
        params.put("version", "9.9.9");
        assertEquals(403, code(get(params)));
    }

    private String get(Map<String, String> params) throws Exception {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            query.append(query.length() == 0 ? "?" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/1.0/app/banners" + query).openConnection();
        try (InputStream in = connection.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    private static int code(String envelope) {
        return new com.google.gson.JsonParser().parse(envelope).getAsJsonObject().get("code").getAsInt();
    }

    @Test
    public void deviceIdIsMadeOnceAndSentAtEveryStart() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        BaseApplication.deviceId = "";
        launch(new Intent(app, SplashActivity.class));
        String first = BaseApplication.deviceId;
        assertTrue(first.length() > 0);

        // The next start: a new process reads the id kept in the installation file.
        BaseApplication.deviceId = "";
        app.onCreate();
        assertEquals(first, BaseApplication.deviceId);
        launch(new Intent(app, SplashActivity.class));

        List<Map<String, String>> devices = TrackerFixtures.devices(server);
        assertEquals(2, devices.size());
        assertEquals(first, devices.get(0).get("deviceId"));
        assertEquals(first, devices.get(1).get("deviceId"));
    }
}
