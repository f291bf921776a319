/*
 * Supplies BaseActivityWithFragment with a fixed title and MyStudentFragment as the fragment class
 * to show, and does nothing when the fragment finishes loading.
 */
package com.alvebex.yunshisheng.mine.teacher;

import com.alvebex.yunshisheng.common.base.BaseActivityWithFragment;
import com.alvebex.yunshisheng.view.TitleBar;

public class MyStudentActivity extends BaseActivityWithFragment<MyStudentFragment> {
    @Override
    public void onInitTitleBar(TitleBar titleBar) {
        titleBar.setTitle("我的学生");

    }

    @Override
    public Class<MyStudentFragment> onInitFragment() {
        return MyStudentFragment.class;
    }

    @Override
    public void onFragmentLoadEnd(MyStudentFragment fragment) {

    }
}
