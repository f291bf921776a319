/*
 * Extends BaseFragment and shows the user's needs as two tabs, PublishedMyNeedsFragment and
 * PublishMyNeedFragment. Once its view exists, it reads the starting tab from the host activity's
 * "currentItem" intent extra. It then links the TabLayout to the ViewPager and installs an adapter
 * whose pages are kept by the child fragment manager.
 */
package com.alvebex.yunshisheng.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseFragment;
import com.alvebex.yunshisheng.mine.fragment.PublishMyNeedFragment;
import com.alvebex.yunshisheng.mine.fragment.PublishedMyNeedsFragment;

public class MyNeedsActivity extends BaseFragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The starting tab comes from the host activity's intent, not from this fragment's
        // arguments, so it applies only when that activity was started with the extra. Without the
        // extra it is 0.
        currentItem = getActivity().getIntent().getIntExtra("currentItem", 0);
        viewPager = findViewById(R.id.vp);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than added to the activity directly.
        viewPager.setAdapter(adapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            String[] titles = {"已发布", "发布需求"};

            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putInt("position", position);
                switch (position) {
                    case 0:
                        return Fragment.instantiate(getContext(), PublishedMyNeedsFragment.class.getName(), args);
                    case 1:
                        return Fragment.instantiate(getContext(), PublishMyNeedFragment.class.getName(), args);
                }
                return null;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // ViewPager clamps the value to the two pages, so for example 4 selects tab 1.
        viewPager.setCurrentItem(currentItem);
    }


    ViewPager viewPager;
    TabLayout tabLayout;
    int currentItem;
    FragmentPagerAdapter adapter;


    /**
     * Gives BaseFragment the layout that must contain the vp pager and tabLayout looked up in
     * onViewCreated.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_needs;
    }
}
