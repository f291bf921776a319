/*
 * Connects CouponActivity's annotated fields to views found under a root view and sends clicks on
 * the add text view to onViewClicked. unbind undoes this: it clears the fields and detaches the
 * listener, and it can succeed only once.
 */
package com.alvebex.yunshisheng.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View tvGotoAddView;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // With no root given, the activity window's decor view is searched, so this constructor works
    // only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // A missing view or one of the wrong type throws with a message naming the field. The view is
    // also kept in tvGotoAddView so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_goto_add, "field 'tvGotoAdd' and method 'onViewClicked'");
    target.tvGotoAdd = Utils.castView(view, R.id.tv_goto_add, "field 'tvGotoAdd'", TextView.class);
    tvGotoAddView = view;
    // The debouncing listener drops rapid repeated taps, so one burst of clicks triggers at most
    // one launch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.titleBar = null;
    target.tvGotoAdd = null;
    target.srl = null;

    // Removing the listener keeps the view from referencing the activity after unbinding.
    tvGotoAddView.setOnClickListener(null);
    tvGotoAddView = null;
  }
}
