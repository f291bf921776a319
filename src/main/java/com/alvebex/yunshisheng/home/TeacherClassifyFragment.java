/*
 * An activity hosting one TeacherClassEveryLastFragment under a title bar titled with the "class"
 * intent extra. It passes the fragment "position" 0 and does nothing once it has loaded.
 */
package com.alvebex.yunshisheng.home;

import android.os.Bundle;

import com.alvebex.yunshisheng.common.base.BaseActivityWithFragment;
import com.alvebex.yunshisheng.view.TitleBar;

public class TeacherClassifyFragment extends BaseActivityWithFragment<TeacherClassEveryLastFragment> {


    @Override
    public void onInitTitleBar(TitleBar titleBar) {
        // The list's type filter is read from HomeFragmentCountrymen, not from this extra.
        titleBar.setTitle(getIntent().getStringExtra("class"));
    }

    @Override
    public Class<TeacherClassEveryLastFragment> onInitFragment() {
        return TeacherClassEveryLastFragment.class;
    }

    @Override
    public Bundle onGetArgument() {
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        return bundle;
    }

    @Override
    public void onFragmentLoadEnd(TeacherClassEveryLastFragment fragment) {

    }

}
