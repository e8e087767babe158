/*
 * Ties event-bus registrations and Rx subscriptions of one owner together so they can all be ended
 * in one call. on() registers an observable for an event name on the bus and subscribes the
 * callback to it. add() collects any other subscription. clear() unsubscribes all of them, then
 * unregisters every observable this manager registered, including those replaced by a repeated
 * name. post() forwards to the same bus.
 */
package com.common.mvpframe;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 类描述：统一结束rx订阅
 */

public class RxManager {
    public RxBus mRxBus = RxBus.$();
    //每个rx用一个map管理
    private Map<String, rx.Observable<?>> mObservables = new HashMap<>();
    //同名重复注册时被替换下来的被观察者
    private List<Map.Entry<String, rx.Observable<?>>> mReplacedObservables = new ArrayList<>();
    /*管理订阅者者*/
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * rxjava 注册订阅，统一管理
     *
     * @param eventName rxbus Tag标识
     * @param action1   回调方法
     */
    public void on(String eventName, rx.functions.Action1<Object> action1) {
        // Registering the same eventName twice replaces the map entry; the earlier observable is
        // kept aside so clear() still unregisters it.
        rx.Observable<Object> mObservable = mRxBus.register(eventName);
        rx.Observable<?> previous = mObservables.put(eventName, mObservable);
        if (previous != null) {
            mReplacedObservables.add(new AbstractMap.SimpleEntry<String, rx.Observable<?>>(eventName, previous));
        }
        // The callback runs on the Android main thread. Because an error action is supplied, a
        // failing stream prints its stack trace instead of RxJava raising
        // OnErrorNotImplementedException.
        mCompositeSubscription.add(mObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, throwable -> {
                    throwable.printStackTrace();
                }));
    }

    /**
     * 订阅添加到集合,统一销毁
     */
    public void add(Subscription m) {
        mCompositeSubscription.add(m);
    }

    /**
     * 取消订阅 清空
     */
    public void clear() {
        //取消订阅
        mCompositeSubscription.unsubscribe();
        //如果map还有存留.移除观察这和被观察者
        Iterator<Map.Entry<String, rx.Observable<?>>> iterator = mObservables.entrySet().iterator();

        // Each current pair is passed back to the bus's unregister with the same name and
        // observable that register returned.
        while (iterator.hasNext()) {
            Map.Entry<String, rx.Observable<?>> entry = iterator.next();
            mRxBus.unregister(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, rx.Observable<?>> replaced : mReplacedObservables) {
            mRxBus.unregister(replaced.getKey(), replaced.getValue());
        }
        // The replaced list is emptied so a second clear() does not unregister those observables
        // again.
        mReplacedObservables.clear();
    }

    public void post(Object tag, Object content) {
        mRxBus.post(tag, content);
    }
}
