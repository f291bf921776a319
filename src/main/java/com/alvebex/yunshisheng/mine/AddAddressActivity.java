/*
 * A form for adding a delivery address. The user enters name, mobile and detailed address, and
 * picks a region on RegionActivity, whose result stores region names and ids. The right button of
 * the title bar runs save, which checks the fields in order and then posts them with the user id,
 * the default flag and a fixed type "1". The screen closes only when the server answers code "1".
 * wheel offers an in-place three-level picker that changes only the region names.
 */
package com.alvebex.yunshisheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class AddAddressActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_choose_city)
    LinearLayout llChooseCity;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_default)
    Switch etDefault;

    /**
     * The picker must have init called with the activity, done in onCreate, before it can be
     * configured or shown.
     */
    private CityPickerView mCityPickerView = new CityPickerView();
    /**
     * An empty name and an id of -1 mean no region has been chosen. The names and ids are filled
     * together from the region result.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    private int provinceId = -1;
    private int cityId = -1;
    private int areaId = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        mCityPickerView.init(this);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // The default-address switch starts off, so is_default is sent as "0" unless the user
        // turns it on.
        etDefault.setChecked(false);
    }

    /**
     * The checks run in form order: name, mobile, region, address. The first empty value shows a
     * toast and returns, and the map built so far is dropped.
     */
    private void save() {
        Map<String, RequestBody> map = new HashMap<>();
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            toast("请输入收货人姓名");
            return;
        }
        map.put("consignee", toRequestBody(name));
        String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            toast("请输入收货人手机号");
            return;
        }
        map.put("mobile", toRequestBody(mobile));
        // Only the city name is checked. The province, city and area ids are sent as stored, -1
        // for any id extra the region result lacked.
        if (city.equals("")) {
            toast("请输入收货人所在地区");
            return;
        }
        // The ids are sent as decimal strings, so provinceId 12 becomes "12".
        map.put("province", toRequestBody(provinceId + ""));
        map.put("city", toRequestBody(cityId + ""));
        map.put("district", toRequestBody(areaId + ""));
        String address = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            toast("请输入收货人详细地址");
            return;
        }
        map.put("address", toRequestBody(address));
        // The user id comes from the application's current user model and is concatenated into a
        // string.
        map.put("user_id", toRequestBody(WanLHApp.get().getUserModel().getUser_id()+""));
        map.put("is_default",toRequestBody(etDefault.isChecked()?"1":"0"));
        map.put("type",toRequestBody("1"));
        getHttpService().address_add(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        // Success here is code "1". For any other code, nothing is shown and the
                        // screen stays open.
                        if (model.getCode().equals("1")) {
                            toast("保存成功");
                            finish();
                        }
                    }
                });
    }

    @OnClick(R.id.ll_choose_city)
    public void onViewClicked() {
        // Request code 1 is set here, but onActivityResult does not read it.
        startActivityForResult(new Intent(this, RegionActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither requestCode nor resultCode is checked, so any result that carries data replaces
        // all six region values.
        super.onActivityResult(requestCode, resultCode, data);
        // The region picker may be left without choosing, returning no data
        if (data == null) {
            return;
        }
        province = data.getStringExtra("province");
        city = data.getStringExtra("city");
        area = data.getStringExtra("area");
        provinceId = data.getIntExtra("provinceId", -1);
        cityId = data.getIntExtra("cityId", -1);
        areaId = data.getIntExtra("areaId", -1);
        // The three names are joined with no separator, so "A", "B" and "C" show as "ABC".
        tvCity.setText(province + city + area);
    }

    /**
     * The current names are preselected in the wheel. A selection updates the names and the label
     * but leaves the three ids as they were, so save would send ids from an earlier region result
     * or -1.
     */
    private void wheel() {
        CityConfig cityConfig = new CityConfig.Builder()
                .cancelTextColor("#0C75DE")
                .confirTextColor("#0C75DE")
                .title("请选择城市")
                .province(province)
                .city(city)
                .district(area)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .build();
        mCityPickerView.setConfig(cityConfig);

        mCityPickerView.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);
                tvCity.setText(province.getName() + city.getName() + district.getName());
                AddAddressActivity.this.province = province.getName();
                AddAddressActivity.this.city = city.getName();
                AddAddressActivity.this.area = district.getName();
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
        mCityPickerView.showCityPicker();
    }
}
