package com.alvebex.yunshisheng.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.view.TitleBar;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/**
 * 地图选点：地图中心点逆地理编码，确定后以结果码 1 返回省、市、区、详细地址和经纬度
 */
public class ChooseAddressOnMapActivity extends BaseActivity implements LocationSource, AMap.OnCameraChangeListener {
    MapView mapView;
    TextView tvAddress;
    AMapLocationClient locationClient;
    private String province, city, area, address, latitude, longitude;

    @Override
    protected boolean isCheckLocation() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address_on_map);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle("选择地址");
        tvAddress = findViewById(R.id.tv_address);
        mapView = findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        aMap.setOnCameraChangeListener(this);
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (province == null) {
                toast("正在获取地址，请稍候");
                return;
            }
            setResult(1, new Intent().putExtra("province", province).putExtra("city", city)
                    .putExtra("area", area).putExtra("address", address)
                    .putExtra("latitude", latitude).putExtra("longitude", longitude));
            finish();
        });
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        locationClient.setLocationListener((AMapLocation location) -> {
            if (location.getErrorCode() == 0) {
                listener.onLocationChanged(location);
            } else {
                toast(location.getErrorInfo());
            }
        });
        locationClient.startLocation();
    }

    @Override
    public void deactivate() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        LatLonPoint p = new LatLonPoint(position.target.latitude, position.target.longitude);
        GeocodeSearch search = new GeocodeSearch(this);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                if (rCode == 1000 && result != null) {
                    setAddress(result.getRegeocodeAddress(), p);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });
        search.getFromLocationAsyn(new RegeocodeQuery(p, 200f, GeocodeSearch.AMAP));
    }

    /** The street part is what follows province, city and district, else the nearest place's name. */
    private void setAddress(RegeocodeAddress a, LatLonPoint p) {
        String prefix = a.getProvince() + a.getCity() + a.getDistrict();
        String format = a.getFormatAddress();
        address = format.startsWith(prefix) ? format.substring(prefix.length()) : format;
        if (address.isEmpty() && !a.getPois().isEmpty()) {
            address = a.getPois().get(0).getTitle();
        }
        province = a.getProvince();
        city = a.getCity();
        area = a.getDistrict();
        latitude = String.valueOf(p.getLatitude());
        longitude = String.valueOf(p.getLongitude());
        tvAddress.setText(format);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        deactivate();
    }
}
