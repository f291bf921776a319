package com.alvebex.yunshisheng.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.IntergralModel;
import com.alvebex.yunshisheng.view.TitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的积分：积分情况(point_get 的返回信息)，积分兑换成余额(point_dh)，右上角积分明细
 */
public class IntegralActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("我的积分");
        titleBar.setRightText("积分明细");
        titleBar.setRightClickListener(v -> launch(IntegralDetailActivity.class));
        findViewById(R.id.tv_exchange).setOnClickListener(v -> {
            String point = getTextStr(R.id.et_point);
            if (TextUtils.isEmpty(point)) {
                toast("请输入要兑换的积分");
                return;
            }
            getHttpService().point_dh(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(), point)
                    .compose(this.<BasicModel>apply())
                    .subscribe(new BaseSubscriber<BasicModel>(this) {
                        @Override
                        protected void onDoNext(BasicModel model) {
                            toast(model.getMessage());
                            setText(R.id.et_point, "");
                            getPoint();
                        }
                    });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPoint();
    }

    private void getPoint() {
        Map<String, String> map = new HashMap<>();
        map.put("TOKEN", WanLHApp.get().getTOKEN());
        map.put("phone", WanLHApp.get().getPhone());
        map.put("role", WanLHApp.get().getRole());
        getHttpService().point_get(map).compose(this.<BasicModel<IntergralModel>>apply())
                .subscribe(new BaseSubscriber<BasicModel<IntergralModel>>() {
                    @Override
                    protected void onDoNext(BasicModel<IntergralModel> model) {
                        setText(R.id.tv_integral, model.getMessage());
                    }
                });
    }
}
