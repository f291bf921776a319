/*
 * Connects CartFragment's annotated view fields and its click handler to views in the fragment's
 * layout. The constructor looks up each required view by id, casts it to the field's type and
 * stores it on the fragment. Five clickable views also get a debouncing listener that forwards to
 * onViewClicked, and these views are kept so unbind can detach their listeners. unbind clears
 * every field and listener and can run only once, because a second call throws
 * IllegalStateException.
 */
package com.alvebex.yunshisheng.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CartFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CartFragment target;

  /**
   * These references exist only so unbind can remove the click listeners later.
   */
  private View cbChooseAll2View;
  private View submitOrderView;
  private View cbChooseAllView;
  private View editView;
  private View gotoAddView;

  @UiThread
  public CartFragment_ViewBinding(CartFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with this description in the message, when the id is missing from
    // the layout, so a layout that loses one of these ids fails at bind time.
    view = Utils.findRequiredView(source, R.id.cb_choose_all2, "field 'cbChooseAll2' and method 'onViewClicked'");
    target.cbChooseAll2 = Utils.castView(view, R.id.cb_choose_all2, "field 'cbChooseAll2'", TextView.class);
    cbChooseAll2View = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier click is
    // still being debounced, then passes the click to the fragment's shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_submit_order, "field 'tvSubmitOrder' and method 'onViewClicked'");
    target.tvSubmitOrder = Utils.castView(view, R.id.bt_submit_order, "field 'tvSubmitOrder'", Button.class);
    submitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_choose_all, "field 'cbChooseAll' and method 'onViewClicked'");
    target.cbChooseAll = Utils.castView(view, R.id.cb_choose_all, "field 'cbChooseAll'", TextView.class);
    cbChooseAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.llNull = Utils.findRequiredViewAsType(source, R.id.ll_null, "field 'llNull'", LinearLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_goto_add, "field 'tvGotoAdd' and method 'onViewClicked'");
    target.tvGotoAdd = Utils.castView(view, R.id.tv_goto_add, "field 'tvGotoAdd'", TextView.class);
    gotoAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable while the field is cleared to mark the binding as
    // released.
    CartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a destroyed layout.
    target.cbChooseAll2 = null;
    target.tvTotalPrice = null;
    target.tvSubmitOrder = null;
    target.cbChooseAll = null;
    target.tvEdit = null;
    target.rv = null;
    target.llNull = null;
    target.srl = null;
    target.tvTotalNum = null;
    target.tvGotoAdd = null;

    // Each listener is removed before its view reference is dropped, since the listener refers
    // back to the fragment.
    cbChooseAll2View.setOnClickListener(null);
    cbChooseAll2View = null;
    submitOrderView.setOnClickListener(null);
    submitOrderView = null;
    cbChooseAllView.setOnClickListener(null);
    cbChooseAllView = null;
    editView.setOnClickListener(null);
    editView = null;
    gotoAddView.setOnClickListener(null);
    gotoAddView = null;
  }
}
