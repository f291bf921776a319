/*
 * Gives every app activity a shared setup and a set of helpers. onCreate styles the status bar
 * from two overridable hooks, registers with the default EventBus, and asks for location when
 * isCheckLocation() returns true; onDestroy unregisters again. apply() is the transformer that
 * requests are composed with: work runs on the io scheduler, a toast warns when offline, the
 * stream ends with the activity's lifecycle, and results arrive on the main thread. The remaining
 * methods are small helpers for views, navigation and HTML.
 */
package com.alvebex.yunshisheng.common.base;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.http.HttpManager;
import com.alvebex.yunshisheng.common.http.HttpService;
import com.alvebex.yunshisheng.login.LoginActivity;
import com.alvebex.yunshisheng.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import crossoverone.statuslib.StatusUtil;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Base for the app's activities: status bar style, EventBus registration for the whole life,
 * optional location permission, and the same helpers as BaseFragment.
 * No Context use in the constructor: util.LoaeUserListName is built with new.
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * Simple name of the runtime subclass, so log tags name the concrete screen rather than this
     * base class.
     */
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusUtil.setSystemStatus(this, isFullScreen(), isBlackStatus());
        // Guarded because EventBus throws when the same object is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (isCheckLocation()) {
            new RxPermissions(this)
                    .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (!granted) {
                            toast("未获得定位权限，无法获取您的位置");
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /** Posted by LoginActivity when it opens; subclasses override to react. */
    @Subscribe
    public void onEvent(BaseActivity activity) {
    }

    protected boolean isFullScreen() {
        return false;
    }

    /** Dark status bar text and icons. */
    protected boolean isBlackStatus() {
        return true;
    }

    protected boolean isCheckLocation() {
        return false;
    }

    protected HttpService getHttpService() {
        return HttpManager.get().getHttpService();
    }

    public <T> ObservableTransformer<T, T> apply() {
        // The offline check only warns through the application context and the request still goes
        // ahead; bindToLifecycle disposes the stream at the matching closing lifecycle event, and
        // observeOn comes last so subscribers run on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).doOnSubscribe(d -> {
            if (!BaseFragment.isNetworkConnected(WanLHApp.get())) {
                Toast.makeText(WanLHApp.get(), "网络未连接，请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        }).compose(this.<T>bindToLifecycle()).observeOn(AndroidSchedulers.mainThread());
    }

    public RequestBody toRequestBody(String str) {
        // A null string becomes an empty text/plain body instead of an error, so
        // toRequestBody(null) sends zero bytes.
        return RequestBody.create(MediaType.parse("text/plain"), str == null ? "" : str);
    }

    /** Sets every img to full width with auto height; returns the whole parsed document. */
    public String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        // The attributes replace any width or height already on the tag, and the returned text is
        // a full html/head/body document even when the input was a fragment such as "<p>x</p>".
        for (Element element : doc.getElementsByTag("img")) {
            element.attr("width", "100%").attr("max-width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    public void setText(@IdRes int textViewId, String text) {
        ((TextView) findViewById(textViewId)).setText(text);
    }

    public String getTextStr(@IdRes int textViewId) {
        // The id must belong to a TextView in the current layout; any other view fails the cast,
        // and an id that isn't found fails with a null reference.
        return ((TextView) findViewById(textViewId)).getText().toString().trim();
    }

    //去登录
    public void isToLogin() {
        // Only a null or empty token opens login; a token that is present is not checked any
        // further.
        if (TextUtils.isEmpty(WanLHApp.get().getTOKEN())) {
            launch(LoginActivity.class);
        }
    }

    /**
     * Starts the given class with no extras or flags.
     */
    public void launch(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void toast(String message) {
        ToastUtils.toast(message);
    }
}
