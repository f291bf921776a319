/*
 * Presents three tabs (fans, followed people and followed organizations), each backed by a
 * fragment in a ViewPager. onCreate reads the starting tab from the intent and links the tab strip
 * to the pager. It then installs an adapter whose titles array fixes both the tab count and the
 * tab labels. Finally the pager is moved to the requested tab.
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
import com.alvebex.yunshisheng.mine.fragment.AttentionFansFragment;
import com.alvebex.yunshisheng.mine.fragment.AttentionOrganizationFragment;
import com.alvebex.yunshisheng.mine.fragment.AttentionPersonFragment;

public class AttentionActivity extends BaseActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    FragmentPagerAdapter adapter;
    int currentItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        // Defaults to 0, the first tab; the value is applied with setCurrentItem only after the
        // adapter is set.
        currentItem = getIntent().getIntExtra("currentItem",0);
        viewPager = (ViewPager) findViewById(R.id.vp);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            String[] titles = {"我的粉丝", "关注的人", "关注的机构"};

            @Override
            public Fragment getItem(int position) {
                // Each fragment is created with an argument bundle that carries its tab index
                // under the "position" key.
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                switch (position) {
                    case 0:
                        return Fragment.instantiate(AttentionActivity.this, AttentionFansFragment.class.getName(), bundle);
                    case 1:
                        return Fragment.instantiate(AttentionActivity.this, AttentionPersonFragment.class.getName(), bundle);
                    case 2:
                        return Fragment.instantiate(AttentionActivity.this, AttentionOrganizationFragment.class.getName(), bundle);
                }
                // Reached only for an index outside 0..2, which getCount's value of 3 keeps the
                // pager from requesting.
                return null;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public
            @Nullable
            CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentItem);
    }
}
