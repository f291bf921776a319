package com.alvebex.yunshisheng.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.activity.WebViewDetailActivity;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.login.LoginActivity;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.OrganizationModel;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.view.TitleBar;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 附近的机构：按当前位置列出机构，点击进入机构详情；右上角在当前位置入驻新机构
 */
public class NearbyOrganizationActivity extends BaseActivity {
    BaseQuickAdapter<OrganizationModel, BaseViewHolder> adapter;
    AMapLocationClient mLocationClient;
    AMapLocation location;
    RegeocodeAddress address;

    @Override
    protected boolean isCheckLocation() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_list);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("附近机构");
        titleBar.setRightText("机构入驻");
        titleBar.setRightClickListener(v -> addOrganization());
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter = new BaseQuickAdapter<OrganizationModel, BaseViewHolder>(R.layout.list_item_nearby_organization) {
            @Override
            protected void convert(BaseViewHolder helper, OrganizationModel item) {
                GlideUtils.loadImageNormal(item.getThumb(), (ImageView) helper.getView(R.id.iv_thumb));
                helper.setText(R.id.tv_name, item.getOrgan_name());
                helper.setText(R.id.tv_distance, item.getDistance());
                helper.setText(R.id.tv_label, item.getOrgan_label());
            }
        });
        adapter.setOnItemClickListener((a, view, position) -> {
            if (TextUtils.isEmpty(WanLHApp.get().getTOKEN())) {
                launch(LoginActivity.class);
                return;
            }
            OrganizationModel item = adapter.getItem(position);
            startActivity(new Intent(this, WebViewDetailActivity.class)
                    .putExtra("tag", "HOUSE_DETAILS")
                    .putExtra("id", item.getId()).putExtra("mid", item.getId())
                    .putExtra("head_pic", item.getThumb())
                    .putExtra("organPhone", item.getPhone()));
        });
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
        mLocationClient.setLocationListener((AMapLocation l) -> {
            if (l.getErrorCode() != 0) {
                toast(l.getErrorInfo());
                return;
            }
            location = l;
            getOrganizations();
            locate();
        });
        mLocationClient.startLocation();
    }

    private void getOrganizations() {
        Map<String, RequestBody> map = new HashMap<>();
        if (!TextUtils.isEmpty(WanLHApp.get().getTOKEN())) {
            map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
            map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
            map.put("role", toRequestBody(WanLHApp.get().getRole()));
        }
        map.put("count", toRequestBody("20"));
        map.put("page", toRequestBody("0"));
        map.put("log", toRequestBody(location.getLongitude() + ""));
        map.put("lat", toRequestBody(location.getLatitude() + ""));
        map.put("type", toRequestBody("0"));
        map.put("parameter_1", toRequestBody(""));
        map.put("parameter_2", toRequestBody(""));
        getHttpService().organ(map).compose(this.<BasicModel<List<OrganizationModel>>>apply())
                .subscribe(new BaseSubscriber<BasicModel<List<OrganizationModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<OrganizationModel>> model) {
                        adapter.setNewData(model.getData());
                        if (model.getData() == null || model.getData().isEmpty()) {
                            toast("附近暂无机构");
                        }
                    }
                });
    }

    /** Names the place of the fix, for a new organisation's address. */
    private void locate() {
        GeocodeSearch search = new GeocodeSearch(this);
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                if (rCode == 1000 && result != null) {
                    address = result.getRegeocodeAddress();
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
            }
        });
        search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()), 200f, GeocodeSearch.AMAP));
    }

    private void addOrganization() {
        if (TextUtils.isEmpty(WanLHApp.get().getTOKEN())) {
            launch(LoginActivity.class);
        } else if (address == null) {
            toast("正在定位，请稍候");
        } else {
            String prefix = address.getProvince() + address.getCity() + address.getDistrict();
            String addr = address.getFormatAddress().startsWith(prefix) ? address.getFormatAddress().substring(prefix.length()) : "";
            startActivity(new Intent(this, AddOrganizationActivity.class)
                    .putExtra("province", address.getProvince()).putExtra("city", address.getCity())
                    .putExtra("district", address.getDistrict()).putExtra("addr", addr)
                    .putExtra("clickLongitude", location.getLongitude())
                    .putExtra("clickLatitude", location.getLatitude()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationClient.onDestroy();
    }
}
