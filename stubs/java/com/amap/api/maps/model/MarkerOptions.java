// Stand-in for AMap's map SDK MarkerOptions (not served): what a new marker holds.
package com.amap.api.maps.model;

public final class MarkerOptions {
    String title;
    LatLng position;
    boolean infoWindowEnable = true;

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }
}
