package com.dranevex.stdmobile.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalneren.hawk.Hawk;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Observable;
import rx.observers.TestSubscriber;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class CacheLoaderTest {
    private int requests;

    @Before
    public void setUp() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    private Observable<String> network(String reply) {
        return Observable.fromCallable(() -> {
            requests++;
            return reply;
        });
    }

    private List<String> load(String key, Observable<String> network) {
        TestSubscriber<String> subscriber = new TestSubscriber<>();
        CacheLoader.loadWithCache(key, network, true, false).subscribe(subscriber);
        shadowOf(Looper.getMainLooper()).idle();
        subscriber.assertCompleted();
        return subscriber.getOnNextEvents();
    }

    @Test
    public void cachedValueComesFirstAndNoRequestIsMade() {
        Hawk.put("cache_test", "cached");
        assertEquals(Collections.singletonList("cached"), load("cache_test", network("net")));
        assertEquals(0, requests);
    }

    @Test
    public void withoutCacheTheNetworkResultIsStored() {
        assertEquals(Collections.singletonList("net"), load("cache_test", network("net")));
        assertEquals(1, requests);
        assertEquals("net", Hawk.get("cache_test"));
    }

    @Test
    public void nullIsNeverStored() {
        assertTrue(load("cache_test", network(null)).isEmpty());
        assertEquals(1, requests);
        assertFalse(Hawk.contains("cache_test"));
    }
}
