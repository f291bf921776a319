// Stand-in for the Banner library's Transformer (com.youth.banner 1.4.x, not served): page change animations for the banner's ViewPager.
package com.youth.banner;

import android.support.v4.view.ViewPager;

public class Transformer {
    /** Plain slide. */
    public static final ViewPager.PageTransformer Default = (page, position) -> {
        page.setAlpha(1);
        page.setTranslationX(0);
        page.setScaleX(1);
        page.setScaleY(1);
    };

    /** The outgoing page slides away; the incoming page stays put behind it, fading and growing in. */
    public static final ViewPager.PageTransformer DepthPage = (page, position) -> {
        if (position <= 0 || position > 1) {
            Default.transformPage(page, position);
            page.setAlpha(position < -1 || position > 1 ? 0 : 1);
        } else {
            float scale = 1 - 0.25f * position;
            page.setAlpha(1 - position);
            page.setTranslationX(-page.getWidth() * position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    };
}
