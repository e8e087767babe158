package com.dranevex.stdmobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.dranevex.stdmobile.AppTestSupport;
import com.dranevex.stdmobile.BaseApplication;
import com.dranevex.stdmobile.R;
import com.dranevex.stdmobile.activity.GuideActivity;
import com.dranevex.stdmobile.activity.MainActivity;
import com.dranevex.stdmobile.activity.SplashActivity;
import com.zalneren.hawk.Hawk;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.HomeFixtures;

/** The splash, the device registration and the first-run guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Before
    public void freshInstall() {
        BaseApplication.deviceId = "";
    }

    private static Activity splash() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    @Test
    public void splashRegistersTheDeviceThenShowsTheGuideOnTheFirstStart() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity splash = splash();
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(texts(splash).contains("商通贷"));

        String id = BaseApplication.deviceId;
        assertEquals(32, id.length());
        assertEquals(id, new String(Files.readAllBytes(new File(splash.getFilesDir(), "installation").toPath())));
        Map<String, String> device = HomeFixtures.devices(server).get(0);
        assertEquals(id, device.get("deviceId"));
        assertEquals("1.0.0", device.get("version"));
        assertEquals("-1", device.get("jpushToken"));

        idle(1900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(100);
        assertTrue(next(splash) instanceof GuideActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheSplashOpensNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        idle(2000);
        assertNull(shadowOf(splash.get()).peekNextStartedActivity());
    }

    @Test
    public void guideLastPageOpensHomeAndLaterStartsSkipIt() {
        Activity splash = splash();
        idle(2000);
        Activity guide = next(splash);
        ViewPager pager = guide.findViewById(R.id.viewpager_guide);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        idle(0);
        assertTrue(texts(guide).contains("立即体验"));
        guide.findViewById(R.id.action_btn).performClick();
        assertFalse(Hawk.get("FIRST_START_UP", true));
        assertTrue(guide.isFinishing());
        assertTrue(next(guide) instanceof MainActivity);

        Activity again = splash();
        idle(2000);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneStateIsAskedAndItsGrantSetsTheDeviceId() {
        FragmentActivity splash = (FragmentActivity) splash();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("", BaseApplication.deviceId);
        assertEquals("", HomeFixtures.devices(server).get(0).get("deviceId"));

        Fragment asker = splash.getSupportFragmentManager().getFragments().get(0);
        asker.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(32, BaseApplication.deviceId.length());
    }
}
