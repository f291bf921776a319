/*
 * Stores the tv_down and tv_up text views of a ScoreDialog in its fields, and unbind clears both;
 * no listeners are attached here.
 */
package com.alvebex.yunshisheng.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class ScoreDialog_ViewBinding implements Unbinder {
  private ScoreDialog target;

  @UiThread
  public ScoreDialog_ViewBinding(ScoreDialog target) {
    // The search starts at the window's decor view, so the dialog must already have its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScoreDialog_ViewBinding(ScoreDialog target, View source) {
    this.target = target;

    // A missing id or a non-TextView view raises an exception at bind time.
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tvDown'", TextView.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Makes any later unbind throw instead of silently clearing again.
    this.target = null;

    target.tvDown = null;
    target.tvUp = null;
  }
}
