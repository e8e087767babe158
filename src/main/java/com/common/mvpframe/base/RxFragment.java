/*
 * Publishes each Fragment lifecycle callback as a FragmentEvent on a BehaviorSubject, so Rx chains
 * can end at a chosen event through RxLifecycle. Events from attach to resume are sent after super
 * runs. Events from pause to detach are sent before super runs, so bound streams stop while the
 * fragment is still in that state. bindUntilEvent ends at a named event; bindToLifecycle lets
 * RxLifecycle pick the matching end event.
 */
package com.common.mvpframe.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.trello.rxlifecycle.FragmentEvent;

/**
 * 用来支持rxLifeCycle
 */

public class RxFragment  extends Fragment{

    /**
     * A BehaviorSubject replays the latest event to new subscribers, so a chain bound late still
     * sees the current state.
     */
    private final rx.subjects.BehaviorSubject<com.trello.rxlifecycle.FragmentEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();

    public final rx.Observable<FragmentEvent> lifecycle() {
        // asObservable hides the subject, so callers cannot push events into it.
        return lifecycleSubject.asObservable();
    }

    public final <T> rx.Observable.Transformer<T, T> bindUntilEvent(FragmentEvent event) {
        return com.trello.rxlifecycle.RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    public final <T> rx.Observable.Transformer<T, T> bindToLifecycle() {
        return com.trello.rxlifecycle.RxLifecycle.bindFragment(lifecycleSubject);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext( FragmentEvent.CREATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
