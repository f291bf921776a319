/*
 * Lets the user pick a place on a map and hands its address back through EventBus. onCreate sets
 * up the map at zoom 17 with this activity as its location source, so the map calls activate,
 * which starts a one-shot high-accuracy fix and forwards it through onLocationChanged. After the
 * first layout a marker is put at the centre pixel of the map area; each time the camera stops
 * moving, the marker's position is reverse-geocoded, the province, city, district, street and
 * coordinates are stored and the address is shown. Confirm posts those six values in a
 * ChooseAddressEvent and closes the screen.
 */
package com.alvebex.yunshisheng.mine.teacher;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.event.ChooseAddressEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MapActivity extends BaseActivity implements LocationSource, AMapLocationListener,
        PoiSearch.OnPoiSearchListener,
        AMap.OnCameraChangeListener, AMap.OnMapLongClickListener {
    @BindView(R.id.ll_map)
    LinearLayout llMap;
    /**
     * Measured size of the map area, set once in the layout callback and used to find its centre
     * pixel.
     */
    int height, width;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Callback the map passed to activate; null while deactivated, which makes onLocationChanged
     * drop fixes.
     */
    OnLocationChangedListener mListener;
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    Marker marker;
    /**
     * Looked up with findViewById on the same id that is bound to map; this reference gets all the
     * lifecycle calls.
     */
    MapView mMapView = null;
    @BindView(R.id.map)
            MapView map;
    AMap aMap;
    MyLocationStyle myLocationStyle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_selectmap);
        ButterKnife.bind(this);

        mMapView = (MapView) findViewById(R.id.map);
        // The map view must get onCreate with the saved state before getMap is used; onResume,
        // onPause, onSaveInstanceState and onDestroy below forward the rest of its lifecycle.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        myLocationStyle = new MyLocationStyle();
        // Refreshes the my-location display every 2000 ms.
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);


        myLocationStyle.myLocationType(0);
        // Transparent stroke and fill colours leave the accuracy circle around the location point
        // invisible.
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));
        myLocationStyle.strokeWidth(10);

        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));

        myLocationStyle.showMyLocation(true);
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {

            }
        });

        // Place the marker at the centre of the map once the layout is measured
        llMap.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the marker is added only on the first
                // layout pass and not on every later one.
                llMap.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = llMap.getMeasuredHeight();
                width = llMap.getMeasuredWidth();

                marker = aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(210)).draggable(true));
                // Puts the marker at the middle pixel of the map area, e.g. a 1080 x 1600 area
                // gives pixel (540, 800).
                marker.setPositionByPixels(width / 2, height / 2);
                marker.showInfoWindow();

            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a reverse geocode has succeeded, all six fields are still null and are
                // posted as nulls.
                EventBus.getDefault().post(new ChooseAddressEvent(province,city,district,street,lat,log));
                finish();
            }
        });

        setUpMap();

    }

    private LatLonPoint lp;
    /**
     * onPoiSearched keeps a result only when its query equals this field.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    private void setUpMap() {
        aMap.setOnMapLongClickListener(this);
        aMap.setOnCameraChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The client is built and started only when none exists, so a second activate while it
        // runs only swaps the listener.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(MapActivity.this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            // One fix only, in high-accuracy mode; startLocation delivers it to onLocationChanged.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();

        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener first makes a late fix be ignored; the client is stopped,
        // destroyed and set to null so the next activate starts a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            // Only error code 0 is passed on to the map; any other code is logged with its message
            // and that fix is dropped.
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("定位AmapErr", errText);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // The location client may still exist if the map never called deactivate, so it is
        // destroyed here as well.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }


    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only result code 1000 with a result for the current query is stored into poiResult and
        // poiItems; other codes are ignored.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {
                if (result.getQuery().equals(query)) {

                    poiResult = result;

                    poiItems = poiResult.getPois();
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();

                    if (poiItems != null && poiItems.size() > 0) {
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                    }
                }
            }
        }

    }

    private List<PoiItem> poiItems;
    private PoiResult poiResult;

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

        if (marker != null) {
            // The marker's geographic position is read only once the camera stops, since
            // onCameraChange does nothing, so one reverse geocode runs per pan rather than one per
            // movement step.
            Double geoLat = marker.getPosition().latitude;
            Double geoLng = marker.getPosition().longitude;
            Log.e("marker", geoLat + ";" + geoLng);
            getAddressByLatLonPoint(new LatLonPoint(geoLat, geoLng));


        }

    }

    private void getAddressByLatLonPoint(LatLonPoint latLonPoint) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        // Searches within a 1-metre radius of the point, in the AMap coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1f,
                GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

                // Only result code 1000 updates the fields; on any other code they keep the
                // previous pin's values.
                if (rCode == 1000) {
                    RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
                    province=address.getProvince();
                    city=address.getCity();
                    district=address.getDistrict();
                    // The coordinates come from the point that was queried, not from the result,
                    // so they match the marker exactly.
                    lat=String.valueOf(latLonPoint.getLatitude());
                    log=String.valueOf(latLonPoint.getLongitude());
                    String addressName = address.getFormatAddress();
                    // The street is what follows province, city and district in the formatted address
                    String prefix = province + city + district;
                    // E.g. with prefix "ProvCityDist" and address "ProvCityDist12 Main Rd", street
                    // becomes "12 Main Rd"; when the address does not start with the prefix, the
                    // whole address is used.
                    street = addressName.startsWith(prefix) ? addressName.substring(prefix.length()) : addressName;
                    tvAdd.setText(addressName);
                    // Logs the parts, plus the first POI near the point when there is one; the
                    // isEmpty check avoids reading from an empty list.
                    Log.e("Gaodemapdetail", "city" + address.getCity() + ":country" + address.getProvince() + ":" +
                      "district" + address.getDistrict() + ":neighborhood" + (address.getPois().isEmpty() ? "" : String.valueOf(address.getPois().get(0))));

                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

            }
        });
    }

    @Override
    public void onMapLongClick(LatLng latLng) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * Filled by the latest successful reverse geocode and posted together on confirm.
     */
    private String province;
    private String city;
    private String district;
    private String street;
    private String lat;
    private String log;


}
