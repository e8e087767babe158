/*
 * Activity counterpart that emits each lifecycle callback as an ActivityEvent on a BehaviorSubject
 * for RxLifecycle. CREATE, START and RESUME are sent after super runs. PAUSE, STOP and DESTROY are
 * sent before it, so bound streams end before the activity leaves that state. bindToLifecycle lets
 * RxLifecycle choose the closing event for the current one.
 */
package com.common.mvpframe.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.RxLifecycle;

/**
 * 用来支持rxLifeCycle
 */

public class RxFragmentActivity extends FragmentActivity {

    private final rx.subjects.BehaviorSubject<com.trello.rxlifecycle.ActivityEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();

    public final rx.Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    /**
     * Unlike the other accessors this one is not final, so subclasses may override it.
     */
    public <T> rx.Observable.Transformer<T, T> bindUntilEvent(ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    public final <T> rx.Observable.Transformer<T, T> bindToLifecycle() {
        return RxLifecycle.bindActivity(lifecycleSubject);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }
}
