/*
 * Converts sizes between px, dip and sp and reads the screen dimensions from the display metrics
 * of the app's resources. The sp methods scale by scaledDensity from ResourceUtils, the dip
 * methods by density from the WanLHApp instance, and getWidthInPx uses the Context it is given.
 */
package com.alvebex.yunshisheng.util;

import android.content.Context;

import com.alvebex.yunshisheng.WanLHApp;

public class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * 获取屏幕宽度，单位px
     *
     * @return 屏幕宽度
     */
    public static int getScreenWidthPx() {
        return ResourceUtils.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高度，单位px
     *
     * @return 屏幕高度
     */
    public static int getScreenHeightPx() {
        return ResourceUtils.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * px转sp
     */
    public static int px2sp(float pxValue) {
        final float fontScale = ResourceUtils.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive values to nearest, e.g. 47 px at
        // scaledDensity 3.0 gives 15.67 + 0.5 = 16.17, then 16.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * sp转px
     */
    public static int sp2px(float spValue) {
        final float fontScale = ResourceUtils.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * dip转为PX
     */
    public static int dip2px(float dipValue) {
        // density ignores the user's font size setting, unlike the scaledDensity used by the sp
        // methods.
        final float scale = WanLHApp.get().getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * px转dip
     */
    public static int px2dip(float pxValue) {
        final float scale = WanLHApp.get().getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static final float getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
