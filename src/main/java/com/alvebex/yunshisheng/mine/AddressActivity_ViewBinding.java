/*
 * Binds an AddressActivity's name and address text views from its layout, and routes clicks on the
 * change-address view to onViewClicked. The change-address view is not a field on the activity, so
 * only a private reference to it is kept. unbind uses that reference to detach the listener after
 * clearing the activity's fields.
 */
package com.alvebex.yunshisheng.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  private View tvChangeAddressView;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    View view;
    // This view is looked up only to attach the debounced click listener; if the id is absent, the
    // description names the method that needs it.
    view = Utils.findRequiredView(source, R.id.tv_change_address, "method 'onViewClicked'");
    tvChangeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;

    tvChangeAddressView.setOnClickListener(null);
    tvChangeAddressView = null;
  }
}
