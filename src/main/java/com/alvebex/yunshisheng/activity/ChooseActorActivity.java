/*
 * Role picker: each of the three role tiles needs a stored token, otherwise it opens the login
 * screen. With a token it opens MainActivity with a type of 0, 1 or 2 and closes. The tourist
 * entry sets role "1", empties the token and opens type 3. While the screen is open, an AMap
 * location client set up in onCreate shows the city and stores coordinates on the app object, and
 * onDestroy stops and releases it.
 */
package com.alvebex.yunshisheng.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.alvebex.yunshisheng.MainActivity;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.login.LoginActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class ChooseActorActivity extends BaseActivity implements AMapLocationListener {

    @BindView(R.id.ll_nearby)
    LinearLayout llNearby;
    @BindView(R.id.ll_organization)
    LinearLayout llOrganization;
    @BindView(R.id.ll_countrymen)
    LinearLayout llCountrymen;
    @BindView(R.id.tv_tourist)
    TextView tvTourist;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.imageView)
    ImageView imageView;
    /**
     * Created in initMap and released and nulled in onDestroy; any code reading it after
     * destruction sees null.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_actor);
        ButterKnife.bind(this);
        // The camera permission is requested on every creation, but the consumer ignores each
        // result, so the screen behaves the same whether it is granted or denied.
        new RxPermissions(this)
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {}
                });
        // Runs after ButterKnife.bind so that tvLocation, which the location callback writes to,
        // is already bound.
        initMap();
    }

    @Override
    public void onEvent(BaseActivity baseActivity) {
        super.onEvent(baseActivity);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isCheckLocation() {
        return true;
    }

    @OnClick({R.id.ll_nearby, R.id.ll_countrymen, R.id.ll_organization, R.id.tv_tourist})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_nearby:
                // isEmpty treats both a null and an empty token as not logged in; the login screen
                // opens on top without finishing this one, so Back returns here.
                if (TextUtils.isEmpty(WanLHApp.get().getTOKEN())) {
                    launch(LoginActivity.class);
                } else {
                    startActivity(new Intent(this, MainActivity.class).putExtra("type", 0));
                    finish();
                }
                break;
            case R.id.ll_countrymen:
                if (TextUtils.isEmpty(WanLHApp.get().getTOKEN())) {
                    launch(LoginActivity.class);
                } else {
                    startActivity(new Intent(this, MainActivity.class).putExtra("type", 1));
                    finish();
                }
                break;
            case R.id.ll_organization:
                if (TextUtils.isEmpty(WanLHApp.get().getTOKEN())) {
                    launch(LoginActivity.class);
                } else {
                    startActivity(new Intent(this, MainActivity.class).putExtra("type", 2));
                    finish();
                }
                break;
            case R.id.tv_tourist:
                // Emptying the token means every later isEmpty check on the token treats the user
                // as logged out.
                WanLHApp.get().setRole("1");
                WanLHApp.get().setTOKEN("");
                startActivity(new Intent(this, MainActivity.class).putExtra("type", 3));
                finish();
                break;
        }
    }

    /**
     * 初始化定位sdk
     */
    public void initMap() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //声明mLocationOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位参数

        if (null != this.mLocationClient) {
            // Options are applied before starting so the first fix uses them; stopping first makes
            // the start begin a fresh request on this client.
            this.mLocationClient.setLocationOption(this.mLocationOption);
            this.mLocationClient.stopLocation();
            //启动定位
            this.mLocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The city is shown only when a POI name is present. Coordinates are stored whenever a
        // location object arrives with error code 0, as decimal text, e.g. 31.23 becomes "31.23".
        if (aMapLocation != null) {
            if (!TextUtils.isEmpty(aMapLocation.getPoiName())) {
                tvLocation.setText(aMapLocation.getCity());
            }
            if (aMapLocation.getErrorCode() == 0) {
                WanLHApp.get().setLat(""+aMapLocation.getLatitude());
                WanLHApp.get().setLon(""+aMapLocation.getLongitude());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The client is stopped and destroyed before super.onDestroy, and nulling it prevents any
        // later use of the released client.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
