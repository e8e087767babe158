package com.dranevex.stdmobile.transformer;

import com.common.mvpframe.transformer.CommonTransformer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 在 io 线程请求，在主线程回调；错误转成 ApiException
 */
public class SchedulerTransformer<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.onErrorResumeNext(e -> Observable.error(CommonTransformer.toApiException(e)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
