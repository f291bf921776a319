/*
 * Builds the settings screen. The about and help rows open their screens. The logout row signs out
 * of the EMClient chat service, clears the app's login state, opens LoginActivity and closes this
 * screen.
 */
package com.alvebex.yunshisheng.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.login.LoginActivity;
import com.alvebex.yunshisheng.mine.help.OnlineServiceActivity;
import com.alvebex.yunshisheng.view.TitleBar;
import com.hyphenate.chat.EMClient;

/**
 * 设置：关于我们、帮助中心、退出登录
 */
public class SettingActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle("设置");
        findViewById(R.id.tv_about).setOnClickListener(v -> launch(AboutActivity.class));
        findViewById(R.id.tv_help).setOnClickListener(v -> launch(OnlineServiceActivity.class));
        // LoginActivity's opening event sends MainActivity back to its home tab.
        findViewById(R.id.tv_logout).setOnClickListener(v -> {
            // The chat and app sessions are ended before LoginActivity is launched; passing true
            // also asks the SDK to unbind the device token used for push.
            EMClient.getInstance().logout(true);
            WanLHApp.get().loginOut();
            launch(LoginActivity.class);
            finish();
        });
    }
}
