/*
 * Wires the order detail screen's views into fields of OrderDetailActivity and routes clicks on
 * three text views to its onViewClicked method. The constructor looks up each view by id under the
 * given root and fails at once if a view is absent or has the wrong type. unbind later clears
 * every field and detaches the three listeners. One instance serves one activity, and unbind works
 * only once, because a second call finds target already null and throws.
 */
package com.alvebex.yunshisheng.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.TitleBar;
import com.makeramen.roundedimageview.RoundedImageView;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set in the constructor and nulled first in unbind, and that
   * null also marks the binding as already released.
   */
  private OrderDetailActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the tv_1 view; the two fields
   * below do the same for tv_2 and tv_3.
   */
  private View viewTv1;

  private View viewTv2;

  private View viewTv3;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Binds against the window's decor view, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Scratch holder, reused for each view that gets both a field and a click listener.
    View view;
    target.titleBar5 = Utils.findRequiredViewAsType(source, R.id.titleBar5, "field 'titleBar5'", TitleBar.class);
    target.textView9 = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'textView9'", TextView.class);
    target.textView10 = Utils.findRequiredViewAsType(source, R.id.textView10, "field 'textView10'", TextView.class);
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    // The description names both the field and the method, so a missing tv_1 raises an error that
    // says which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv1' and method 'onViewClicked'");
    target.tv1 = Utils.castView(view, R.id.tv_1, "field 'tv1'", TextView.class);
    viewTv1 = view;
    // The listener is debounced, so a quick repeat tap is dropped instead of running onViewClicked
    // twice. All three text views share this handler, which receives the clicked view so it can
    // tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = Utils.castView(view, R.id.tv_2, "field 'tv2'", TextView.class);
    viewTv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv3' and method 'onViewClicked'");
    target.tv3 = Utils.castView(view, R.id.tv_3, "field 'tv3'", TextView.class);
    viewTv3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here on the bindings are plain fields with no listener, so unbind has nothing to detach
    // for them.
    target.llBt = Utils.findRequiredViewAsType(source, R.id.ll_bt, "field 'llBt'", LinearLayout.class);
    target.constraintLayout4 = Utils.findRequiredViewAsType(source, R.id.constraintLayout4, "field 'constraintLayout4'", ConstraintLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTeachTime = Utils.findRequiredViewAsType(source, R.id.tv_teach_time, "field 'tvTeachTime'", TextView.class);
    target.tvTeachWay = Utils.findRequiredViewAsType(source, R.id.tv_teach_way, "field 'tvTeachWay'", TextView.class);
    target.tvOrderAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'tvOrderAddress'", TextView.class);
    target.textView101 = Utils.findRequiredViewAsType(source, R.id.textView101, "field 'textView101'", TextView.class);
    target.linearLayout10 = Utils.findRequiredViewAsType(source, R.id.linearLayout10, "field 'linearLayout10'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.textView12 = Utils.findRequiredViewAsType(source, R.id.textView12, "field 'textView12'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Guards against unbinding twice; the check works because target is nulled just below on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into the view tree, even if the activity
    // object lives on.
    target.titleBar5 = null;
    target.textView9 = null;
    target.textView10 = null;
    target.view3 = null;
    target.textView5 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.llBt = null;
    target.constraintLayout4 = null;
    target.nestedScrollView = null;
    target.ivGoods = null;
    target.tvName = null;
    target.tvTeachTime = null;
    target.tvTeachWay = null;
    target.tvOrderAddress = null;
    target.textView101 = null;
    target.linearLayout10 = null;
    target.tvStatus = null;
    target.tvPrice = null;
    target.tvOrderStatus = null;
    target.tvOrderTime = null;
    target.tvRemark = null;
    target.llRemark = null;
    target.tvTotalPrice = null;
    target.textView12 = null;

    // Listeners are detached through the saved views because target's fields were nulled above.
    // Each anonymous listener captures the activity, so leaving it set would keep the activity
    // reachable from the view.
    viewTv1.setOnClickListener(null);
    viewTv1 = null;
    viewTv2.setOnClickListener(null);
    viewTv2 = null;
    viewTv3.setOnClickListener(null);
    viewTv3 = null;
  }
}
