/*
 * Displays the user's nickname and full postal address, and opens ChangeAddressActivity to edit
 * it. Each onResume re-fetches the personal profile and caches it in data. The address is shown as
 * province, city, area and street address joined with no separator. An EventBus message handled on
 * the main thread replaces only the street part and keeps the cached province, city and area.
 */
package com.alvebex.yunshisheng.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.MessageWrap;
import com.alvebex.yunshisheng.model.MyCenterModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * The last profile received; it is null until the first response, and while null the event
     * handler leaves the address text unchanged.
     */
    private MyCenterModel data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPersonalInfo();
    }
    private void getPersonalInfo() {
        getHttpService().myCenter(WanLHApp.get().getTOKEN(),WanLHApp.get().getPhone(),WanLHApp.get().getRole())
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<MyCenterModel>>() {
                    @Override
                    protected void onDoNext(BasicModel<MyCenterModel> model) {
                        data = model.getData();
                        if (data!=null) {
                            tvName.setText(data.getNickname());
                            tvAddress.setText(data.getProvince()+data.getCity()+data.getArea()+data.getAddr());
                        }
                    }
                });
    }

    @OnClick(R.id.tv_change_address)
    public void onViewClicked() {
        launch(ChangeAddressActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageWrap messageWrap){
        if (data != null) {
            // Example: with cached province "P", city "C" and area "A", and a message of "12 Main
            // St", the view shows "PCA12 Main St".
            tvAddress.setText(data.getProvince()+data.getCity()+data.getArea()+messageWrap.getMessage1());
        }
    }
}
