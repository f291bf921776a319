// Stand-in for AMap's map SDK Marker (not served): a marker kept by the map, never drawn. The map
// that adds it supplies its projection and info window.
package com.amap.api.maps.model;

public abstract class Marker {
    private final String title;
    private final LatLng position;
    private final boolean infoWindowEnable;
    private int[] pinnedPixels;

    protected Marker(MarkerOptions options) {
        title = options.title;
        position = options.position;
        infoWindowEnable = options.infoWindowEnable;
    }

    public String getTitle() {
        return title;
    }

    /** A marker pinned to the screen is wherever the map point under that pixel is. */
    public LatLng getPosition() {
        return pinnedPixels == null ? position : fromScreenLocation(pinnedPixels[0], pinnedPixels[1]);
    }

    public void setPositionByPixels(int x, int y) {
        pinnedPixels = new int[]{x, y};
    }

    public void showInfoWindow() {
        if (infoWindowEnable) {
            openInfoWindow();
        }
    }

    protected abstract LatLng fromScreenLocation(int x, int y);

    protected abstract void openInfoWindow();
}
