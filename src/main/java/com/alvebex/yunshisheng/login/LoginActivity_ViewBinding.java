/*
 * Links LoginActivity's annotated fields to the views found by id under a root view, and sends
 * clicks on six views to onViewClicked. The constructor that takes only the activity uses the
 * window's decor view as the root. Every lookup is required and fails when the id is missing or
 * the view has the wrong type; the message names the field or method. unbind clears the fields and
 * listeners and may run only once.
 */
package com.alvebex.yunshisheng.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener. Four of them have no field
   * on the activity.
   */
  private View viewTvActor;

  private View viewLoginCheck;

  private View viewTvRegister;

  private View viewTvForgetPassword;

  private View viewIvQq;

  private View viewIvWx;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPsd = Utils.findRequiredViewAsType(source, R.id.et_psd, "field 'etPsd'", EditText.class);
    target.cbEye = Utils.findRequiredViewAsType(source, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
    // tv_actor is both a field and a click source, so it is found once without a type and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_actor, "field 'tvActor' and method 'onViewClicked'");
    target.tvActor = Utils.castView(view, R.id.tv_actor, "field 'tvActor'", TextView.class);
    viewTvActor = view;
    // The debouncing listener ignores clicks that follow another too quickly, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.checkAgree = Utils.findRequiredViewAsType(source, R.id.checkbox_agree, "field 'checkAgree'", CheckBox.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_login_check_tv, "field 'loginCheckIv' and method 'onViewClicked'");
    target.loginCheckIv = Utils.castView(view, R.id.activity_login_check_tv, "field 'loginCheckIv'", TextView.class);
    viewLoginCheck = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views with only a click handler are not cast or stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
    viewTvForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "method 'onViewClicked'");
    viewIvQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wx, "method 'onViewClicked'");
    viewIvWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls the target first, so a second call throws. It then clears every bound field and removes
   * every click listener, so the views stop referencing the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPsd = null;
    target.cbEye = null;
    target.tvActor = null;
    target.checkAgree = null;
    target.civAvatar = null;
    target.loginCheckIv = null;

    viewTvActor.setOnClickListener(null);
    viewTvActor = null;
    viewLoginCheck.setOnClickListener(null);
    viewLoginCheck = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvForgetPassword.setOnClickListener(null);
    viewTvForgetPassword = null;
    viewIvQq.setOnClickListener(null);
    viewIvQq = null;
    viewIvWx.setOnClickListener(null);
    viewIvWx = null;
  }
}
