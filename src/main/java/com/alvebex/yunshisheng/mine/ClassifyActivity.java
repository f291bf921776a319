/*
 * Hosts ClassifyFragment inside BaseActivityWithFragment with the shared title bar hidden, so the
 * fragment fills the screen; no further setup happens once the fragment has loaded.
 */
package com.alvebex.yunshisheng.mine;

import android.view.View;

import com.alvebex.yunshisheng.common.base.BaseActivityWithFragment;
import com.alvebex.yunshisheng.mine.fragment.ClassifyFragment;
import com.alvebex.yunshisheng.view.TitleBar;

public class ClassifyActivity extends BaseActivityWithFragment<ClassifyFragment> {


    @Override
    public void onInitTitleBar(TitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public Class<ClassifyFragment> onInitFragment() {
        return ClassifyFragment.class;
    }

    @Override
    public void onFragmentLoadEnd(ClassifyFragment fragment) {

    }


}
