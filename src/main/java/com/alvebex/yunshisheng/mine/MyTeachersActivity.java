/*
 * Shows the user's teachers as two tabs in a ViewPager, starting at the tab given by the
 * "currentItem" intent extra. The TabLayout is linked to the pager before the adapter is set, so
 * the tab labels come from getPageTitle. Each page is created by class name and carries its index
 * in a "position" argument.
 */
package com.alvebex.yunshisheng.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.mine.fragment.CollectionTeachersFragment;
import com.alvebex.yunshisheng.mine.fragment.HaveTeachedFragment;

/**
 * 我的老师
 */
public class MyTeachersActivity extends BaseActivity {

    ViewPager viewPager;
    TabLayout tabLayout;
    int currentItem;
    FragmentPagerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_teachers);
        currentItem = getIntent().getIntExtra("currentItem", 0);
        viewPager = findViewById(R.id.vp);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            String[] titles = {"上过课的","推荐的"};

            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putInt("position", position);
                // Positions 0 and 1 both build HaveTeachedFragment, so the "position" argument is
                // what tells the two tabs apart.
                switch (position) {
                    case 0:
                        return Fragment.instantiate(MyTeachersActivity.this, HaveTeachedFragment.class.getName(), args);
                    case 1:
                        return Fragment.instantiate(MyTeachersActivity.this, HaveTeachedFragment.class.getName(), args);
                    case 2:
                        return Fragment.instantiate(MyTeachersActivity.this, CollectionTeachersFragment.class.getName(), args);
                }
                return null;
            }

            @Override
            public int getCount() {
                // Page count is the number of titles, 2, so adding a tab means adding a title here
                // as well as a case above.
                return titles.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // ViewPager clamps the extra to the available pages, so for example 3 becomes tab 1 and a
        // missing extra gives tab 0.
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
