package com.dranevex.stdmobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dranevex.tracker.CTAgent;
import com.zalneren.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startsWithStoreAndTracker() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getAppContext());
        assertTrue(Hawk.put("FIRST_START_UP", false));
        assertTrue(Hawk.contains("FIRST_START_UP"));
        assertNotNull(CTAgent.instance);
        assertNotNull(CTAgent.instance.session);
    }
}
