/*
 * Lists the user's orders in three tabs, all backed by OrderFirstFragment and told apart by the
 * "position" argument each receives. The starting tab comes from the "currentItem" intent extra.
 * The TabLayout is linked before the adapter is set, so the tabs come from getPageTitle. The third
 * tab's title depends on the current role held by WanLHApp.
 */
package com.alvebex.yunshisheng.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.mine.fragment.OrderFirstFragment;

public class MyOrdersActivity extends BaseActivity {

    ViewPager viewPager;
    TabLayout tabLayout;
    int currentItem;
    FragmentPagerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);
        currentItem = getIntent().getIntExtra("currentItem", 0);
        viewPager = findViewById(R.id.vp);
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            // The third title is read once, when the adapter is created. Role "1" shows "待评价" and
            // any other role shows "待确认", and a role change while this screen is open does not
            // relabel it.
            String[] titles = {"全部订单", "待付款",WanLHApp.get().getRole().equals("1") ? "待评价" : "待确认"};

            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // This index (0, 1 or 2) is the only thing that tells the three identical fragment
                // instances which tab they are on.
                args.putInt("position", position);
                switch (position) {
                    case 0:
                        return Fragment.instantiate(MyOrdersActivity.this, OrderFirstFragment.class.getName(), args);
                    case 1:
                        return Fragment.instantiate(MyOrdersActivity.this, OrderFirstFragment.class.getName(), args);
                    case 2:
                        return Fragment.instantiate(MyOrdersActivity.this, OrderFirstFragment.class.getName(), args);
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
        // ViewPager clamps the extra to 0–2, so a missing extra opens the first tab.
        viewPager.setCurrentItem(currentItem);
    }
}
