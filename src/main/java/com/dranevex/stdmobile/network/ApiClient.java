/*
 * Builds one Retrofit instance on first use and shares it with every API interface made through
 * create(). It is backed by an OkHttp client with a disk cache, persisted cookies and a step that
 * rewrites each request URL through ServerConfig. Requests pass the header interceptor, then the
 * URL rewrite, then logging, before reaching the network. The two request helpers apply the
 * scheduler transformer to an Rx call, attach the progress dialog to its subscription and pass it
 * to CacheLoader under a cache key.
 */
package com.dranevex.stdmobile.network;

import retrofit2.Retrofit;

import com.common.mvpframe.CoreApp;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.dranevex.stdmobile.BaseApplication;
import com.dranevex.stdmobile.config.ServerConfig;
import com.dranevex.stdmobile.net.CacheLoader;
import com.dranevex.stdmobile.cache.CacheManager;
import com.dranevex.stdmobile.transformer.SchedulerTransformer;
import com.dranevex.stdmobile.util.CookieStore;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Http客户端
 */

public class ApiClient {

    private ApiClient() {
    }

    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private String baseUrl = "http://service.example";

    /**
     * Every call reuses the Retrofit built on the first call, so all interfaces share one
     * connection pool, cache and cookie jar.
     */
    public <T> T create(Class<T> apiClazz) {
        return buildRetrofit(baseUrl).create(apiClazz);
    }


    /**
     * The holder class is initialized by the JVM on the first getInstance call, which makes
     * creation thread-safe without explicit locking.
     */
    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    /**
     * The outer check skips the lock once the instance is built, and the inner check stops a
     * thread that waited on the lock from building a second one; baseUrl only matters for the
     * first build.
     */
    private Retrofit buildRetrofit(String baseUrl) {
        if (retrofit == null) {
            synchronized (CacheManager.class) {
                if (retrofit == null) {
                    //请求拦截器
                    Interceptor headerInterceptor = createRequestInterceptor();

                    //Http日志拦截器
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    // At NONE the interceptor writes nothing; HEADERS or BODY would log each
                    // request after the ServerConfig rewrite.
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

                    //缓存
                    File cacheFile = new File(CoreApp.getAppContext().getCacheDir(), "cache");
                    // 1024 * 1024 * 50 = 52,428,800 bytes; OkHttp evicts the least recently used
                    // entries beyond that and only stores responses whose HTTP headers allow
                    // caching.
                    Cache cache = new Cache(cacheFile, 1024 * 1024 * 50);

                    //OkHttpClient的创建
                    okHttpClient = new OkHttpClient.Builder()
                            //添加请求拦截器
                            .addInterceptor(headerInterceptor)
                            //按 ServerConfig 改写请求地址
                            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(ServerConfig.getInstance().resolve(chain.request().url().toString())).build()))
                            //添加日志拦截器
                            .addInterceptor(loggingInterceptor)
                            //设置Cookie存取方案
                            .cookieJar(new AppCookieJar())
                            //设置缓存方案
                            .cache(cache)
                            //设置连接超时、读取超时、写入超时时长
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .build();

                    //Retrofit的创建
                    retrofit = new Retrofit.Builder()
                            //添加服务器根路径
                            .baseUrl(baseUrl)
                            //添加OkHttpClient对象
                            .client(okHttpClient)
                            .addCallAdapterFactory(retrofit2.adapter.rxjava.RxJavaCallAdapterFactory.create())
                            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }

    /**
     * Rebuilds each request with its own method and body and adds nothing, so the next interceptor
     * sees an equivalent request.
     */
    private static Interceptor createRequestInterceptor() {
        return chain -> {
            Request request = chain.request();
            return chain.proceed(request.newBuilder()
                    .method(request.method(), request.body())
                    .build());
        };
    }

    private class AppCookieJar implements CookieJar {

        private final CookieStore cookieStore;

        public AppCookieJar() {
            this.cookieStore = new CookieStore(BaseApplication.getAppContext());
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // Each cookie is filed under the response URL, and CookieStore decides which later
            // requests it matches.
            if (cookies!=null&&cookies.size()>0){
                for (Cookie item : cookies) {
                    cookieStore.add(url, item);
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // OkHttp's cookie handling runs after the application interceptors, so the lookup uses
            // the URL already rewritten by ServerConfig.
            return cookieStore.get(url);
        }
    }

    /**
     * 按指定的缓存键缓存
     */
    public void requestWithCache(rx.Observable call, final ProgressSubscriber subscriber, String cacheKey, boolean needCache, boolean forceNet) {
        // The dialog is shown only when the wrapped call itself is subscribed, and whether that
        // happens is decided inside CacheLoader.
        CacheLoader.loadWithCache(cacheKey,
                call.compose(new SchedulerTransformer())
                        .doOnSubscribe(() -> {
                            subscriber.showProgressDialog();
                        }), needCache,forceNet).subscribe(subscriber);
    }




    /**
     * 使用默认缓存
     */
    public void requestDefaultCache(rx.Observable call, final ProgressSubscriber subscriber, boolean needProgress) {
        // Every call uses the fixed key "cache_default" with needCache false and forceNet true,
        // and the dialog appears only when needProgress is set.
        CacheLoader.loadWithCache("cache_default",
                call.compose(new SchedulerTransformer())
                        .doOnSubscribe(() -> {
                            if (needProgress) {
                                subscriber.showProgressDialog();
                            }
                        }), false,true).subscribe(subscriber);
    }
}
