// Stand-in for AMap's map SDK CameraUpdateFactory (not served).
package com.amap.api.maps;

public final class CameraUpdateFactory {
    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(zoom);
    }
}
