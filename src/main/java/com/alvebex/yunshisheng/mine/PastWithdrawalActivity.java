/*
 * Shows the past withdrawals screen by hosting a single PastWithdrawalFragment, titled here, which
 * receives an argument bundle from onGetArgument.
 */
package com.alvebex.yunshisheng.mine;

import android.os.Bundle;

import com.alvebex.yunshisheng.common.base.BaseActivityWithFragment;
import com.alvebex.yunshisheng.mine.fragment.PastWithdrawalFragment;
import com.alvebex.yunshisheng.view.TitleBar;

/**
 * 往期提现
 */
public class PastWithdrawalActivity extends BaseActivityWithFragment<PastWithdrawalFragment> {
    @Override
    public void onInitTitleBar(TitleBar titleBar) {
        titleBar.setTitle("往期提现");
    }

    @Override
    public Class<PastWithdrawalFragment> onInitFragment() {
        return PastWithdrawalFragment.class;
    }

    /** The fragment is lazy and reads its page position. */
    @Override
    public Bundle onGetArgument() {
        Bundle args = new Bundle();
        // The fragment always gets position 0 here, since this screen has no pager to supply a
        // page index.
        args.putInt("position", 0);
        return args;
    }

    @Override
    public void onFragmentLoadEnd(PastWithdrawalFragment fragment) {
    }
}
