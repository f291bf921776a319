// Stand-in for the Yuntongxun IM plugin's TextUtil (not served): string checks.
package com.yuntongxun.plugin.common.common.utils;

public class TextUtil {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
