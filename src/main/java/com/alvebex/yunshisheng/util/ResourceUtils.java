/*
 * Returns Resources and colors from the application context that WanLHApp.get supplies, so callers
 * need no Context of their own.
 */
package com.alvebex.yunshisheng.util;

import android.content.res.Resources;
import android.support.v4.content.ContextCompat;

import com.alvebex.yunshisheng.WanLHApp;

/** The application's resources. */
public class ResourceUtils {
    private ResourceUtils() {
    }

    public static Resources getResources() {
        return WanLHApp.get().getResources();
    }

    public static int getResourceColor(int colorRes) {
        return ContextCompat.getColor(WanLHApp.get(), colorRes);
    }
}
