// Stand-in for AMap's location SDK AMapLocationClient (not served): the location comes from
// Android's LocationManager (the newest last known GPS or network fix, then, unless one fix was
// asked for, each new fix), named from the app's place list, and is handed to the listener on the
// main thread. With no fix the listener gets a non-zero error code.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

public class AMapLocationClient {
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_FIX = 13;
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private Runnable firstFix;
    private LocationListener updates;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        firstFix = new Runnable() {
            @Override
            public void run() {
                firstFix = null;
                Location best = null;
                try {
                    for (String provider : PROVIDERS) {
                        Location l = lm == null ? null : lm.getLastKnownLocation(provider);
                        if (l != null && (best == null || l.getTime() > best.getTime())) {
                            best = l;
                        }
                    }
                } catch (SecurityException e) {
                    deliver(new AMapLocation(ERROR_NO_PERMISSION, "缺少定位权限"));
                    return;
                }
                deliver(best == null ? new AMapLocation(ERROR_NO_FIX, "定位失败，没有可用的位置") : located(best));
            }
        };
        mainHandler.post(firstFix);
        if (!option.onceLocation && lm != null) {
            updates = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    deliver(located(location));
                }
            };
            for (String provider : PROVIDERS) {
                try {
                    lm.requestLocationUpdates(provider, 2000, 0, updates, Looper.getMainLooper());
                } catch (SecurityException | IllegalArgumentException ignored) {
                    // no permission or no such provider: the first fix reports it
                }
            }
        }
    }

    public void stopLocation() {
        if (firstFix != null) {
            mainHandler.removeCallbacks(firstFix);
            firstFix = null;
        }
        if (updates != null) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            lm.removeUpdates(updates);
            updates = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation located(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        if (option.needAddress) {
            try {
                RegeocodeAddress a = new GeocodeSearch(context).getFromLocation(
                        new RegeocodeQuery(new LatLonPoint(fix.getLatitude(), fix.getLongitude()), 1000f, GeocodeSearch.AMAP));
                location.setAddress(a.getCity(), a.getPois().get(0).getTitle());
            } catch (AMapException ignored) {
                // no place list: the fix comes without an address
            }
        }
        return location;
    }

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
