/*
 * Attaches a BindingAccountActivity to its layout views and detaches it again. The constructor
 * fills each view field by id and type. It gives both the submit button and the account-type row a
 * debounced listener that passes the clicked view to the single onViewClicked method, which
 * branches on the view's id. The two clickable views are also kept privately, so unbind can remove
 * their listeners after clearing the activity's fields.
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

public class BindingAccountActivity_ViewBinding implements Unbinder {
  private BindingAccountActivity target;

  private View btBindingAccountView;

  private View llBindingAccountView;

  @UiThread
  public BindingAccountActivity_ViewBinding(BindingAccountActivity target) {
    // The decor view is the lookup root, so this form requires setContentView to have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingAccountActivity_ViewBinding(final BindingAccountActivity target, View source) {
    this.target = target;

    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_binding_account, "field 'btBindingAccount' and method 'onViewClicked'");
    target.btBindingAccount = Utils.castView(view, R.id.bt_binding_account, "field 'btBindingAccount'", Button.class);
    btBindingAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing p0 through lets onViewClicked tell the button from the row by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_binding_account, "field 'llBindingAccount' and method 'onViewClicked'");
    target.llBindingAccount = Utils.castView(view, R.id.ll_binding_account, "field 'llBindingAccount'", LinearLayout.class);
    llBindingAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv44 is a plain field with no listener, so unbind only needs to null it.
    target.tv44 = Utils.findRequiredViewAsType(source, R.id.tv44, "field 'tv44'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingAccountActivity target = this.target;
    // A second unbind call fails here because target is nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardNumber = null;
    target.tvAccount = null;
    target.tvName = null;
    target.btBindingAccount = null;
    target.llBindingAccount = null;
    target.tv44 = null;

    btBindingAccountView.setOnClickListener(null);
    btBindingAccountView = null;
    llBindingAccountView.setOnClickListener(null);
    llBindingAccountView = null;
  }
}
