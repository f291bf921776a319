/*
 * Hosts OptimizationTeacherFragment in a BaseActivityWithFragment screen titled 更多老师 (more
 * teachers) and does nothing once the fragment has loaded.
 */
package com.alvebex.yunshisheng.home;

import com.alvebex.yunshisheng.common.base.BaseActivityWithFragment;
import com.alvebex.yunshisheng.view.TitleBar;

public class OptimizationTeacherActivity extends BaseActivityWithFragment<OptimizationTeacherFragment> {

    @Override
    public void onInitTitleBar(TitleBar titleBar) {
        titleBar.setTitle("更多老师");
    }

    @Override
    public Class<OptimizationTeacherFragment> onInitFragment() {
        return OptimizationTeacherFragment.class;
    }

    @Override
    public void onFragmentLoadEnd(OptimizationTeacherFragment fragment) {

    }
}
