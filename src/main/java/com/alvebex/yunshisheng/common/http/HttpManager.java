/*
 * Holds one lazily built Retrofit service for the app's API. The private constructor sets up an
 * OkHttp client that keeps cookies in shared preferences, logs traffic and times out after 20
 * seconds. It then creates HttpService against BASE_URL with Gson parsing and RxJava2 call
 * adapters, and get() hands out the single instance.
 */
package com.alvebex.yunshisheng.common.http;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.alvebex.yunshisheng.WanLHApp;
import com.parkingwang.okhttp3.LogInterceptor.LogInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {


    public static String BASE_IMAGE_URL = System.getProperty("yunshisheng.server", "http://www.shop-server.example");
    /**
     * Fixed when the class loads; reassigning BASE_IMAGE_URL afterwards changes neither this value
     * nor a service that is already built.
     */
    public static String BASE_URL = BASE_IMAGE_URL + "/public/api/";
    private static final String TAG = "HttpManager";
    /**
     * Marked volatile so the double-checked lookup in get() never sees a half-constructed manager.
     */
    private static volatile HttpManager instance;
    private HttpService mHttpService;
    private final int TIMEOUT = 20;
    private String cookie = null;

    private HttpManager() {
        PersistentCookieJar cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(WanLHApp.get()));
        OkHttpClient client = new OkHttpClient.Builder().cookieJar( cookieJar).addInterceptor(new LogInterceptor()).connectTimeout(TIMEOUT, TimeUnit.SECONDS).readTimeout(TIMEOUT, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())//设置使用Gson解析（记得加入依赖）
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
        mHttpService = retrofit.create(HttpService.class);
    }

    public static HttpManager get() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from building two clients.
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public HttpService getHttpService() {
        return mHttpService;
    }

}
