/*
 * Connects HomeFragmentNearby's view fields to the views under a given root. The constructor looks
 * up each id in source and assigns the view to the matching field; unbind later sets every one of
 * those fields back to null. The instance holds the target fragment between the two calls.
 */
package com.alvebex.yunshisheng.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragmentNearby_ViewBinding implements Unbinder {
  private HomeFragmentNearby target;

  @UiThread
  public HomeFragmentNearby_ViewBinding(HomeFragmentNearby target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout lacking any of these ids fails here.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.llNearby = Utils.findRequiredViewAsType(source, R.id.ll_nearby, "field 'llNearby'", LinearLayout.class);
    target.llCountrymen = Utils.findRequiredViewAsType(source, R.id.ll_countrymen, "field 'llCountrymen'", LinearLayout.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.tvStatusBg = Utils.findRequiredViewAsType(source, R.id.tv_status_bg, "field 'tvStatusBg'", TextView.class);
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", CoordinatorLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragmentNearby target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.rv2 = null;
    target.srl = null;
    target.llNearby = null;
    target.llCountrymen = null;
    target.nsv = null;
    target.tvStatusBg = null;
    target.cl = null;
    target.rl = null;
  }
}
