/*
 * Edits an existing delivery address passed in as the "address" extra. The form is filled from
 * that address, the region comes back from RegionActivity, and the title bar's right button saves
 * through address_add, sending type "2" and the address id. Deletion goes through a confirmation
 * dialog and then address_del, and both requests close the screen only when the response code is
 * "1". Region names and numeric ids are held in fields shared by initData, onActivityResult, save
 * and the wheel picker.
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
import com.alvebex.yunshisheng.dialog.DeleteDialog;
import com.alvebex.yunshisheng.model.AddressModel;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class EditAddressActivity extends BaseActivity {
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
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.et_default)
    Switch etDefault;
    //省份
    private String province = "";
    //城市
    private String city = "";

    /**
     * District name, stored along with province and city by onActivityResult or the wheel picker;
     * wheel uses the three names to preset its selection.
     */
    private String area = "";

    /**
     * The address being edited. When it is null nothing is prefilled, and save and delete both
     * return without sending anything.
     */
    private AddressModel model;

    /**
     * -1 means no region id yet; initData or a RegionActivity result replaces it.
     */
    private int provinceId = -1;
    private int cityId = -1;
    private int areaId = -1;

    private DeleteDialog deleteDialog;

    /**
     * Built when the field is declared, but it must be given this activity through init in
     * onCreate before it can be shown.
     */
    private CityPickerView mCityPickerView = new CityPickerView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);

        mCityPickerView.init(this);

        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // Starts unchecked; initData then sets it from the model, so with no model it stays off.
        etDefault.setChecked(false);

        model = (AddressModel) getIntent().getSerializableExtra("address");
        // The dialog is built once and reused. Its delete button dismisses the dialog before
        // starting the request.
        deleteDialog = new DeleteDialog(this, "确认要删除该地址吗？",
                "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                    }
                },
                "删除",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDialog.dismiss();
                        delete();
                    }
                });

        // Must run after ButterKnife.bind because it writes into the bound views.
        initData();
    }

    private void initData() {
        if (model == null) {
            return;
        }
        // The model stores region ids as strings; each must be numeric, or Integer.valueOf throws
        // NumberFormatException and onCreate fails.
        provinceId = Integer.valueOf(model.getProvince());
        cityId = Integer.valueOf(model.getCity());
        areaId = Integer.valueOf(model.getDistrict());

        etName.setText(model.getConsignee());
        etMobile.setText(model.getMobile());
        // The three region names are joined with no separator, matching how onActivityResult and
        // the picker build the same text.
        tvCity.setText(model.getProvince_name() + model.getCity_name() + model.getDistrict_name());
        etAddress.setText(model.getAddress());
        // Only is_default equal to 1 turns the switch on.
        etDefault.setChecked(model.getIs_default() == 1);
    }

    private void save() {

        if (model == null) {
            return;
        }

        // Checks run in the order name, mobile, region, address. The first failure shows a toast
        // and returns, so no request is sent with a blank field.
        Map map = new HashMap<>();

        String s = etName.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            toast("请输入收货人姓名");
            return;
        }
        map.put("consignee", toRequestBody(s));

        s = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            toast("请输入收货人手机号");
            return;
        }
        map.put("mobile", toRequestBody(s));

        // save needs a model, and initData has already loaded that model's city id, so -1 is
        // possible here only after a region result that lacked a cityId extra. Only the city id is
        // checked; province and district ids are sent as they are.
        if (cityId == -1) {
            toast("请输入收货人所在地区");
            return;
        }
        map.put("province", toRequestBody(provinceId + ""));
        map.put("city", toRequestBody(cityId + ""));
        map.put("district", toRequestBody(areaId + ""));

        s = etAddress.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            toast("请输入收货人详细地址");
            return;
        }
        map.put("address", toRequestBody(s));
        map.put("user_id", toRequestBody(WanLHApp.get().getUserModel().getUser_id() + ""));

        // The switch state is sent as "1" for checked and "0" for unchecked, the same encoding
        // initData reads back.
        map.put("is_default", toRequestBody(etDefault.isChecked() ? "1" : "0"));
        map.put("type", toRequestBody("2"));

        map.put("address_id", toRequestBody(model.getAddress_id() + ""));

        getHttpService().address_add(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        // Only code "1" counts as success; any other code leaves the screen open
                        // with the entered values.
                        if (model.getCode().equals("1")) {
                            toast("保存成功");
                            finish();
                        }
                    }
                });

    }

    private void delete() {
        if (model != null) {
            // Sends the user id and the address id as strings, and runs only from the dialog's
            // delete button.
            getHttpService().address_del(WanLHApp.get().getUserModel().getUser_id() + "", model.getAddress_id() + "")
                    .compose(apply())
                    .subscribe(new BaseSubscriber<BasicModel>(this) {
                                   @Override
                                   protected void onDoNext(BasicModel model) {
                                       if (model.getCode().equals("1")) {
                                           finish();
                                       }
                                   }
                               }
                    );
        }
    }

    @OnClick({R.id.ll_choose_city, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_city:
                // Request code 1 is sent, but onActivityResult does not check it; any non-null
                // result updates the region.
                startActivityForResult(new Intent(this, RegionActivity.class), 1);
                break;
            case R.id.tv_delete:
                deleteDialog.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // no result when the region picker was left without a choice
        if (data == null) {
            return;
        }

        // Every non-null result overwrites all six region fields, and an id extra that is missing
        // becomes -1.
        province = data.getStringExtra("province");
        city = data.getStringExtra("city");
        area = data.getStringExtra("area");

        provinceId = data.getIntExtra("provinceId", -1);
        cityId = data.getIntExtra("cityId", -1);
        areaId = data.getIntExtra("areaId", -1);

        tvCity.setText(province + city + area);
    }

    /**
     * Shows a three-level province/city/district wheel preset to the current names. A selection
     * updates the displayed text and the names but not the numeric ids, so save still sends the
     * ids from initData or RegionActivity.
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

                // These are the library's selection beans, so the displayed text follows the same
                // no-separator format as elsewhere.
                tvCity.setText(province.getName() + city.getName() + district.getName());
                EditAddressActivity.this.province = province.getName();
                EditAddressActivity.this.city = city.getName();
                EditAddressActivity.this.area = district.getName();

            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });

        mCityPickerView.showCityPicker();
    }

}
