/*
 * Shows a two-tab pager of the user's articles, with a title bar whose right-hand action opens
 * WriteArticleActivity. onCreate binds the title bar through ButterKnife and reads the starting
 * tab from the "currentItem" intent extra. It then links the TabLayout to the ViewPager and
 * installs an adapter whose two pages are both MyArticleFragment instances, told apart only by
 * their "position" argument.
 */
package com.alvebex.yunshisheng.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.find.WriteArticleActivity;
import com.alvebex.yunshisheng.mine.fragment.MyArticleFragment;
import com.alvebex.yunshisheng.view.TitleBar;

public class MyArticleActivity extends BaseActivity {

    ViewPager viewPager;
    TabLayout tabLayout;
   int currentItem;
   FragmentPagerAdapter adapter;
    @BindView(R.id.titleBar6)
    TitleBar titleBar6;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_article);
        // Must follow setContentView, because the binding looks the title bar up in the inflated
        // layout.
        ButterKnife.bind(this);
        titleBar6.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(WriteArticleActivity.class);
            }
        });
        currentItem = getIntent().getIntExtra("currentItem", 0);
        viewPager = findViewById(R.id.vp);
        tabLayout = findViewById(R.id.tabLayout);
        // setupWithViewPager listens for adapter changes, so the tabs are built from getPageTitle
        // once the adapter below is set.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            String[] titles = {"我的文章","我的答疑"};
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                // Both tabs create the same fragment class, so this index is the only thing that
                // tells each instance which tab it belongs to.
                args.putInt("position", position);
                switch (position) {
                    case 0:
                        return Fragment.instantiate(MyArticleActivity.this, MyArticleFragment.class.getName(), args);
                    case 1:
                        return Fragment.instantiate(MyArticleActivity.this, MyArticleFragment.class.getName(), args);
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
        // ViewPager clamps the index to the page range. A missing extra gives tab 0, and a value
        // such as 5 lands on tab 1.
        viewPager.setCurrentItem(currentItem);
    }
}
