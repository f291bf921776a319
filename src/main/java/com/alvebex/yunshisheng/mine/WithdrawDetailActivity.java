/*
 * Shows the wallet detail screen as tabbed pages. A ViewPager adapter builds one
 * WithdrawDetailFragment for each title and passes the page index as the "position" argument. A
 * TabLayout takes its tabs and labels from that adapter.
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
import com.alvebex.yunshisheng.mine.fragment.WithdrawDetailFragment;
import com.alvebex.yunshisheng.view.TitleBar;

/**
 * 钱包明细：每页一个提现状态，页码即状态(0 为全部)
 */
public class WithdrawDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_detail);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle("钱包明细");
        ViewPager viewPager = findViewById(R.id.vp);
        // Order matters: each title's index becomes the position handed to its fragment. For
        // example, the third tab 审核通过 gets position 2.
        String[] titles = {"全部", "审核中", "审核通过", "审核未通过", "已到账"};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when it holds no fragment for that page.
                // Fragment.instantiate attaches the args, so the position survives the fragment
                // being recreated.
                Bundle args = new Bundle();
                args.putInt("position", position);
                return Fragment.instantiate(WithdrawDetailActivity.this, WithdrawDetailFragment.class.getName(), args);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
