/*
 * Binds FindFragment's title bar and write button by view id and routes write-button clicks to its
 * onClick through a debouncing listener. unbind must run once: it nulls the fields and removes the
 * listener, and a second call throws.
 */
package com.alvebex.yunshisheng.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.TitleBar;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  private View ivWriteView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar6, "field 'titleBar'", TitleBar.class);
    // The lookup throws if iv_write is missing from the layout, and the message names both the
    // field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.iv_write, "field 'ivWrite' and method 'onClick'");
    target.ivWrite = Utils.castView(view, R.id.iv_write, "field 'ivWrite'", ImageView.class);
    ivWriteView = view;
    // The debouncing wrapper filters out repeated rapid clicks before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ivWrite = null;

    ivWriteView.setOnClickListener(null);
    ivWriteView = null;
  }
}
