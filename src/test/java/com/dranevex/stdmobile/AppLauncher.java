package com.dranevex.stdmobile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.dranevex.stdmobile.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): the backend replacement and the launcher under Robolectric, the splash delay
 * let pass, then each screen the app reaches printed with its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends AppTestSupport {

    @Test
    public void start() {
        System.out.println("Backend replacement at " + server.url());
        Activity screen = launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        print(screen);
        idle(2000);
        screen = next(screen);
        print(screen);
        if (screen.findViewById(R.id.viewpager_guide) != null) {
            ViewPager pager = screen.findViewById(R.id.viewpager_guide);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            idle(0);
            screen.findViewById(R.id.action_btn).performClick();
            screen = next(screen);
            print(screen);
        }
        ViewPager banners = screen.findViewById(R.id.viewpager);
        if (banners != null && banners.getAdapter() != null) {
            System.out.println("  banners from the server: " + banners.getAdapter().getCount());
        }
    }

    private static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
