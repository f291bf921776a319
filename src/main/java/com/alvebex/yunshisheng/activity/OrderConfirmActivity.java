/*
 * Confirms an order for the demand passed as the parcelable "teacherModel" extra. onCreate fills
 * the labels from that model, wires the commit button to okOrder and calls stuOrderMap to fetch an
 * address. okOrder submits the demand id, wraps the returned data as the trade number with the
 * model's price in an OrderBean, opens PayActivity and closes. Both requests send the token, phone
 * and role stored on the app object.
 */
package com.alvebex.yunshisheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.OrderBean;
import com.alvebex.yunshisheng.model.TeacherXqListModel;
import com.alvebex.yunshisheng.pay.PayActivity;
import com.alvebex.yunshisheng.util.GlideUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderConfirmActivity extends BaseActivity {

    private TeacherXqListModel teacherModel;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_confirm);
        // Every following line dereferences this model, so the extra must be present when the
        // screen is opened.
        teacherModel= getIntent().getParcelableExtra("teacherModel");
        GlideUtils.loadImageCenterCrop(teacherModel.getHead_pic(),(ImageView)findViewById(R.id.img_order));
        setText(R.id.tv_teach,"教"+teacherModel.getTitle());
        setText(R.id.tv_teach_price,"￥"+teacherModel.getPrice());
        setText(R.id.tv_type,teacherModel.getType());
        setText(R.id.tv_time,teacherModel.getStart_time()+" - "+teacherModel.getEnd_time());
        // The same price fills three labels: item price, order price and amount payable.
        setText(R.id.tv_order_price,"￥"+teacherModel.getPrice());
        setText(R.id.tv_price,"￥"+teacherModel.getPrice());
        findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okOrder();
            }
        });

        stuOrderMap();
    }

    public void stuOrderMap(){
        Map<String, String> map = new HashMap<>();
        map.put("TOKEN", WanLHApp.get().getTOKEN());
        map.put("phone", WanLHApp.get().getPhone());
        map.put("role", WanLHApp.get().getRole());
        map.put("demand_id",teacherModel.getId());
        getHttpService().stuOrderMap(map).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        // The address shows "无" when data is null or its text form is empty;
                        // otherwise it shows that text.
                        if (basicModel.getData() == null || TextUtils.isEmpty(String.valueOf(basicModel.getData()))) {
                            setText(R.id.tv_address,"无");
                        } else {
                            setText(R.id.tv_address,String.valueOf(basicModel.getData()));
                        }
                    }
                });
    }

    public void okOrder(){
        Map<String, String> map = new HashMap<>();
        map.put("TOKEN", WanLHApp.get().getTOKEN());
        map.put("phone", WanLHApp.get().getPhone());
        map.put("role", WanLHApp.get().getRole());
        map.put("demand_id",teacherModel.getId());
        getHttpService().okOrder(map).compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        OrderBean orderBean=new OrderBean();
                        // String.valueOf turns whatever object the response data holds into its
                        // text, and that text becomes the trade number.
                        orderBean.setOut_trade_no(String.valueOf(basicModel.getData()));
                        // The amount to pay comes from the locally held model, not from the order
                        // response.
                        orderBean.setTotal_amount(teacherModel.getPrice());
                        startActivity(new Intent(OrderConfirmActivity.this,PayActivity.class).putExtra("orderBean",orderBean));
                        // Finishing here means Back from the payment screen skips this
                        // confirmation.
                        finish();
                    }
                });
    }
}
