/*
 * Presents the user's evaluations as two tabs inside a ViewPager, with the starting tab taken from
 * the "currentItem" intent extra. The TabLayout is linked to the pager before the adapter is
 * installed, so its tabs appear from the adapter's titles. Each page is created by class name and
 * carries its index in a "position" argument.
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
import com.alvebex.yunshisheng.mine.fragment.MyEvaluation0Fragment;
import com.alvebex.yunshisheng.mine.fragment.MyEvaluation1Fragment;

/**
 * 我的评价
 */
public class MyEvaluationActivity extends BaseActivity {

    ViewPager viewPager;
    TabLayout tabLayout;
    int currentItem;
    FragmentPagerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        currentItem = getIntent().getIntExtra("currentItem", 0);
        viewPager = findViewById(R.id.vp);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            String[] titles = {"已评价","待评价"};

            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putInt("position", position);
                // Position 0, titled "已评价", builds MyEvaluation1Fragment, and position 1, titled
                // "待评价", builds MyEvaluation0Fragment. Titles and cases are matched only by index,
                // so reordering one means reordering the other.
                switch (position) {
                    case 0:
                        return Fragment.instantiate(MyEvaluationActivity.this, MyEvaluation1Fragment.class.getName(), args);
                    case 1:
                        return Fragment.instantiate(MyEvaluationActivity.this, MyEvaluation0Fragment.class.getName(), args);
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
        // ViewPager clamps out-of-range values to the two pages, so 0 is used when the extra is
        // absent.
        viewPager.setCurrentItem(currentItem);
    }
}
