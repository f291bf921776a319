/*
 * Looks up the tv_down and tv_up text views of a PriceDialog and stores them in its fields; unbind
 * nulls them again and refuses a second call.
 */
package com.alvebex.yunshisheng.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class PriceDialog_ViewBinding implements Unbinder {
  private PriceDialog target;

  @UiThread
  public PriceDialog_ViewBinding(PriceDialog target) {
    // The decor view of the dialog's window is the root searched, so content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceDialog_ViewBinding(PriceDialog target, View source) {
    this.target = target;

    // Throws if either id is missing or not a TextView.
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tvDown'", TextView.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.tvDown = null;
    target.tvUp = null;
  }
}
