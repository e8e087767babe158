package com.common.mvpframe.transformer;

import com.common.mvpframe.base.BaseHttpResult;
import com.common.mvpframe.exception.ApiException;

import retrofit2.HttpException;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 拆开 BaseHttpResult：成功给出 data，否则以服务端的 code 和 message 抛 ApiException；
 * 网络错误也转成 ApiException。请求在 io 线程，结果回到主线程。
 */
public class CommonTransformer<T> implements Observable.Transformer<BaseHttpResult<T>, T> {
    /** 服务端表示成功的 code */
    private static final int SUCCESS = 200;

    @Override
    public Observable<T> call(Observable<BaseHttpResult<T>> observable) {
        return observable
                .map(result -> {
                    if (result.code != SUCCESS) {
                        throw new ApiException(result.code, result.message);
                    }
                    return result.data;
                })
                .onErrorResumeNext(e -> Observable.error(toApiException(e)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            return new ApiException(((HttpException) e).code(), "网络错误，请稍后重试");
        }
        return new ApiException(-1, "网络连接失败，请检查网络");
    }
}
