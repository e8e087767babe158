package com.common.mvpframe.base;

import com.common.mvpframe.RxManager;

/**
 * Presenter 基类，V 是它的视图
 */
public abstract class CoreBasePresenter<V> {
    public V mView;
    public RxManager mRxManager = new RxManager();

    public void attachVM(V view) {
        this.mView = view;
        onStart();
    }

    public void detachVM() {
        mRxManager.clear();
        mView = null;
    }

    public abstract void onStart();
}
