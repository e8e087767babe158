package com.common.mvpframe.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.e.a.b_2;

/**
 * 用来支持rxLifeCycle
 */

public class RxFragment  extends Fragment{

    /**
     * Every lifecycle callback below pushes its event into this subject, which lifecycle() and the
     * bind methods read from.
     */
    private final c.i.a_2<com.e.a.b_2> lifecycleSubject = c.i.a_2.f();

    public final c.b_2<b_2> lifecycle() {
        return lifecycleSubject.c();
    }

    public final <T> c.b_2.e<T, T> bindUntilEvent(b_2 event) {
        return com.e.a.c_2.a(lifecycleSubject, event);
    }

    public final <T> c.b_2.e<T, T> bindToLifecycle() {
        return com.e.a.c_2.b(lifecycleSubject);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Start-of-phase events are sent after super, so subscribers see the fragment already in
        // that state.
        lifecycleSubject.onNext(b_2.ATTACH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext( b_2.CREATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(b_2.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(b_2.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(b_2.RESUME);
    }

    @Override
    public void onPause() {
        // End-of-phase events are sent before super, so work bound to PAUSE and later events stops
        // before the fragment tears down.
        lifecycleSubject.onNext(b_2.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(b_2.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(b_2.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(b_2.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(b_2.DETACH);
        super.onDetach();
    }
}
