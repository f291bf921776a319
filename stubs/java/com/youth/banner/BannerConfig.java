// Stand-in for the Banner library's BannerConfig (com.youth.banner 1.4.x, not served): style and indicator gravity values.
package com.youth.banner;

public class BannerConfig {
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CENTER = 6;
}
