/*
 * An activity that shows a single ClassEveryLastFragment beneath a title bar titled with the
 * "class" intent extra. It hands the fragment a Bundle whose "position" is 0 and does nothing
 * after the fragment loads.
 */
package com.alvebex.yunshisheng.home;

import android.os.Bundle;

import com.alvebex.yunshisheng.common.base.BaseActivityWithFragment;
import com.alvebex.yunshisheng.view.TitleBar;

public class StudentClassifyFragment extends BaseActivityWithFragment<ClassEveryLastFragment> {


    String type;

    @Override
    public void onInitTitleBar(TitleBar titleBar) {
        // type keeps the same extra that becomes the title.
        type = getIntent().getStringExtra("class");
        titleBar.setTitle(type);

    }

    @Override
    public Class<ClassEveryLastFragment> onInitFragment() {
        return ClassEveryLastFragment.class;
    }

    @Override
    public Bundle onGetArgument() {
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        return bundle;
    }

    @Override
    public void onFragmentLoadEnd(ClassEveryLastFragment fragment) {

    }


}
