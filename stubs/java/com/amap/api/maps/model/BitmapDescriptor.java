// Stand-in for AMap's map SDK BitmapDescriptor (not served): a marker icon, never drawn here.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
