/*
 * Supplies BaseActivityWithFragment with a fixed title for the title bar and
 * EvaluationCenterFragment as the fragment class to show; nothing is done once the fragment has
 * loaded.
 */
package com.alvebex.yunshisheng.mine.teacher;

import com.alvebex.yunshisheng.common.base.BaseActivityWithFragment;
import com.alvebex.yunshisheng.view.TitleBar;

public class EvaluationCenterActivity extends BaseActivityWithFragment<EvaluationCenterFragment> {
    @Override
    public void onInitTitleBar(TitleBar titleBar) {
        titleBar.setTitle("评价中心");
    }

    @Override
    public Class<EvaluationCenterFragment> onInitFragment() {
        return EvaluationCenterFragment.class;
    }

    @Override
    public void onFragmentLoadEnd(EvaluationCenterFragment fragment) {

    }
}
