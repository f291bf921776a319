// Stand-in for AMap's map SDK UiSettings (not served): the map draws no controls here.
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
