/*
 * Connects MineFragment to its inflated layout. The constructor looks up each required view by id,
 * casts it to the field's type and stores it on the target. For clickable views it also installs a
 * DebouncingOnClickListener that forwards to onViewClicked, and keeps that view in its own field
 * so unbind can detach the listener later. ButterKnife.bind in MineFragment.onCreateView creates
 * this object, and onDestroyView calls unbind. unbind nulls the target's view fields, removes
 * every listener and throws if called a second time.
 */
package com.alvebex.yunshisheng.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; nulling it is what makes a second unbind throw.
   */
  private MineFragment target;

  /**
   * Each of these fields keeps one view whose click listener is set in the constructor, so unbind
   * can clear that listener and drop the reference.
   */
  private View view2131231343;

  private View view2131231316;

  private View view2131231495;

  private View view2131231492;

  private View view2131231494;

  private View view2131231493;

  private View view2131231515;

  private View view2131231473;

  private View view2131231504;

  private View view2131231519;

  private View view2131232132;

  private View view2131232114;

  private View view2131231505;

  private View view2131231536;

  private View view2131231480;

  private View view2131231433;

  private View view2131231355;

  private View view2131231491;

  private View view2131231526;

  /**
   * Must run on the UI thread. A missing id makes the required lookup throw with the quoted field
   * text, and a view of the wrong class makes castView throw, so a layout change fails at bind
   * time rather than at first use.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view between its lookup, cast and save.
    View view;
    target.tvStatusBg = Utils.findRequiredViewAsType(source, R.id.tv_status_bg, "field 'tvStatusBg'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    // Clickable views are first found untyped, so the same View can be cast into the fragment
    // field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    view2131231343 = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread re-enables
    // clicks after the previous one, so a fast double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    // The avatar is both shown by getPersonalInfo through this field and forwarded to
    // onViewClicked when tapped.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    view2131231316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one call and need no saved reference.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_teacher, "field 'llMyTeacher' and method 'onViewClicked'");
    target.llMyTeacher = Utils.castView(view, R.id.ll_my_teacher, "field 'llMyTeacher'", LinearLayout.class);
    view2131231495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row and the next two change their labels and targets by role in the fragment, but bind
    // the same way for every role.
    view = Utils.findRequiredView(source, R.id.ll_my_evaluation, "field 'llMyEvaluation' and method 'onViewClicked'");
    target.llMyEvaluation = Utils.castView(view, R.id.ll_my_evaluation, "field 'llMyEvaluation'", LinearLayout.class);
    view2131231492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_question, "field 'llMyQuestion' and method 'onViewClicked'");
    target.llMyQuestion = Utils.castView(view, R.id.ll_my_question, "field 'llMyQuestion'", LinearLayout.class);
    view2131231494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_identify, "field 'llMyIdentify' and method 'onViewClicked'");
    target.llMyIdentify = Utils.castView(view, R.id.ll_my_identify, "field 'llMyIdentify'", LinearLayout.class);
    view2131231493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refund_record, "field 'llRefundRecord' and method 'onViewClicked'");
    target.llRefundRecord = Utils.castView(view, R.id.ll_refund_record, "field 'llRefundRecord'", LinearLayout.class);
    view2131231515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'llFeedback' and method 'onViewClicked'");
    target.llFeedback = Utils.castView(view, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    view2131231473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_online_server, "field 'llOnlineServer' and method 'onViewClicked'");
    target.llOnlineServer = Utils.castView(view, R.id.ll_online_server, "field 'llOnlineServer'", LinearLayout.class);
    view2131231504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_set, "field 'llSet' and method 'onViewClicked'");
    target.llSet = Utils.castView(view, R.id.ll_set, "field 'llSet'", LinearLayout.class);
    view2131231519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // linearLayout and imageView12 are bound only for field access and get no listener.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.imageView12 = Utils.findRequiredViewAsType(source, R.id.imageView12, "field 'imageView12'", ImageView.class);
    // tv_level and tv_goto_edit are text views that still forward clicks to the same method as the
    // rows.
    view = Utils.findRequiredView(source, R.id.tv_level, "field 'tvLevel' and method 'onViewClicked'");
    target.tvLevel = Utils.castView(view, R.id.tv_level, "field 'tvLevel'", TextView.class);
    view2131232132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_edit, "field 'tvGotoEdit' and method 'onViewClicked'");
    target.tvGotoEdit = Utils.castView(view, R.id.tv_goto_edit, "field 'tvGotoEdit'", TextView.class);
    view2131232114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "field 'llOrder' and method 'onViewClicked'");
    target.llOrder = Utils.castView(view, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    view2131231505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Wallet, points and follows rows each keep their own listener reference, released in the same
    // order in unbind.
    view = Utils.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'onViewClicked'");
    target.llWallet = Utils.castView(view, R.id.ll_wallet, "field 'llWallet'", LinearLayout.class);
    view2131231536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral, "field 'llIntegral' and method 'onViewClicked'");
    target.llIntegral = Utils.castView(view, R.id.ll_integral, "field 'llIntegral'", LinearLayout.class);
    view2131231480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_attention, "field 'llAttention' and method 'onViewClicked'");
    target.llAttention = Utils.castView(view, R.id.ll_attention, "field 'llAttention'", LinearLayout.class);
    view2131231433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linearLayout12 = Utils.findRequiredViewAsType(source, R.id.linearLayout12, "field 'linearLayout12'", LinearLayout.class);
    // iv_sign forwards to onViewClicked, which starts the sign request and then shows the reward
    // dialog.
    view = Utils.findRequiredView(source, R.id.iv_sign, "field 'ivSign' and method 'onViewClicked'");
    target.ivSign = Utils.castView(view, R.id.iv_sign, "field 'ivSign'", ImageView.class);
    view2131231355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four labels are the ones getPersonalInfo checks for null, so binding them here is what
    // lets it run.
    target.tvMineTeacher = Utils.findRequiredViewAsType(source, R.id.tv_mine_teacher, "field 'tvMineTeacher'", TextView.class);
    target.tvMineEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_mine_evaluate, "field 'tvMineEvaluate'", TextView.class);
    target.tvMineQuestions = Utils.findRequiredViewAsType(source, R.id.tv_mine_questions, "field 'tvMineQuestions'", TextView.class);
    target.tvMineIdentity = Utils.findRequiredViewAsType(source, R.id.tv_mine_identity, "field 'tvMineIdentity'", TextView.class);
    // llMyArticle is both clickable and shown or hidden by role, so it needs a field and a saved
    // listener reference.
    view = Utils.findRequiredView(source, R.id.ll_my_article, "field 'llMyArticle' and method 'onViewClicked'");
    target.llMyArticle = Utils.castView(view, R.id.ll_my_article, "field 'llMyArticle'", LinearLayout.class);
    view2131231491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewPoint is declared as a plain View, so the untyped lookup is enough and no cast is
    // needed.
    target.viewPoint = Utils.findRequiredView(source, R.id.view_point, "field 'viewPoint'");
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", ConstraintLayout.class);
    // srl gets its refresh listener in onViewCreated, which runs after this binding has filled the
    // field.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SmartRefreshLayout.class);
    // ll_successful has a click handler but no field in the fragment, so only the listener
    // reference is kept.
    view = Utils.findRequiredView(source, R.id.ll_successful, "method 'onViewClicked'");
    view2131231526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears in a fixed order: the target reference first, so a repeat call throws, then every bound
   * field, then every listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call reaches this line with a null target and throws before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are null, getPersonalInfo returns at its null check and runs no request.
    target.tvStatusBg = null;
    target.ivImg = null;
    target.ivMsg = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.llMyTeacher = null;
    target.llMyEvaluation = null;
    target.llMyQuestion = null;
    target.llMyIdentify = null;
    target.llRefundRecord = null;
    target.llFeedback = null;
    target.llOnlineServer = null;
    target.llSet = null;
    target.linearLayout = null;
    target.imageView12 = null;
    target.tvLevel = null;
    target.tvGotoEdit = null;
    target.llOrder = null;
    target.llWallet = null;
    target.llIntegral = null;
    target.llAttention = null;
    target.linearLayout12 = null;
    target.ivSign = null;
    target.tvMineTeacher = null;
    target.tvMineEvaluate = null;
    target.tvMineQuestions = null;
    target.tvMineIdentity = null;
    target.llMyArticle = null;
    target.viewPoint = null;
    target.llMsg = null;
    target.srl = null;

    // Removing each listener drops the anonymous class, which refers to the fragment through the
    // captured target.
    view2131231343.setOnClickListener(null);
    view2131231343 = null;
    view2131231316.setOnClickListener(null);
    view2131231316 = null;
    view2131231495.setOnClickListener(null);
    view2131231495 = null;
    view2131231492.setOnClickListener(null);
    view2131231492 = null;
    view2131231494.setOnClickListener(null);
    view2131231494 = null;
    view2131231493.setOnClickListener(null);
    view2131231493 = null;
    view2131231515.setOnClickListener(null);
    view2131231515 = null;
    view2131231473.setOnClickListener(null);
    view2131231473 = null;
    view2131231504.setOnClickListener(null);
    view2131231504 = null;
    view2131231519.setOnClickListener(null);
    view2131231519 = null;
    view2131232132.setOnClickListener(null);
    view2131232132 = null;
    view2131232114.setOnClickListener(null);
    view2131232114 = null;
    view2131231505.setOnClickListener(null);
    view2131231505 = null;
    view2131231536.setOnClickListener(null);
    view2131231536 = null;
    view2131231480.setOnClickListener(null);
    view2131231480 = null;
    view2131231433.setOnClickListener(null);
    view2131231433 = null;
    view2131231355.setOnClickListener(null);
    view2131231355 = null;
    // The article row's listener is removed like the others, whether or not the row was hidden.
    view2131231491.setOnClickListener(null);
    view2131231491 = null;
    // ll_successful's listener, set last in the constructor, is also removed last.
    view2131231526.setOnClickListener(null);
    view2131231526 = null;
  }
}
