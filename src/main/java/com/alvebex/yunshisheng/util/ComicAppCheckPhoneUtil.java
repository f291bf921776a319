/*
 * Validates phone-number strings against one precompiled pattern; null returns false.
 */
package com.alvebex.yunshisheng.util;

import java.util.regex.Pattern;

public class ComicAppCheckPhoneUtil {
    /**
     * Example: 13812345678 matches; 12812345678 fails at the second digit.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private ComicAppCheckPhoneUtil() {
    }

    /** A mainland China mobile number: 11 digits starting 13-19. */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
