/*
 * Wires the back button of NearbyPeopleActivity. It finds iv_back in the source view, which
 * defaults to the window's decor view, and sends debounced clicks to onViewClicked. unbind removes
 * the listener and drops both references, and a second unbind throws IllegalStateException.
 */
package com.alvebex.yunshisheng.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class NearbyPeopleActivity_ViewBinding implements Unbinder {
  private NearbyPeopleActivity target;

  private View view7f080255;

  @UiThread
  public NearbyPeopleActivity_ViewBinding(NearbyPeopleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyPeopleActivity_ViewBinding(final NearbyPeopleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the layout has no iv_back, so the activity's layout must
    // contain that id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f080255 = view;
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

    view7f080255.setOnClickListener(null);
    view7f080255 = null;
  }
}
