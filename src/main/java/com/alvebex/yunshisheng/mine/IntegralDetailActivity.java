/*
 * Shows the points detail screen: the base activity hosts one IntegralDetailFragment, named by its
 * class in onInitFragment, while this subclass only sets the title and leaves the load-end
 * callback empty.
 */
package com.alvebex.yunshisheng.mine;

import com.alvebex.yunshisheng.common.base.BaseActivityWithFragment;
import com.alvebex.yunshisheng.mine.fragment.IntegralDetailFragment;
import com.alvebex.yunshisheng.view.TitleBar;

/**
 * 积分明细
 */
public class IntegralDetailActivity extends BaseActivityWithFragment<IntegralDetailFragment> {
    @Override
    public void onInitTitleBar(TitleBar titleBar) {
        titleBar.setTitle("积分明细");
    }

    @Override
    public Class<IntegralDetailFragment> onInitFragment() {
        return IntegralDetailFragment.class;
    }

    @Override
    public void onFragmentLoadEnd(IntegralDetailFragment fragment) {
    }
}
