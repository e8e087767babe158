package com.dranevex.stdmobile.net;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscription;

import com.common.mvpframe.CoreApp;
import com.common.mvpframe.subscriber.ProgressSubscriber;
import com.common.mvpframe.transformer.CommonTransformer;
import com.common.mvpframe.utils.AppUtils;
import com.common.mvpframe.utils.NetUtils;
import com.common.mvpframe.utils.SignUtil;
import com.dranevex.stdmobile.BaseApplication;
import com.dranevex.stdmobile.config.ServerConfig;
import com.dranevex.stdmobile.util.ChannelReader;
import com.dranevex.stdmobile.util.DeviceIdHelper;
import com.dranevex.stdmobile.util.UserSession;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * @class ApiClient
 */
public class ApiClient {
    /**
     * Every relative path in ApiService is resolved against this value, and it is read only once,
     * when the Retrofit instance is first built.
     */
    private String baseUrl = "https://api.example";
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;

    private ApiClient() {
    }

    public <T> T createService(Class<T> cls) {
        return getRetrofit(baseUrl).create(cls);
    }

    public static ApiClient getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Only GET and POST requests get the common fields and a signature. Requests with any other
     * method pass through unchanged.
     */
    private static Interceptor createSignInterceptor() {
        return chain -> {
            Request request = chain.request();
            if (request.method().equals("GET")) {
                request = addCommonParams(request);
            } else if (request.method().equals("POST")) {
                request = addFormParams(request);
            }
            HttpUrl url = request.url().newBuilder().build();
            return chain.proceed(request.newBuilder().url(url).build());
        };
    }

    private static Interceptor createRequestInterceptor() {
        return chain -> {
            Request request = chain.request();
            return chain.proceed(request.newBuilder().method(request.method(), request.body()).build());
        };
    }

    /**
     * Builds the OkHttpClient and Retrofit only once, under the ApiClient.class lock. The baseUrl
     * argument counts only on the first call; later calls return the first instance whatever they
     * pass.
     */
    public Retrofit getRetrofit(String baseUrl) {

        if (retrofit == null) {
            synchronized (ApiClient.class) {
                if (retrofit == null) {
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
                    File cacheDirectory = new File(CoreApp.getAppContext().getCacheDir(), "cache");
                    // The response cache holds 50 * 1024 * 1024 = 52,428,800 bytes, in a "cache"
                    // folder under the app cache directory.
                    Cache cache = new Cache(cacheDirectory, 50 * 1024 * 1024);

                    // Order matters here. The signing interceptor runs first, so the later
                    // interceptors, logging included when enabled, see the fields and signature it
                    // added.
                    okHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(createSignInterceptor())
                            .addInterceptor(createRequestInterceptor())
                            // Every URL, absolute ones included, goes to the server ServerConfig names.
                            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(ServerConfig.getInstance().resolve(chain.request().url().toString())).build()))
                            .addInterceptor(loggingInterceptor)
                            .cache(cache)
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .build();

                    retrofit = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(okHttpClient)
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }

    /**
     * Adds the common fields to the query string, then signs every query parameter, the caller's
     * and the common ones alike. The result goes in as "signature", which is not part of its own
     * input.
     */
    private static Request addCommonParams(Request request) {
        HttpUrl.Builder builder = request.url().newBuilder();
        // The value is in seconds, not milliseconds: 12,345,678 ms becomes 12345.
        builder.addQueryParameter("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        builder.addQueryParameter("appVersion", AppUtils.getAppVersionName(BaseApplication.getAppContext()));
        builder.addQueryParameter("osVersion", android.os.Build.VERSION.RELEASE);
        builder.addQueryParameter("platform", "ANDROID");
        builder.addQueryParameter("model", android.os.Build.MODEL);
        builder.addQueryParameter("channel", ChannelReader.getChannelOrDefault(BaseApplication.getAppContext(), "examplecorp"));
        if (NetUtils.isWifi(BaseApplication.getAppContext())) {
            builder.addQueryParameter("net", "wifi");
        } else {
            builder.addQueryParameter("net", "mobile");
        }
        builder.addQueryParameter("imei", DeviceIdHelper.getImei(BaseApplication.getAppContext()));
        builder.addQueryParameter("deviceId", BaseApplication.deviceId);
        // The token is added only while UserSession reports a login, and it is read afresh for
        // each request.
        if (UserSession.getInstance().isLoggedIn()) {
            builder.addQueryParameter("token", UserSession.getInstance().getToken());
        }
        HttpUrl url = builder.build();
        Set<String> paramNames = url.queryParameterNames();
        List<String> paramNameList = new ArrayList<>();
        if (paramNames != null) {
            paramNameList.addAll(paramNames);
        }
        Collections.sort(paramNameList);
        HashMap<String, String> signParamMap = new HashMap<>();
        for (int i = 0; i < paramNameList.size(); i++) {
            // A repeated name keeps only its first value for signing. If the caller already put
            // token=abc in the URL, abc is signed, although the session token is sent as well.
            if (url.queryParameterValues(paramNameList.get(i)) != null
                    && url.queryParameterValues(paramNameList.get(i)).size() > 0) {
                signParamMap.put(paramNameList.get(i), url.queryParameterValues(paramNameList.get(i)).get(0));
            } else {
                signParamMap.put(paramNameList.get(i), "");
            }
        }
        String signString = SignUtil.sign(signParamMap);
        HttpUrl httpUrl = url.newBuilder().addQueryParameter("signature", signString).build();
        return request.newBuilder().url(httpUrl).build();
    }

    /**
     * Rebuilds the POST body in this order: the caller's fields, then the common fields, then the
     * signature. A missing body, or one that is not a FormBody, is replaced by a form holding only
     * the common fields.
     */
    private static Request addFormParams(Request request) throws UnsupportedEncodingException {
        FormBody.Builder formBuilder = new FormBody.Builder();
        FormBody formBody = null;
        if (request.body() instanceof FormBody) {
            formBody = (FormBody) request.body();
        } else {
            formBody = formBuilder.build();
        }
        for (int i = 0; i < formBody.size(); i++) {
            // addEncoded keeps the caller's existing percent-encoding, so values are not encoded a
            // second time.
            formBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
        }
        if (UserSession.getInstance().isLoggedIn()) {
            formBuilder.addEncoded("token", UserSession.getInstance().getToken());
        }

        formBuilder.addEncoded("appVersion", AppUtils.getAppVersionName(BaseApplication.getAppContext()));
        formBuilder.addEncoded("osVersion", android.os.Build.VERSION.RELEASE);
        formBuilder.addEncoded("platform", "ANDROID");
        formBuilder.addEncoded("model", android.os.Build.MODEL);
        formBuilder.addEncoded("channel", ChannelReader.getChannelOrDefault(BaseApplication.getAppContext(), "examplecorp"));
        if (NetUtils.isWifi(BaseApplication.getAppContext())) {
            formBuilder.addEncoded("net", "wifi");
        } else {
            formBuilder.addEncoded("net", "mobile");
        }
        formBuilder.addEncoded("imei", DeviceIdHelper.getImei(BaseApplication.getAppContext()));
        formBuilder.addEncoded("deviceId", BaseApplication.deviceId);
        formBuilder.addEncoded("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

        formBody = formBuilder.build();
        Map<String, String> paramsMap = new HashMap<>();
        List<String> paramsSorted = new ArrayList<>();
        for (int i = 0; i < formBody.size(); i++) {
            paramsSorted.add(formBody.name(i));
            // Values are URL-decoded before signing, so the signature covers the decoded text;
            // "a%20b" is signed as "a b".
            paramsMap.put(formBody.name(i), URLDecoder.decode(formBody.encodedValue(i),"UTF-8"));
        }
        Map<String, String> signParamMap = new HashMap<>();
        for (int i = 0; i < paramsSorted.size(); i++) {

            // With a repeated name the later value wins. A caller-supplied token is replaced here
            // by the session token appended after it, which is the opposite of the GET path.
            signParamMap.put(paramsSorted.get(i), paramsMap.get(paramsSorted.get(i)));
        }
        String signString = SignUtil.sign(signParamMap);
        formBuilder.addEncoded("signature", signString);
        formBody = formBuilder.build();
        return request.newBuilder().post(formBody).build();
    }

    /**
     * This overload always shows the progress dialog; the next one makes it optional.
     */
    public void requestWithCache(Observable observable, ProgressSubscriber subscriber, String key, boolean saveCacheOnNet, boolean skipCacheWhenConnected) {
        Observable commonObservable = observable.compose(new CommonTransformer());
        CacheLoader.loadWithCache(key, commonObservable.doOnSubscribe(() -> {
            subscriber.showProgressDialog();
        }), saveCacheOnNet, skipCacheWhenConnected).subscribe(subscriber);
    }

    public void requestWithCache(Observable observable, ProgressSubscriber subscriber, String key,
                                 boolean saveCacheOnNet, boolean skipCacheWhenConnected, boolean showProgressDialog) {
        Observable commonObservable = observable.compose(new CommonTransformer());
        CacheLoader.loadWithCache(key, commonObservable.doOnSubscribe(() -> {
            if (showProgressDialog) {
                subscriber.showProgressDialog();
            }
        }), saveCacheOnNet, skipCacheWhenConnected).subscribe(subscriber);
    }

    /**
     * All default-cache calls share the key "cache_default" and never write to it, because
     * saveCacheOnNet is false. When connected they go straight to the network. Offline, whatever
     * is stored under that key is emitted first and must be of the type the subscriber expects.
     */
    public void requestWithDefaultCache(Observable observable, ProgressSubscriber subscriber) {
        Observable commonObservable = observable.compose(new CommonTransformer());
        CacheLoader.loadWithCache("cache_default", commonObservable.doOnSubscribe(() -> {
            subscriber.showProgressDialog();
        }), false, true).subscribe(subscriber);
    }

    public void requestWithDefaultCache(Observable observable, ProgressSubscriber subscriber, boolean showProgressDialog) {
        Observable commonObservable = observable.compose(new CommonTransformer());
        CacheLoader.loadWithCache("cache_default", commonObservable.doOnSubscribe(() -> {
            if (showProgressDialog) {
                subscriber.showProgressDialog();
            }
        }), false, true).subscribe(subscriber);
    }

    /**
     * This works like the overload above, but it hands the Subscription back so the caller can end
     * the request.
     */
    public Subscription requestWithDefaultCacheSubscription(Observable observable, ProgressSubscriber subscriber, boolean showProgressDialog) {
        Observable commonObservable = observable.compose(new CommonTransformer());
        return CacheLoader.loadWithCache("cache_default", commonObservable.doOnSubscribe(() -> {
            if (showProgressDialog) {
                subscriber.showProgressDialog();
            }
        }), false, true).subscribe(subscriber);
    }

    /**
     * Like requestWithDefaultCache, without the cache.
     */
    public void request(Observable observable, ProgressSubscriber subscriber, boolean showProgressDialog) {
        observable.compose(new CommonTransformer()).doOnSubscribe(() -> {
            if (showProgressDialog) {
                subscriber.showProgressDialog();
            }
        }).subscribe(subscriber);
    }

    public String getBaseUrl() {
        return ServerConfig.getInstance().resolve(baseUrl);
    }

    public static ApiClient builder() {
        return getInstance();
    }

    /**
     * The instance is created when getInstance first touches this holder, and JVM class
     * initialisation makes that happen exactly once.
     */
    private static class SingletonHolder {
        private static final ApiClient instance = new ApiClient();
    }
}
