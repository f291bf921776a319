/*
 * Connects RegionActivity's fields to its layout, and ButterKnife.bind(this) in that activity uses
 * it. The constructor finds each required view under a root view and casts it into the activity's
 * field. Taps on the three breadcrumb texts go to onViewClicked(View), and taps on tv_sure go to
 * the no-argument onViewClicked(). unbind may run once: it clears those fields and detaches the
 * four listeners, and a second call throws.
 */
package com.alvebex.yunshisheng.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class RegionActivity_ViewBinding implements Unbinder
{
  /**
   * Activity being bound. It is nulled by unbind, and that null is the guard against unbinding
   * twice.
   */
  private RegionActivity target;
  
  /**
   * These four fields keep the views that got listeners, so unbind can detach them after the
   * activity's fields are nulled.
   */
  private View clickedTvProvince;
  private View clickedTvCity;
  private View clickedTvArea;
  private View clickedTvSure;
  
  @UiThread public RegionActivity_ViewBinding(RegionActivity activity)
  {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(activity, activity.getWindow().getDecorView());
  }
  
  @UiThread public RegionActivity_ViewBinding(final RegionActivity target, View source)
  {
    this.target = target;
    
    // A missing id or a non-TextView at tv_province throws an exception naming this description,
    // which stops the binding here.
    View view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onViewClicked'");
    target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
    this.clickedTvProvince = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        // The three breadcrumbs share one handler, and RegionActivity switches on the clicked
        // view's id to pick the parent id to reload.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onViewClicked'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    this.clickedTvCity = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onViewClicked'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    this.clickedTvArea = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onViewClicked(clicked);
      }
    });
    // rv and llAddress are fields only and get no listener. The row taps inside rv are set by the
    // activity's adapter instead.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    this.clickedTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        // The confirm button calls the no-argument overload, so its handler does not see which
        // view was tapped.
        target.onViewClicked();
      }
    });
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", ConstraintLayout.class);
  }
  
  @Override
  @CallSuper public void unbind()
  {
    // Copying to a local first lets the field be nulled before the views are cleared, so a
    // repeated call hits the throw above.
    RegionActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    target.tvProvince = null;
    target.tvCity = null;
    target.tvArea = null;
    target.rv = null;
    target.tvSure = null;
    target.llAddress = null;
    // Listeners are removed through the stored views because target's fields are null by now. Each
    // listener holds target, so this also drops that reference.
    this.clickedTvProvince.setOnClickListener(null);
    this.clickedTvProvince = null;
    this.clickedTvCity.setOnClickListener(null);
    this.clickedTvCity = null;
    this.clickedTvArea.setOnClickListener(null);
    this.clickedTvArea = null;
    this.clickedTvSure.setOnClickListener(null);
    this.clickedTvSure = null;
  }
}
