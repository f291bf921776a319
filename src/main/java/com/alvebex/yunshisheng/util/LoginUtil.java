/*
 * Wraps two social-login calls to the app server as cold RxJava Observables, each of which POSTs a
 * form and emits the raw response body. wxLogin sends the value as "code" to User/wxLogin, and
 * qqLogin sends it as "openId" to User/qqLogin, both with the role field. Nothing runs until
 * something subscribes, and each subscription builds a new OkHttpClient and request.
 */
package com.alvebex.yunshisheng.util;

import com.alvebex.yunshisheng.common.http.HttpManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoginUtil {
    public static Observable<String> wxLogin(final String code, final String type) {
        // observeOn moves only the delivery of onNext, onComplete and onError to the io scheduler.
        // The blocking execute call runs on whichever thread subscribes unless the caller adds
        // subscribeOn.
        return io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // A fresh client per subscription means no connection pool or settings are shared
                // between logins.
                OkHttpClient client = new OkHttpClient();
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("code", code);
                builder.add("role", type);
                FormBody body = builder.build();

                Request build = new Request.Builder()
                        .url(HttpManager.BASE_URL + "User/wxLogin")
                        .post(body)
                        .build();
                try {
                    Response res =    client.newCall(build).execute();
                    // Only status 200 counts as success. Any other code, including other 2xx
                    // values, closes the body and reports the HTTP reason phrase as a Throwable.
                    if (res.code() == 200) {
                        e.onNext(res.body().string());
                        e.onComplete();
                    } else {
                        res.body().close();
                        e.onError(new Throwable(res.message()));
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // Network failures reach subscribers through onError with the original cause.
                    e.onError(ex);
                }
            }
        }).observeOn(Schedulers.io());
    }

    public static Observable<String> qqLogin(final String code, final String type) {
        return io.reactivex.Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                OkHttpClient client = new OkHttpClient();
                FormBody.Builder builder = new FormBody.Builder();
                // The QQ endpoint takes the value under openId, not under code as wxLogin does.
                builder.add("openId", code);
                builder.add("role", type);
                FormBody body = builder.build();

                Request build = new Request.Builder()
                        .url(HttpManager.BASE_URL + "User/qqLogin")
                        .post(body)
                        .build();
                try {
                    Response res =    client.newCall(build).execute();
                    if (res.code() == 200) {
                        e.onNext(res.body().string());
                        e.onComplete();
                    } else {
                        res.body().close();
                        e.onError(new Throwable(res.message()));
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                    e.onError(ex);
                }
            }
        }).observeOn(Schedulers.io());
    }
}
