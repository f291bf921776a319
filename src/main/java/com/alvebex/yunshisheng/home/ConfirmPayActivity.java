/*
 * Only shows the payment confirmation layout; no handlers are set and no data is loaded here.
 */
package com.alvebex.yunshisheng.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseActivity;

public class ConfirmPayActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_pay);
    }
}
