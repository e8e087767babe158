package com.dranevex.stdmobile.net;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.transformer.CommonTransformer;
import com.dranevex.stdmobile.BaseApplication;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.observers.TestSubscriber;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class CommonTransformerTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        BaseApplication.deviceId = "device-1";
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        server.stop();
        RxJavaHooks.reset();
    }

    private TestSubscriber<Object> call() {
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        ApiClient.getInstance().createService(ApiService.class)
                .checkCanAccess(Collections.singletonMap("activityId", "3"))
                .compose(new CommonTransformer<>())
                .subscribe(subscriber);
        shadowOf(Looper.getMainLooper()).idle();
        return subscriber;
    }

    @Test
    public void successGivesTheData() {
        server.reply = "{\"code\":200,\"message\":\"ok\",\"data\":\"allowed\"}";
        TestSubscriber<Object> subscriber = call();
        subscriber.assertValue("allowed");
        subscriber.assertCompleted();
    }

    @Test
    public void errorCodeBecomesApiException() {
        server.reply = "{\"code\":710,\"message\":\"暂不可用\",\"data\":null}";
        TestSubscriber<Object> subscriber = call();
        ApiException e = (ApiException) subscriber.getOnErrorEvents().get(0);
        assertEquals(710, e.code);
        assertEquals("暂不可用", e.message);
    }
}
