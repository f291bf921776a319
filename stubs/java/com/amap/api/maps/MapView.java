// Stand-in for AMap's map SDK MapView (not served): a plain view that draws no map. It holds the
// AMap and shows the info window the AMap opens.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;

    public MapView(Context context) {
        super(context);
        setBackgroundColor(0xFFE6ECE6);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE6ECE6);
    }

    public AMap getMap() {
        if (map == null) {
            map = new AMap(this);
        }
        return map;
    }

    /** Nothing is drawn, so there is no state to restore, pause or save. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        if (map != null) {
            map.setMyLocationEnabled(false);
        }
    }

    /** A new size shows the map afresh: the camera is reported as settled once the layout is done. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && map != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    map.cameraChanged();
                }
            });
        }
    }
}
