/*
 * Connects the views of a publish-need screen to fields of a PublishMyNeedFragment and sends
 * clicks on nine of those views to the fragment's single onViewClicked method. The constructor
 * looks up each view under source by id, casts it to the field's widget type and stores it on the
 * target. It also keeps each clickable view in its own field here, so that unbind can later detach
 * its listener. unbind is meant to follow the constructor once. It clears the target's seventeen
 * view fields, removes every listener it set and drops its own references, and a second call
 * throws.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class PublishMyNeedFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields receive the views. unbind sets this to null, and that null is how a
   * later call tells that the bindings are already gone.
   */
  private PublishMyNeedFragment target;

  /**
   * This field and the eight below it hold the nine clickable views, one for each listener set in
   * the constructor. They stay non-null until unbind, which needs them to detach each listener.
   */
  private View view2131232067;

  private View view2131232066;

  private View view2131231478;

  private View view2131231451;

  private View view2131231529;

  private View view2131231428;

  private View view2131231197;

  private View view2131230866;

  private View view2131231196;

  /**
   * Runs on the UI thread. source is the root that is searched. findRequiredView fails when an id
   * is absent, and its description string names the field and method that needed the view.
   */
  @UiThread
  public PublishMyNeedFragment_ViewBinding(final PublishMyNeedFragment target, View source) {
    this.target = target;

    View view;
    // Each clickable view follows the same steps: find it once, cast it for the field, keep it for
    // unbind, then attach a debouncing listener. That listener drops rapid repeat taps and passes
    // the tapped view as p0, so onViewClicked must tell its nine sources apart from that view.
    view = Utils.findRequiredView(source, R.id.tv_class_start_time, "field 'tvClassStartTime' and method 'onViewClicked'");
    target.tvClassStartTime = Utils.castView(view, R.id.tv_class_start_time, "field 'tvClassStartTime'", TextView.class);
    view2131232067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_class_end_time, "field 'tvClassEndTime' and method 'onViewClicked'");
    target.tvClassEndTime = Utils.castView(view, R.id.tv_class_end_time, "field 'tvClassEndTime'", TextView.class);
    view2131232066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that have no click method use findRequiredViewAsType, which finds and casts in one
    // step and keeps no reference here. tvTitle is bound as an EditText.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", EditText.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_grade, "field 'llGrade' and method 'onViewClicked'");
    target.llGrade = Utils.castView(view, R.id.ll_grade, "field 'llGrade'", LinearLayout.class);
    view2131231478 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onViewClicked'");
    target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    view2131231451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.tvTeachWay = Utils.findRequiredViewAsType(source, R.id.tv_teach_way, "field 'tvTeachWay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_teach_way, "field 'llTeachWay' and method 'onViewClicked'");
    target.llTeachWay = Utils.castView(view, R.id.ll_teach_way, "field 'llTeachWay'", LinearLayout.class);
    view2131231529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    view2131231428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
    // llAddressDetail is bound like the other LinearLayout rows but gets no listener.
    target.llAddressDetail = Utils.findRequiredViewAsType(source, R.id.ll_address_detail, "field 'llAddressDetail'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_publish_my_need_tv, "field 'needTv' and method 'onViewClicked'");
    target.needTv = Utils.castView(view, R.id.fragment_publish_my_need_tv, "field 'needTv'", TextView.class);
    view2131231197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_publish, "field 'publicBtn' and method 'onViewClicked'");
    target.publicBtn = Utils.castView(view, R.id.bt_publish, "field 'publicBtn'", Button.class);
    view2131230866 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_publish_my_need_stydu_time_rl, "field 'styduTimeRl' and method 'onViewClicked'");
    target.styduTimeRl = Utils.castView(view, R.id.fragment_publish_my_need_stydu_time_rl, "field 'styduTimeRl'", RelativeLayout.class);
    view2131231196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reads and clears target before anything else, so a repeated call finds null and throws instead
   * of touching views that were already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    PublishMyNeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets it drop its references to the bound views.
    target.tvClassStartTime = null;
    target.tvClassEndTime = null;
    target.tvTitle = null;
    target.tvGrade = null;
    target.llGrade = null;
    target.tvClass = null;
    target.llClass = null;
    target.etPrice = null;
    target.tvTeachWay = null;
    target.llTeachWay = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.etAddressDetail = null;
    target.llAddressDetail = null;
    target.needTv = null;
    target.publicBtn = null;
    target.styduTimeRl = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // listener objects that capture the fragment.
    view2131232067.setOnClickListener(null);
    view2131232067 = null;
    view2131232066.setOnClickListener(null);
    view2131232066 = null;
    view2131231478.setOnClickListener(null);
    view2131231478 = null;
    view2131231451.setOnClickListener(null);
    view2131231451 = null;
    view2131231529.setOnClickListener(null);
    view2131231529 = null;
    view2131231428.setOnClickListener(null);
    view2131231428 = null;
    view2131231197.setOnClickListener(null);
    view2131231197 = null;
    view2131230866.setOnClickListener(null);
    view2131230866 = null;
    view2131231196.setOnClickListener(null);
    view2131231196 = null;
  }
}
