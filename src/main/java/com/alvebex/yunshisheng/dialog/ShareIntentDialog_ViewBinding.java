/*
 * Assigns a ShareIntentDialog's list and title views by id, and clears both again in unbind(); no
 * click handlers are wired.
 */
package com.alvebex.yunshisheng.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class ShareIntentDialog_ViewBinding implements Unbinder {
  private ShareIntentDialog target;

  @UiThread
  public ShareIntentDialog_ViewBinding(ShareIntentDialog target) {
    // Looks views up in the dialog window's decor view, so the dialog's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareIntentDialog_ViewBinding(ShareIntentDialog target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareIntentDialog target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.tvTitle = null;
  }
}
