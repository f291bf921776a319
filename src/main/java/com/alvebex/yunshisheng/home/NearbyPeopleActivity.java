/*
 * Shows people near the user as markers on an AMap map and opens a chat with one of them. onCreate
 * binds views. initMap then sets up the map, the custom info window and a high-accuracy location
 * client. getNearbyPeople sends the coordinates stored in WanLHApp with max=50 and drops a marker
 * for each returned person. Each marker's title packs nickname, avatar, distance and phone joined
 * by commas, and the info window unpacks that string; tapping the window calls toChat, which looks
 * the person up by phone and starts ChatActivity. The MapView follows the activity lifecycle
 * through the overrides below, and onDestroy stops and releases the location client.
 */
package com.alvebex.yunshisheng.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.emclient.ChatActivity;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.ConversationListUserInfo;
import com.alvebex.yunshisheng.model.PeopleNearbyModel;
import com.alvebex.yunshisheng.util.GlideUtils;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the map's LocationSource, so fixes from its own AMapLocationClient drive the
 * my-location dot, and as the listener for both location fixes and marker taps.
 */
public class NearbyPeopleActivity extends BaseActivity implements LocationSource, AMapLocationListener, AMap.OnMarkerClickListener {


    MapView mapView;
    AMap aMap;
    AMapLocationClientOption mLocationOption;
    private MyLocationStyle myLocationStyle;
    /**
     * Set by activate; onLocationChanged forwards a fix to it only while it is non-null.
     */
    OnLocationChangedListener mListener;
    /**
     * Built by initMap or by activate, whichever first finds it null; onDestroy stops it, releases
     * it and sets it back to null.
     */
    AMapLocationClient mlocationClient;
    private Marker curMarker;
    private List<PeopleNearbyModel> peopleNearbyModelList;


    //声明AMapLocationClient对象
    public AMapLocationClient mLocationClient = null;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_nearby_people);
        ButterKnife.bind(this);
        mapView = (MapView) findViewById(R.id.map_view);
        // The MapView must get onCreate with the saved state before initMap calls getMap; the
        // lifecycle overrides below forward the remaining callbacks.
        mapView.onCreate(savedInstanceState);
        // initMap runs first so aMap is assigned before the nearby-people response adds markers to
        // it.
        initMap();
        //请求附近的人
        getNearbyPeople();
    }

    /**
     * TOKEN, phone and role are added only when a token is stored; otherwise the request carries
     * just lat, log and max. lat and log are read from WanLHApp, not from this screen's own
     * location fixes.
     */
    private void getNearbyPeople() {
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(WanLHApp.get().getTOKEN())) {
            map.put("TOKEN", WanLHApp.get().getTOKEN());
            map.put("phone", WanLHApp.get().getPhone());
            map.put("role", WanLHApp.get().getRole());
        }
        map.put("lat", WanLHApp.get().getLat());
        map.put("log", WanLHApp.get().getLon());
        map.put("max", 50 + "");
        getHttpService().nearbyPeople(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<PeopleNearbyModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<PeopleNearbyModel>> listBasicModel) {
                        // A null or empty data list adds no markers and leaves any existing ones
                        // in place.
                        if (listBasicModel.getData() != null && listBasicModel.getData().size() > 0) {
                            peopleNearbyModelList = listBasicModel.getData();
                            for (int i = 0; i < listBasicModel.getData().size(); i++) {
                                // A person missing either coordinate gets no marker; the remaining
                                // strings must parse as numbers, or Double.valueOf throws.
                                if (TextUtils.isEmpty(listBasicModel.getData().get(i).getLatitude()) || TextUtils.isEmpty(listBasicModel.getData().get(i).getLongitude())) {
                                    continue;
                                }
                                // The title must keep nickname first and head_pic, juli, phone as
                                // the last three fields, because getInfoWindow reads those three
                                // counting from the end.
                                aMap.addMarker(new MarkerOptions()
                                        .title(listBasicModel.getData().get(i).getNickname() + "," + listBasicModel.getData().get(i).getHead_pic()+","+listBasicModel.getData().get(i).getJuli()+","+listBasicModel.getData().get(i).getPhone())
                                        .position(convertToLatLng(new LatLonPoint(Double.valueOf(listBasicModel.getData().get(i).getLatitude()), Double.valueOf(listBasicModel.getData().get(i).getLongitude()))))
                                        .icon((BitmapDescriptorFactory.fromResource(R.mipmap.ic_location)))
                                        .infoWindowEnable(true)).showInfoWindow();
                            }

                        }
                    }
                });
    }

    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // The map starts at zoom 16; activate and every successful fix later set it to 11.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        // 自定义系统定位小蓝点
        aMap.setMyLocationEnabled(true);
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        // With this listener and the adapter below, marker taps go through onMarkerClick and the
        // window view comes from getInfoWindow instead of the default window.
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                //获取自定义的infowindow的布局
                View infowindow = LayoutInflater.from(NearbyPeopleActivity.this).inflate(R.layout.popupwindow_nearby_people_info, null);
                infowindow.findViewById(R.id.imgCall).setVisibility(View.VISIBLE);
                // 标题格式：昵称,头像,距离,手机号
                String[] strings = marker.getTitle().split(",", -1);

                // split with limit -1 keeps trailing empty fields, so an empty phone still fills
                // the last slot. Everything before the last three parts is joined back into the
                // displayed name, so commas inside a nickname survive: "A,B,pic.jpg,300,p1" splits
                // into 5 parts, the avatar is parts[2] "pic.jpg", the title is "A,B" and the phone
                // is "p1".
                GlideUtils.loadImageNormal(strings[strings.length - 3], (ImageView) infowindow.findViewById(R.id.imageView8));
                ((TextView) infowindow.findViewById(R.id.tv_title)).setText(TextUtils.join(",", Arrays.copyOf(strings, strings.length - 3)));

                // The listener sits on the whole window view and captures this call's strings, so
                // a tap chats with the phone of the marker the window was built for.
                infowindow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        isToLogin();
                        toChat(strings[strings.length - 1]);

                    }
                });
                return infowindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        //初始化定位
        if (mlocationClient == null) {
            // Because this runs before setLocationSource, activate normally finds the client
            // already built and skips its own. This client is not set to a single fix.
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
    }

    PopupWindow popupWindow;
    private TextView tvTitle;
    private ImageView ivTitle;

    private void showPopupWindow() {

        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_nearby_people_info, null);
        popupWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tvTitle = contentView.findViewById(R.id.tv_title);
        ivTitle = contentView.findViewById(R.id.imageView8);
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);// 设置背景
        popupWindow.setAnimationStyle(R.style.popupwidow_animation);// 设置动画
        popupWindow.setFocusable(true);// 获得焦点
        popupWindow.setOutsideTouchable(true);// 设置点击外部可以消失
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }

    private void checkGaodeMap(double lat, double lon, String poiName) {
        if (isInstallApk(this, "com.autonavi.minimap")) {
            //导航方式终点
            try {
                Intent mapIntent0 = Intent.getIntent("androidamap://navi?sourceApplication=&poiname=" + poiName + "&lat=" + lat + "&lon=" + lon + "&dev=0");
                startActivity(mapIntent0);
            } catch (URISyntaxException e) {
                Log.e("intent", e.getMessage());
            }
        } else {
            //没有安装高德地图，跳转应用市场下载安装
            Toast.makeText(this, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            Uri mapUri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent loadIntent = new Intent(Intent.ACTION_VIEW, mapUri);
            startActivity(loadIntent);
        }
    }

    /**
     * 检测目标地图是否安装
     *
     * @param context     此时的上下文为调用者 Activity
     * @param packagename 需要检测的地图应用程序包名
     * @return 已安装返回true，未安装返回false
     */
    public static boolean isInstallApk(Context context, final String packagename) {
        // Scans every installed package (flags 0) and returns true at the first exact,
        // case-sensitive name match; an empty list gives false.
        PackageManager manager = context.getPackageManager();
        List<PackageInfo> pinfo = manager.getInstalledPackages(0);
        for (int x = 0; x < pinfo.size(); x++) {
            if (pinfo.get(x).packageName.equals(packagename)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将LatLonPoint转换为地图使用的LatLng
     */
    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // Copies latitude and longitude unchanged, with no coordinate-system conversion.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must receive resume, pause, save and destroy from the host activity to manage
        // its rendering and state.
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

        //销毁定位客户端，同时销毁本地定位服务。
        if (null != mlocationClient) {
            // Updates are stopped before the client is released. Setting the field to null means a
            // later activate would build a new one-shot client.
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Keeps the map's listener so fixes can reach it, and zooms to 11. A client is built here
        // only when none exists; that one asks for a single fix through setOnceLocation(true).
        mListener = listener;
        aMap.moveCamera(CameraUpdateFactory.zoomTo(11));

        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            mLocationOption.setOnceLocation(true);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {

    }

    /**
     * A fix reaches the map only when a listener is set and the error code is 0; failures are
     * logged. The final Log.e runs for every non-null location, successful ones included.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
                mListener.onLocationChanged(aMapLocation);
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
        if (aMapLocation != null) {
            Log.e("AmapError", "location Error, ErrCode:"
                    + aMapLocation.getErrorCode() + ", errInfo:"
                    + aMapLocation.getErrorInfo());
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Remembers the tapped marker, opens its info window and starts the window animation.
        // Returning false leaves the map's own marker-click handling in effect as well.
        curMarker = marker;
        String[] strings = marker.getTitle().split(",");

        marker.showInfoWindow();
        aMap.getInfoWindowAnimationManager().startAnimation();//开始地图动画
        return false;
    }


    @Override
    protected boolean isCheckLocation() {
        return true;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    public void toChat(final String teacherPhone) {
        // Fetches the person's profile by phone through center. ChatActivity is started from
        // onDoNext with chatType 1, the peer's nickname, the peer's avatar passed through
        // GlideUtils.resolveUrl, the current user's avatar from WanLHApp and the phone as userId.
        getHttpService().center(teacherPhone)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<ConversationListUserInfo>>() {
                    @Override
                    protected void onDoNext(BasicModel<ConversationListUserInfo> userInfoBasicModel) {

                        /*
                         * toName：聊天对象的名字
                         * toImg：聊天对象的头像
                         * userImg：当前用户的头像
                         */
                        startActivity(new Intent(NearbyPeopleActivity.this, ChatActivity.class)
                                .putExtra("chatType", 1)
                                .putExtra("toName", userInfoBasicModel.getData().getNickname())
                                .putExtra("toImg", GlideUtils.resolveUrl(userInfoBasicModel.getData().getHead_pic()))
                                .putExtra("userImg", WanLHApp.get().getHead_pic())
                                .putExtra("userId", teacherPhone));
                    }
                });
    }
}
