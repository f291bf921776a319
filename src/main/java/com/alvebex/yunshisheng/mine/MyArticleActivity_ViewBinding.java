/*
 * Binds MyArticleActivity's title bar field to its view and clears it again. The one-argument
 * constructor searches the activity's decor view. unbind nulls its target first, so a second call
 * throws instead of running twice.
 */
package com.alvebex.yunshisheng.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.TitleBar;

public class MyArticleActivity_ViewBinding implements Unbinder {
  private MyArticleActivity target;

  @UiThread
  public MyArticleActivity_ViewBinding(MyArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyArticleActivity_ViewBinding(MyArticleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks titleBar6 or that view is not
    // a TitleBar.
    target.titleBar6 = Utils.findRequiredViewAsType(source, R.id.titleBar6, "field 'titleBar6'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar6 = null;
  }
}
