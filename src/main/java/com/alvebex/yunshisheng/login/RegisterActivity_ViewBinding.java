/*
 * Connects RegisterActivity's annotated fields to the views in its layout and routes bt_next
 * clicks to the activity's onClick. The constructor looks up each id under the source view and
 * throws if a view is missing or of another type. unbind clears every field and the click
 * listener, and it can run successfully only once.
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
import com.alvebex.yunshisheng.view.TitleBar;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View btNextView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // With no source given, the lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    target.etPassWd = Utils.findRequiredViewAsType(source, R.id.et_pass_wd, "field 'etPassWd'", EditText.class);
    target.cbEye = Utils.findRequiredViewAsType(source, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
    target.etPassWd2 = Utils.findRequiredViewAsType(source, R.id.et_pass_wd2, "field 'etPassWd2'", EditText.class);
    target.cbEye2 = Utils.findRequiredViewAsType(source, R.id.cb_eye2, "field 'cbEye2'", CheckBox.class);
    View view;
    // The plain lookup result is kept in btNextView so that unbind can later remove the listener
    // set here.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onClick'");
    target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", TextView.class);
    btNextView = view;
    // DebouncingOnClickListener filters out near-simultaneous repeat clicks, so a quick double tap
    // on next normally leads to a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvHave = Utils.findRequiredViewAsType(source, R.id.tv_have, "field 'tvHave'", TextView.class);
    target.registerSelectTv = Utils.findRequiredViewAsType(source, R.id.activity_register_select_tv, "field 'registerSelectTv'", TextView.class);
    target.agreementBookTv = Utils.findRequiredViewAsType(source, R.id.activity_register_agreement_book_tv, "field 'agreementBookTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etPhone = null;
    target.etVerify = null;
    target.etPassWd = null;
    target.cbEye = null;
    target.etPassWd2 = null;
    target.cbEye2 = null;
    target.btNext = null;
    target.tvMsg = null;
    target.tvHave = null;
    target.registerSelectTv = null;
    target.agreementBookTv = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    btNextView.setOnClickListener(null);
    btNextView = null;
  }
}
