/*
 * Shows refund records in two swipeable tabs, "已完成" (completed) and "审核中" (under review). Each tab
 * is a fragment that receives its index as a "position" argument. The caller picks the opening tab
 * through the "currentItem" int extra, which defaults to 0.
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
import com.alvebex.yunshisheng.mine.fragment.RefundRecord0Fragment;
import com.alvebex.yunshisheng.mine.fragment.RefundRecord1Fragment;

public class RefundRecordActivity
  extends BaseActivity
{
  TabLayout tabLayout;
  ViewPager viewPager;
  /**
   * Starting tab index from the intent. ViewPager clamps the value passed to setCurrentItem into
   * 0..count-1.
   */
  int currentItem;
  
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_past_withdrawal);
    
    currentItem = getIntent().getIntExtra("currentItem", 0);
    
    viewPager = ((ViewPager)findViewById(R.id.vp));
    tabLayout = ((TabLayout)findViewById(R.id.tabLayout));
    // The tabs take their labels from the pager adapter's getPageTitle, so the titles array below
    // also sets the tab text.
    tabLayout.setupWithViewPager(viewPager);
    
    viewPager.setAdapter(adapter = new FragmentPagerAdapter(getSupportFragmentManager())
    {
      @Override
      public Fragment getItem(int position)
      {
        Bundle args = new Bundle();
        args.putInt("position", position);
        // While getCount returns the two-entry titles length, only positions 0 and 1 are
        // requested. The null return covers only the switch falling through.
        switch (position)
        {
        case 0: 
          return Fragment.instantiate(RefundRecordActivity.this, RefundRecord0Fragment.class.getName(), args);
        case 1: 
          return Fragment.instantiate(RefundRecordActivity.this, RefundRecord1Fragment.class.getName(), args);
        }
        return null;
      }
      
      @Override
      public int getCount()
      {
        return titles.length;
      }
      
      @Override
      @Nullable
      public CharSequence getPageTitle(int position)
      {
        return titles[position];
      }
      
      // The order must match the switch in getItem: index 0 is RefundRecord0Fragment and index 1
      // is RefundRecord1Fragment.
      String[] titles = { "已完成", "审核中" };
    });
    // This runs after setAdapter so the pager has pages to move to. For example, currentItem 1
    // opens the 审核中 tab.
    viewPager.setCurrentItem(currentItem);
  }
  
  FragmentPagerAdapter adapter;
}
