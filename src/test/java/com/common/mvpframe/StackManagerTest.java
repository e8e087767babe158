package com.common.mvpframe;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.mvpframe.widget.stacklibrary.StackManager;
import com.dranevex.stdmobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StackManagerTest {

    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }
    }

    private FragmentActivity activity;
    private StackManager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.frameLayoutId);
        activity.setContentView(container);
        manager = new StackManager(activity);
    }

    @Test
    public void pushShowsNewFragmentAndBackPopsIt() {
        Fragment first = new PageFragment();
        Fragment second = new PageFragment();
        manager.setFragment(first);
        shadowOf(getMainLooper()).idle();
        assertTrue(first.isVisible());

        manager.addFragment(first, second, null);
        shadowOf(getMainLooper()).idle();
        assertTrue(second.isVisible());
        assertTrue(first.isHidden());

        manager.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertFalse(second.isAdded());
        assertTrue(first.isVisible());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAtTheBottomFinishesTheActivity() {
        manager.setFragment(new PageFragment());
        shadowOf(getMainLooper()).idle();
        manager.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
