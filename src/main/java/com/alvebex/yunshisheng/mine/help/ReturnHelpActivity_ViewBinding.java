/*
 * Binds the WebView and title bar of ReturnHelpActivity by id and drops both references on unbind;
 * there are no listeners to detach.
 */
package com.alvebex.yunshisheng.mine.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.TitleBar;

public class ReturnHelpActivity_ViewBinding implements Unbinder {
  private ReturnHelpActivity target;

  @UiThread
  public ReturnHelpActivity_ViewBinding(ReturnHelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnHelpActivity_ViewBinding(ReturnHelpActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType checks that the view is a WebView, so a layout whose web_view has
    // another type fails here rather than at first use.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's references are dropped; nothing here destroys the WebView itself.
    target.webView = null;
    target.titleBar = null;
  }
}
