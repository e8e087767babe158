package com.dranevex.stdmobile.net;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import com.zalneren.hawk.Hawk;
import com.common.mvpframe.utils.LogUtil;
import com.common.mvpframe.utils.NetUtils;
import com.dranevex.stdmobile.BaseApplication;

/**
 * @class CacheLoader
 */
public class CacheLoader {
    /**
     * 网络缓存加载器
     *
     * @param key                     缓存时的key值
     * @param network                 一个请求网络的Observable
     * @param saveCacheOnNet          是否将网络返回结果存入缓存
     * @param skipCacheWhenConnected  如果网络正常，是(true)否(false)直接请求网络而不读缓存
     */

    public static <T> Observable<T> loadWithCache(String key, Observable<T> network, boolean saveCacheOnNet, boolean skipCacheWhenConnected) {
        Observable cache = Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                loadFromCache((Subscriber<? super T>) o);
            }

            public void loadFromCache(Subscriber<? super T> subscriber) {
                Object cacheData = Hawk.get(key);
                LogUtil.e("from net cache");
                // A null lookup completes without emitting anything, so no null item reaches the
                // subscriber from the cache side.
                if (cacheData != null) {
                    subscriber.onNext((T) cacheData);
                } else {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());

        if (saveCacheOnNet) {
            network = network.map(t -> {
                LogUtil.e("from net result");
                // Null results are not written, so a null network reply never replaces a stored
                // value.
                if (t != null) {
                    Hawk.put(key, t);
                }
                return t;
            });
        }

        // Both conditions must hold to skip the cache. Offline, the cache is always read first,
        // whatever skipCacheWhenConnected says.
        if (NetUtils.isConnected(BaseApplication.getAppContext()) && skipCacheWhenConnected) {
            //网络正常且skipCacheWhenConnected为true，直接请求网络
            return network;
        } else {
            //否则先发出缓存数据，再发出网络数据
            return Observable.concat(cache, network).takeFirst(t -> (t != null));
        }
    }


}
