/*
 * Shows the order confirmation layout and opens the payment confirmation screen when the
 * submit-order button is tapped.
 */
package com.alvebex.yunshisheng.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseActivity;

public class ConfirmOrderActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // Must come after setContentView, because the binding looks up tv_submit_order in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_submit_order)
    public void onViewClicked() {
        launch(ConfirmPayActivity.class);
    }
}
