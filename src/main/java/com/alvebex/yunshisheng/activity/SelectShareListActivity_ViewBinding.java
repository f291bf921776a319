/*
 * Binds SelectShareListActivity's pager and tab layout for ButterKnife. The constructor finds them
 * in a root view, by default the window's decor view, and writes them into the activity's fields.
 * unbind nulls both fields and throws if it is called a second time.
 */
package com.alvebex.yunshisheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class SelectShareListActivity_ViewBinding implements Unbinder {
  private SelectShareListActivity target;

  @UiThread
  public SelectShareListActivity_ViewBinding(SelectShareListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectShareListActivity_ViewBinding(SelectShareListActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of another type, so a layout without
    // these views fails at bind time rather than in initViewPage.
    target.shareVp = Utils.findRequiredViewAsType(source, R.id.select_share_vp, "field 'shareVp'", ViewPager.class);
    target.shareTl = Utils.findRequiredViewAsType(source, R.id.select_share_tl, "field 'shareTl'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectShareListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareVp = null;
    target.shareTl = null;
  }
}
