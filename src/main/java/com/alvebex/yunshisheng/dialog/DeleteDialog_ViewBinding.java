/*
 * Stores the title, cancel and confirm text views of a DeleteDialog in the dialog's fields, and
 * unbind clears them again; no click handling is set up here.
 */
package com.alvebex.yunshisheng.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class DeleteDialog_ViewBinding implements Unbinder {
  private DeleteDialog target;

  @UiThread
  public DeleteDialog_ViewBinding(DeleteDialog target) {
    // The window's decor view is the search root, so the dialog must have its content set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeleteDialog_ViewBinding(DeleteDialog target, View source) {
    this.target = target;

    // Throws when an id is absent or is not a TextView, so a layout error shows up at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvCancel = null;
    target.tvSure = null;
  }
}
