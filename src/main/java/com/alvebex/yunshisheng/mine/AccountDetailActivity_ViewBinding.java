/*
 * Binds the views of the account-details screen into AccountDetailActivity and routes the row and
 * the button to its onViewClicked. The clickable views are kept so unbind can detach their
 * listeners after clearing the bound fields.
 */
package com.alvebex.yunshisheng.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class AccountDetailActivity_ViewBinding implements Unbinder {
  private AccountDetailActivity target;

  /**
   * Holds the ll_binding_account row and exists so unbind can clear its listener. The next field
   * does the same for the submit button.
   */
  private View view2131231434;

  private View view2131230861;

  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountDetailActivity_ViewBinding(final AccountDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    // The row is both stored as a field and given a click listener, so it is found first and then
    // cast to LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_binding_account, "field 'llBindingAccount' and method 'onViewClicked'");
    target.llBindingAccount = Utils.castView(view, R.id.ll_binding_account, "field 'llBindingAccount'", LinearLayout.class);
    view2131231434 = view;
    // Debouncing drops a click that arrives while the previous one is still in flight, so a double
    // tap does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_account and tv_name must be EditText in the layout, because the activity reads typed text
    // from them. A different view type throws here.
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_binding_account, "field 'btBindingAccount' and method 'onViewClicked'");
    target.btBindingAccount = Utils.castView(view, R.id.bt_binding_account, "field 'btBindingAccount'", Button.class);
    view2131230861 = view;
    // The submit button also goes through debouncing, which keeps one tap from sending two edit
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv44 = Utils.findRequiredViewAsType(source, R.id.tv44, "field 'tv44'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailActivity target = this.target;
    // A repeated unbind throws instead of running the null-outs again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardNumber = null;
    target.llBindingAccount = null;
    target.tvAccount = null;
    target.tvName = null;
    target.btBindingAccount = null;
    target.tv44 = null;

    // The listeners are cleared so the views stop holding the activity through the anonymous
    // callbacks.
    view2131231434.setOnClickListener(null);
    view2131231434 = null;
    view2131230861.setOnClickListener(null);
    view2131230861 = null;
  }
}
