/*
 * Hosts WithdrawAccountFragment on a screen titled "我的账户". The title bar's right action "添加账号"
 * opens BindingAccountActivity so another account can be bound.
 */
package com.alvebex.yunshisheng.mine.teacher;

import android.view.View;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseActivityWithFragment;
import com.alvebex.yunshisheng.mine.BindingAccountActivity;
import com.alvebex.yunshisheng.mine.fragment.WithdrawAccountFragment;
import com.alvebex.yunshisheng.view.TitleBar;

public class MyWithdrawDetaiActivity extends BaseActivityWithFragment<WithdrawAccountFragment> {
    @Override
    public void onInitTitleBar(TitleBar titleBar) {
        titleBar.setTitle("我的账户");
        titleBar.setRightText("添加账号");
        titleBar.setRightTextColor(getResources().getColor(R.color.blue_bg));
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(BindingAccountActivity.class);
            }
        });
    }

    /**
     * Nothing happens once the fragment has loaded, because the fragment manages its own content.
     */
    @Override
    public void onFragmentLoadEnd(WithdrawAccountFragment fragment) {

    }

    @Override
    public Class<WithdrawAccountFragment> onInitFragment() {
        return WithdrawAccountFragment.class;
    }
}
