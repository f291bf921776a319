/*
 * Connects EditAddressActivity's seven annotated fields to views found under a root view. It sends
 * taps on both the choose-city row and the delete text to onViewClicked(View), which switches on
 * the view id. The delete view has no field in the activity and is held only here, so unbind can
 * still detach its listener. unbind clears all seven fields and both listeners, and a second call
 * throws.
 */
package com.alvebex.yunshisheng.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.TitleBar;

public class EditAddressActivity_ViewBinding implements Unbinder {
  private EditAddressActivity target;

  private View llChooseCityView;

  private View tvDeleteView;

  @UiThread
  public EditAddressActivity_ViewBinding(EditAddressActivity target) {
    // Searches the activity window's decor view, so it requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    // The row is looked up once as a plain View, then cast for the field and kept in
    // llChooseCityView for unbinding; a missing or wrongly typed view throws with a message naming
    // the field.
    view = Utils.findRequiredView(source, R.id.ll_choose_city, "field 'llChooseCity' and method 'onViewClicked'");
    target.llChooseCity = Utils.castView(view, R.id.ll_choose_city, "field 'llChooseCity'", LinearLayout.class);
    llChooseCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can tell the row and the delete text
        // apart by id.
        target.onViewClicked(p0);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etDefault = Utils.findRequiredViewAsType(source, R.id.et_default, "field 'etDefault'", Switch.class);
    // The delete view is required only for its click method, so a layout without tv_delete fails
    // here even though no field holds it.
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    tvDeleteView = view;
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
    EditAddressActivity target = this.target;
    // Clearing target first means a repeated unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etMobile = null;
    target.tvCity = null;
    target.llChooseCity = null;
    target.etAddress = null;
    target.titleBar = null;
    target.etDefault = null;

    // Detaching both listeners stops the views from keeping the activity reachable after
    // unbinding.
    llChooseCityView.setOnClickListener(null);
    llChooseCityView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
