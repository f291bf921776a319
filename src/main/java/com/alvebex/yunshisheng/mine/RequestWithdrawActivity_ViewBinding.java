/*
 * Binds the withdrawal request screen's views to fields of RequestWithdrawActivity. Clicks on the
 * submit button, on textView46 and on the ll_binding_account row all go to the activity's single
 * onViewClicked method. unbind releases the fields and detaches all three listeners, and it may be
 * called only once.
 */
package com.alvebex.yunshisheng.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class RequestWithdrawActivity_ViewBinding implements Unbinder {
  private RequestWithdrawActivity target;

  /**
   * Saved views let unbind remove the listeners after it has nulled the activity's fields.
   */
  private View viewBtSubmit;

  private View viewTextView46;

  private View viewLlBindingAccount;

  @UiThread
  public RequestWithdrawActivity_ViewBinding(RequestWithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestWithdrawActivity_ViewBinding(final RequestWithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.tvBinding = Utils.findRequiredViewAsType(source, R.id.tv_binding, "field 'tvBinding'", TextView.class);
    target.editText2 = Utils.findRequiredViewAsType(source, R.id.editText2, "field 'editText2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    viewBtSubmit = view;
    // Debounced, so a quick double tap on submit reaches onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.textView45 = Utils.findRequiredViewAsType(source, R.id.textView45, "field 'textView45'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textView46, "field 'textView46' and method 'onViewClicked'");
    target.textView46 = Utils.castView(view, R.id.textView46, "field 'textView46'", TextView.class);
    viewTextView46 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This row is bound only for its click and has no activity field. viewLlBindingAccount is
    // therefore the only reference kept to it, and the only way unbind can reach its listener.
    view = Utils.findRequiredView(source, R.id.ll_binding_account, "method 'onViewClicked'");
    viewLlBindingAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestWithdrawActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBinding = null;
    target.editText2 = null;
    target.btSubmit = null;
    target.textView45 = null;
    target.textView46 = null;

    viewBtSubmit.setOnClickListener(null);
    viewBtSubmit = null;
    viewTextView46.setOnClickListener(null);
    viewTextView46 = null;
    viewLlBindingAccount.setOnClickListener(null);
    viewLlBindingAccount = null;
  }
}
