/*
 * Stores three image views and the cancel text view of a ShareDialog in its fields, and only the
 * cancel view gets a click listener, which calls the dialog's onViewClicked. The image views are
 * just assigned here, so any clicks on them have to be handled by the dialog itself. Unbind clears
 * all four fields, then uses the stored cancel view to remove its listener.
 */
package com.alvebex.yunshisheng.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  /**
   * Cancel view kept so unbind can detach the listener set below.
   */
  private View view2131232057;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // Searches the dialog window's decor view, which needs the dialog's content set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    target.ivPyq = Utils.findRequiredViewAsType(source, R.id.iv_pyq, "field 'ivPyq'", ImageView.class);
    target.ivQq = Utils.findRequiredViewAsType(source, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    // The error message names both the field and the method because this one view serves both.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131232057 = view;
    // The debounced listener drops rapid repeated taps and forwards one to onViewClicked.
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
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWx = null;
    target.ivPyq = null;
    target.ivQq = null;
    target.tvCancel = null;

    // Removes the listener so the view no longer calls into the cleared dialog.
    view2131232057.setOnClickListener(null);
    view2131232057 = null;
  }
}
