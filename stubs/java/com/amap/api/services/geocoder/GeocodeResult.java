// Stand-in for AMap's search SDK GeocodeResult (not served): only named in the listener; address
// to point searches are not made here.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
