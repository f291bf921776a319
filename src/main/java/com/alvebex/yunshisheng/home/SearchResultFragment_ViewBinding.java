/*
 * Connects SearchResultFragment's tv_goto_collection view to onViewClicked through a debouncing
 * click listener; findRequiredView throws if the view is missing. unbind clears the listener and
 * both references, and a second call throws IllegalStateException.
 */
package com.alvebex.yunshisheng.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class SearchResultFragment_ViewBinding implements Unbinder {
  private SearchResultFragment target;

  /**
   * Kept so that unbind can remove the listener set on this view.
   */
  private View view7f080571;

  @UiThread
  public SearchResultFragment_ViewBinding(final SearchResultFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_goto_collection, "method 'onViewClicked'");
    view7f080571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f080571.setOnClickListener(null);
    view7f080571 = null;
  }
}
