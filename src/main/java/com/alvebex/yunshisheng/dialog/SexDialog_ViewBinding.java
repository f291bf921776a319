/*
 * Looks up the tv_man and tv_woman text views of a SexDialog and assigns them to its fields, and
 * unbind sets them back to null.
 */
package com.alvebex.yunshisheng.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class SexDialog_ViewBinding implements Unbinder {
  private SexDialog target;

  @UiThread
  public SexDialog_ViewBinding(SexDialog target) {
    // The window's decor view serves as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SexDialog_ViewBinding(SexDialog target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a TextView.
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    target.tvWoman = Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'tvWoman'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SexDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding cleared, so a second unbind throws.
    this.target = null;

    target.tvMan = null;
    target.tvWoman = null;
  }
}
