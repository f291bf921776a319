/*
 * Fills HomeFragment3's pager and indicator fields from views found by id under the given root
 * view, and sets them back to null in unbind.
 */
package com.alvebex.yunshisheng.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.PageIndicator;
import com.alvebex.yunshisheng.view.WrapHeightViewPager;

public class HomeFragment3_ViewBinding implements Unbinder {
  private HomeFragment3 target;

  @UiThread
  public HomeFragment3_ViewBinding(HomeFragment3 target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not of the requested class; the quoted
    // field name is used in that message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", WrapHeightViewPager.class);
    target.pageIndicatorOfVp = Utils.findRequiredViewAsType(source, R.id.page_indicator_of_vp, "field 'pageIndicatorOfVp'", PageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment3 target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.pageIndicatorOfVp = null;
  }
}
