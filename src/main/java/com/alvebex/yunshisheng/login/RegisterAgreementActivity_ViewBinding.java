/*
 * Binds RegisterAgreementActivity's WebView and title bar fields to their layout views by id,
 * throwing if either view is absent or of the wrong type. unbind nulls both fields and throws
 * IllegalStateException if it is called a second time.
 */
package com.alvebex.yunshisheng.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.TitleBar;

public class RegisterAgreementActivity_ViewBinding implements Unbinder {
  private RegisterAgreementActivity target;

  @UiThread
  public RegisterAgreementActivity_ViewBinding(RegisterAgreementActivity target) {
    // The search root defaults to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterAgreementActivity_ViewBinding(RegisterAgreementActivity target, View source) {
    this.target = target;

    target.contentWv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentWv'", WebView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail fast.
    this.target = null;

    target.contentWv = null;
    target.titleBar = null;
  }
}
