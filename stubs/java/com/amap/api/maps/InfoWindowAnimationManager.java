// Stand-in for AMap's map SDK InfoWindowAnimationManager (not served): info windows are not animated here.
package com.amap.api.maps;

public class InfoWindowAnimationManager {
    public void startAnimation() {
    }
}
