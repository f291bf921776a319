/*
 * Connects the activity's view fields and click handlers. The constructor looks up each required
 * view by id under the given root, which is the window's decor view when none is passed, and
 * stores it in the target's field. Clicks on the address row, the coupon row and the submit button
 * go to target.onViewClicked through debouncing listeners. unbind clears every field and listener
 * and can succeed only once; a second call throws IllegalStateException.
 */
package com.alvebex.yunshisheng.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private SubmitOrderActivity target;

  /**
   * The three clickable views are kept here so unbind can still remove their listeners after the
   * target's fields are cleared.
   */
  private View clGotoChooseAddressView;

  private View llGotoChooseCouponView;

  private View btSubmitOrderView;

  @UiThread
  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
    // Uses the whole window as the lookup root, so setContentView must run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name when the id is missing or the view
    // has another type, so a layout mismatch surfaces at bind time.
    target.tvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tvFirstName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivEdit1 = Utils.findRequiredViewAsType(source, R.id.iv_edit1, "field 'ivEdit1'", ImageView.class);
    target.clHaveAddress = Utils.findRequiredViewAsType(source, R.id.cl_have_address, "field 'clHaveAddress'", ConstraintLayout.class);
    target.tvNoAddress = Utils.findRequiredViewAsType(source, R.id.tv_no_address, "field 'tvNoAddress'", TextView.class);
    // Clickable views are looked up in two steps: the raw view keeps the listener, and the cast
    // view goes into the field.
    view = Utils.findRequiredView(source, R.id.cl_goto_choose_address, "field 'clGotoChooseAddress' and method 'onViewClicked'");
    target.clGotoChooseAddress = Utils.castView(view, R.id.cl_goto_choose_address, "field 'clGotoChooseAddress'", ConstraintLayout.class);
    clGotoChooseAddressView = view;
    // The debouncing listener drops a click that comes right after another bound click, so a fast
    // double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_goto_choose_coupon, "field 'llGotoChooseCoupon' and method 'onViewClicked'");
    target.llGotoChooseCoupon = Utils.castView(view, R.id.ll_goto_choose_coupon, "field 'llGotoChooseCoupon'", LinearLayout.class);
    llGotoChooseCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", EditText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_submit_order, "field 'btSubmitOrder' and method 'onViewClicked'");
    target.btSubmitOrder = Utils.castView(view, R.id.bt_submit_order, "field 'btSubmitOrder'", Button.class);
    btSubmitOrderView = view;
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
    // Copied to a local so the field can be nulled first, which makes a second unbind fail.
    SubmitOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFirstName = null;
    target.tvName = null;
    target.tvNumber = null;
    target.tvAddress = null;
    target.ivEdit1 = null;
    target.clHaveAddress = null;
    target.tvNoAddress = null;
    target.clGotoChooseAddress = null;
    target.rv = null;
    target.tvCoupon = null;
    target.llGotoChooseCoupon = null;
    target.tvMessage = null;
    target.tvPrice = null;
    target.tvTotalPrice = null;
    target.btSubmitOrder = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    clGotoChooseAddressView.setOnClickListener(null);
    clGotoChooseAddressView = null;
    llGotoChooseCouponView.setOnClickListener(null);
    llGotoChooseCouponView = null;
    btSubmitOrderView.setOnClickListener(null);
    btSubmitOrderView = null;
  }
}
