package com.common.mvpframe;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.common.mvpframe.base.BaseHttpResult;
import com.common.mvpframe.exception.ApiException;
import com.common.mvpframe.transformer.CommonTransformer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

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
public class CommonTransformerTest {

    @Before
    public void runIoInline() {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
    }

    @After
    public void reset() {
        RxJavaHooks.reset();
    }

    private static TestSubscriber<String> run(Observable<BaseHttpResult<String>> source) {
        TestSubscriber<String> subscriber = new TestSubscriber<>();
        source.compose(new CommonTransformer<String>()).subscribe(subscriber);
        shadowOf(getMainLooper()).idle();
        return subscriber;
    }

    private static BaseHttpResult<String> parse(String json) {
        return new Gson().fromJson(json, new TypeToken<BaseHttpResult<String>>() {}.getType());
    }

    @Test
    public void successGivesTheData() {
        TestSubscriber<String> subscriber = run(Observable.just(parse("{\"code\":200,\"message\":\"ok\",\"data\":\"hello\"}")));
        subscriber.assertValue("hello");
        subscriber.assertCompleted();
    }

    @Test
    public void serverErrorGivesApiExceptionWithCodeAndMessage() {
        TestSubscriber<String> subscriber = run(Observable.just(parse("{\"code\":710,\"message\":\"额度不足\"}")));
        subscriber.assertNoValues();
        ApiException e = (ApiException) subscriber.getOnErrorEvents().get(0);
        assertEquals(710, e.code);
        assertEquals("额度不足", e.message);
    }

    @Test
    public void transportFailureGivesApiException() {
        TestSubscriber<String> subscriber = run(Observable.<BaseHttpResult<String>>error(new IOException("connection refused")));
        assertTrue(subscriber.getOnErrorEvents().get(0) instanceof ApiException);
    }
}
