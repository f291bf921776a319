// Stand-in for AMap's search SDK GeocodeSearch (not served): reverse geocoding answered from the
// app's place list, assets/china_city_data.json (provinces, their cities and districts, each city
// and district with lat/lng). Asynchronous answers arrive on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private static final String PLACES = "china_city_data.json";
    private static JSONArray places;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = null;
                int code = AMapException.CODE_AMAP_SUCCESS;
                try {
                    result = new RegeocodeResult(getFromLocation(query));
                } catch (AMapException e) {
                    code = e.getErrorCode();
                }
                if (listener != null) {
                    listener.onRegeocodeSearched(result, code);
                }
            }
        });
    }

    /** The district nearest to the query's point (a city without districts counts as one). */
    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        LatLonPoint p = query == null ? null : query.getPoint();
        if (p == null) {
            throw new AMapException("无效的参数", AMapException.CODE_AMAP_INVALID_PARAMS);
        }
        RegeocodeAddress best = null;
        float bestDistance = Float.MAX_VALUE;
        float[] d = new float[1];
        try {
            JSONArray provinces = places(context);
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject province = provinces.getJSONObject(i);
                JSONArray cities = province.getJSONArray("cities");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject city = cities.getJSONObject(j);
                    JSONArray districts = city.optJSONArray("districts");
                    int n = districts == null || districts.length() == 0 ? 1 : districts.length();
                    for (int k = 0; k < n; k++) {
                        JSONObject place = districts == null || districts.length() == 0 ? city : districts.getJSONObject(k);
                        double lat = place.getDouble("lat"), lng = place.getDouble("lng");
                        Location.distanceBetween(p.getLatitude(), p.getLongitude(), lat, lng, d);
                        if (d[0] < bestDistance) {
                            bestDistance = d[0];
                            String district = place == city ? "" : place.getString("name");
                            best = new RegeocodeAddress(province.getString("name"), city.getString("name"), district,
                                    new PoiItem(new LatLonPoint(lat, lng), place.getString("name")));
                        }
                    }
                }
            }
        } catch (IOException | JSONException e) {
            throw new AMapException("地点数据不可用", AMapException.CODE_AMAP_DATA_UNAVAILABLE);
        }
        if (best == null) {
            throw new AMapException("地点数据不可用", AMapException.CODE_AMAP_DATA_UNAVAILABLE);
        }
        return best;
    }

    private static synchronized JSONArray places(Context context) throws IOException, JSONException {
        if (places == null) {
            try (InputStream in = context.getAssets().open(PLACES)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                places = new JSONArray(out.toString("UTF-8"));
            }
        }
        return places;
    }
}
