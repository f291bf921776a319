/*
 * Looks up the four text views of a ChooseSexDialog and stores them in the dialog's fields, so the
 * dialog can use them until unbind sets them back to null.
 */
package com.alvebex.yunshisheng.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class ChooseSexDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields get filled; unbind sets it to null, which also marks this binding as
   * cleared.
   */
  private ChooseSexDialog target;

  @UiThread
  public ChooseSexDialog_ViewBinding(ChooseSexDialog target) {
    // Searches from the decor view of the dialog's window, so the dialog's content must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSexDialog_ViewBinding(ChooseSexDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, so a layout without
    // one of these ids fails here.
    target.tvFemale = Utils.findRequiredViewAsType(source, R.id.tv_female, "field 'tvFemale'", TextView.class);
    target.tvMale = Utils.findRequiredViewAsType(source, R.id.tv_male, "field 'tvMale'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSexDialog target = this.target;
    // A second unbind fails here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFemale = null;
    target.tvMale = null;
    target.tvCancel = null;
    target.tvTitle = null;
  }
}
