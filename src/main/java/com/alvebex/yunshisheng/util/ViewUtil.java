package com.alvebex.yunshisheng.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ViewUtil {
    private ViewUtil() {
    }

    /** Emits seconds, seconds-1 ... 0, one a second starting now, on the main thread. */
    public static Observable<Integer> countdown(final int seconds) {
        int n = Math.max(seconds, 0);
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(n + 1)
                .map(i -> n - i.intValue())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Lays the content under the status bar; dark makes its text and icons dark (API 23+). */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (dark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
