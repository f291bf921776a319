/*
 * Connects WebViewDetailActivity's @BindView fields to their views. The constructor looks each id
 * up in the given root, which is the window's decor view by default, and throws if a view is
 * missing or of the wrong type. unbind nulls those fields and releases the activity, and a second
 * call throws.
 */
package com.alvebex.yunshisheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.TitleBar;

public class WebViewDetailActivity_ViewBinding implements Unbinder {
  private WebViewDetailActivity target;

  @UiThread
  public WebViewDetailActivity_ViewBinding(WebViewDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewDetailActivity_ViewBinding(WebViewDetailActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.titleBar = null;
  }
}
