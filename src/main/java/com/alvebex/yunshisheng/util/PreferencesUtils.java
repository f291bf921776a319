/*
 * Reads and writes booleans in the default SharedPreferences. A missing key returns the caller's
 * defaultValue.
 */
package com.alvebex.yunshisheng.util;

import android.content.Context;
import android.preference.PreferenceManager;

/** Flags kept in the app's default SharedPreferences. */
public class PreferencesUtils {
    private PreferencesUtils() {
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk asynchronously, yet a getBoolean made right after already sees the
        // new value in memory.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
