// Stand-in for AMap's location SDK AMapLocationListener (not served).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
