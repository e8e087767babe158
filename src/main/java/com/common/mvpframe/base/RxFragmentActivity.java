package com.common.mvpframe.base;

import android.os.Bundle;
import android.support.v4.app.h;

import com.e.a.a_2;
import com.e.a.c_2;

/**
 * 用来支持rxLifeCycle
 */

public class RxFragmentActivity extends h {

    private final c.i.a_2<com.e.a.a_2> lifecycleSubject = c.i.a_2.f();

    public final c.b_2<a_2> lifecycle() {
        return lifecycleSubject.c();
    }

    /**
     * Unlike the other two accessors this one is not final, so subclasses may override it.
     */
    public <T> c.b_2.e<T, T> bindUntilEvent(a_2 event) {
        return c_2.a(lifecycleSubject, event);
    }

    public final <T> c.b_2.e<T, T> bindToLifecycle() {
        return c_2.a(lifecycleSubject);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events go out after super for start phases and before super for PAUSE, STOP and DESTROY,
        // so bound work ends before teardown.
        lifecycleSubject.onNext(a_2.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(a_2.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(a_2.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(a_2.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(a_2.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(a_2.DESTROY);
        super.onDestroy();
    }
}
