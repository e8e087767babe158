/*
 * Subscriber base that casts every error to ApiException and hands it to a typed onError.
 */
package com.common.mvpframe.base;

import rx.Subscriber;

import com.common.mvpframe.exception.ApiException;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        onError((ApiException) e);
    }

    protected abstract void onError(ApiException apiException);
}
