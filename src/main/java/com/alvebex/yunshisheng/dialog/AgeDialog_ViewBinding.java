/*
 * Binds AgeDialog's views to its fields by id and routes taps on the cancel text to
 * onViewClicked(); unbind() reverses this and may run only once.
 */
package com.alvebex.yunshisheng.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class AgeDialog_ViewBinding implements Unbinder {
  private AgeDialog target;

  private View tvCancelView;

  @UiThread
  public AgeDialog_ViewBinding(AgeDialog target) {
    // With no explicit root, views are searched in the dialog window's decor view, so the dialog's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgeDialog_ViewBinding(final AgeDialog target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is absent or the view has the wrong type, and the
    // message names the field.
    view = Utils.findRequiredView(source, R.id.textView831, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.textView831, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // Debouncing ignores repeat taps until the previous one has been handed off.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.textView841, "field 'tvSure'", TextView.class);
    target.editText3 = Utils.findRequiredViewAsType(source, R.id.editText3, "field 'editText3'", EditText.class);
    target.editText4 = Utils.findRequiredViewAsType(source, R.id.editText4, "field 'editText4'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgeDialog target = this.target;
    // A null target marks an instance that is already unbound; the listener is cleared too, so the
    // view stops holding the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvSure = null;
    target.editText3 = null;
    target.editText4 = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
