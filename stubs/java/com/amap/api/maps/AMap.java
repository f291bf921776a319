// Stand-in for AMap's map SDK AMap (not served): the map's camera, markers, info window and
// my-location source, kept without drawing. Each fix from the location source centres the map.
package com.amap.api.maps;

import android.location.Location;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final InfoWindowAnimationManager infoWindowAnimationManager = new InfoWindowAnimationManager();
    // Until a location arrives the map shows the centre of Beijing, as the real map does.
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f);
    private InfoWindowAdapter infoWindowAdapter;
    private View infoWindow;
    private OnCameraChangeListener cameraChangeListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private LocationSource locationSource;
    private boolean locating;

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options) {
            @Override
            protected LatLng fromScreenLocation(int x, int y) {
                return AMap.this.fromScreenLocation(x, y);
            }

            @Override
            protected void openInfoWindow() {
                AMap.this.showInfoWindow(this);
            }
        };
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        cameraChanged();
    }

    public void setLocationSource(LocationSource source) {
        setMyLocationEnabled(false);
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !locating && locationSource != null) {
            locating = true;
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (!locating || location == null) {
                        return;
                    }
                    camera = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom);
                    cameraChanged();
                    if (myLocationChangeListener != null) {
                        myLocationChangeListener.onMyLocationChange(location);
                    }
                }
            });
        } else if (!enabled && locating) {
            locating = false;
            locationSource.deactivate();
        }
    }

    /** The map always centres on each fix of its location source. */
    public void setMyLocationType(int type) {
    }

    /** The my-location dot is not drawn. */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Markers are not drawn, so they are never tapped. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    /** Nothing is drawn to touch. */
    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public InfoWindowAnimationManager getInfoWindowAnimationManager() {
        return infoWindowAnimationManager;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    void cameraChanged() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    /** One info window at a time, in the middle of the map view, from the adapter. */
    private void showInfoWindow(Marker marker) {
        if (infoWindowAdapter == null) {
            return;
        }
        View window = infoWindowAdapter.getInfoWindow(marker);
        if (window == null) {
            window = infoWindowAdapter.getInfoContents(marker);
        }
        if (window == null) {
            return;
        }
        if (infoWindow != null) {
            view.removeView(infoWindow);
        }
        infoWindow = window;
        view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Web Mercator, 256 pixels for the world at zoom 0, the camera target at the view's centre. */
    private LatLng fromScreenLocation(int x, int y) {
        int dx = x - view.getWidth() / 2, dy = y - view.getHeight() / 2;
        if (dx == 0 && dy == 0) {
            return camera.target;
        }
        double size = 256 * Math.pow(2, camera.zoom);
        double sin = Math.sin(Math.toRadians(camera.target.latitude));
        double cx = (camera.target.longitude + 180) / 360 * size + dx;
        double cy = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size + dy;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * cy / size))));
        return new LatLng(lat, cx / size * 360 - 180);
    }
}
