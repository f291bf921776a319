/*
 * Shows toasts only on the main thread. A call from another thread reposts itself through a
 * main-looper Handler, and the reposted call then takes the direct branch.
 */
package com.alvebex.yunshisheng.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alvebex.yunshisheng.WanLHApp;

/** Short toasts on the application context; callable from any thread. Empty text shows nothing. */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showToast(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(WanLHApp.get(), message, Toast.LENGTH_SHORT).show();
        } else {
            // Posting instead of calling Toast here avoids creating a Toast on a thread that has
            // no Looper.
            MAIN.post(() -> showToast(message));
        }
    }

    public static void toast(String message) {
        showToast(message);
    }
}
