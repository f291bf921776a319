/*
 * Connects HomeFragment's view fields and its search click to the views under a root. The
 * constructor assigns each required view by id, and for tv_search it also attaches a click
 * listener that calls target.onViewClicked. The search view is kept in view2131232175 so that
 * unbind can detach that listener after nulling the fields. unbind may run only once per binding.
 */
package com.alvebex.yunshisheng.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.DragView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view2131232175;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.tl1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tl1'", ImageView.class);
    target.llChinese = Utils.findRequiredViewAsType(source, R.id.ll_chinese, "field 'llChinese'", LinearLayout.class);
    target.llEnglish = Utils.findRequiredViewAsType(source, R.id.ll_english, "field 'llEnglish'", LinearLayout.class);
    target.llMath = Utils.findRequiredViewAsType(source, R.id.ll_math, "field 'llMath'", LinearLayout.class);
    target.llPhysical = Utils.findRequiredViewAsType(source, R.id.ll_physical, "field 'llPhysical'", LinearLayout.class);
    target.llChemical = Utils.findRequiredViewAsType(source, R.id.ll_chemical, "field 'llChemical'", LinearLayout.class);
    target.dragView = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'dragView'", DragView.class);
    View view;
    // The description names both the field and the method, so a missing tv_search view fails with
    // an error naming both; castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view2131232175 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the re-enable it posts to the
    // main thread has run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.rv = null;
    target.rv2 = null;
    target.srl = null;
    target.tl1 = null;
    target.llChinese = null;
    target.llEnglish = null;
    target.llMath = null;
    target.llPhysical = null;
    target.llChemical = null;
    target.dragView = null;
    target.tvSearch = null;

    // The listener captures the fragment, so removing it keeps the search view from referencing
    // the fragment after unbind.
    view2131232175.setOnClickListener(null);
    view2131232175 = null;
  }
}
