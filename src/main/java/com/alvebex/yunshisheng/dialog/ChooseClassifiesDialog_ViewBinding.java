/*
 * Wires a ChooseClassifiesDialog to its layout. Each field is looked up by id in the source view
 * and assigned, and four views forward their clicks to the dialog's onViewClicked(View), which
 * tells them apart by the view passed in. unbind() undoes this once: it nulls every field and
 * removes the listeners. The clickable views are kept here only so that unbind can reach them.
 */
package com.alvebex.yunshisheng.dialog;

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
import com.makeramen.roundedimageview.RoundedImageView;

public class ChooseClassifiesDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ChooseClassifiesDialog target;

  /**
   * This and the next three views are held only so that unbind can clear their listeners.
   */
  private View ivBackView;

  private View tvAddView;

  private View tvCutView;

  private View btSubmitView;

  @UiThread
  public ChooseClassifiesDialog_ViewBinding(ChooseClassifiesDialog target) {
    // Without an explicit view, lookups run in the dialog window's decor view, so the dialog's
    // content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseClassifiesDialog_ViewBinding(final ChooseClassifiesDialog target, View source) {
    this.target = target;

    // Reused for each clickable view in turn: found untyped, cast, stored, then given a listener.
    View view;
    // Throws if the id is absent or the view has another type, and names the field in the message.
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.roundedImageView = Utils.findRequiredViewAsType(source, R.id.roundedImageView, "field 'roundedImageView'", RoundedImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cut, "field 'tvCut' and method 'onViewClicked'");
    target.tvCut = Utils.castView(view, R.id.tv_cut, "field 'tvCut'", TextView.class);
    tvCutView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    target.llSort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'llSort'", LinearLayout.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    target.llRatio = Utils.findRequiredViewAsType(source, R.id.ll_ratio, "field 'llRatio'", LinearLayout.class);
    target.llSize = Utils.findRequiredViewAsType(source, R.id.ll_size, "field 'llSize'", LinearLayout.class);
    // The submit button gets no field on the dialog; only its click is wired.
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
    btSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseClassifiesDialog target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call sees the cleared state.
    this.target = null;

    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.roundedImageView = null;
    target.rv = null;
    target.tvCut = null;
    target.tvNum = null;
    target.tvAdd = null;
    target.ivBack = null;
    target.tvChoose = null;
    target.llSort = null;
    target.llArea = null;
    target.llRatio = null;
    target.llSize = null;

    // Uses the kept references because the dialog's fields were just nulled; removing the
    // listeners drops their hold on the dialog.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    tvCutView.setOnClickListener(null);
    tvCutView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
