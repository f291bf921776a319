/*
 * Finds the role text view and the title bar of RegisteredRoleActivity by id and assigns them to
 * its fields; unbind nulls both fields and throws if called a second time. No click listeners are
 * attached here, so unbind has nothing to detach.
 */
package com.alvebex.yunshisheng.mine.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.TitleBar;

public class RegisteredRoleActivity_ViewBinding implements Unbinder {
  private RegisteredRoleActivity target;

  @UiThread
  public RegisteredRoleActivity_ViewBinding(RegisteredRoleActivity target) {
    // The decor view is the lookup root, so the content view must already be set or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisteredRoleActivity_ViewBinding(RegisteredRoleActivity target, View source) {
    this.target = target;

    target.swithcRoleTV = Utils.findRequiredViewAsType(source, R.id.activity_registered_role_tv, "field 'swithcRoleTV'", TextView.class);
    target.roleTb = Utils.findRequiredViewAsType(source, R.id.activity_registered_role_Tb, "field 'roleTb'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisteredRoleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swithcRoleTV = null;
    target.roleTb = null;
  }
}
