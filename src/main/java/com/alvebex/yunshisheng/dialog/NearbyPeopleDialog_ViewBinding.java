/*
 * Finds the five views of a NearbyPeopleDialog and stores them in its fields, and routes clicks on
 * the cancel view to the dialog's onViewClicked. The cancel view is also kept here so that unbind,
 * after nulling the dialog's fields, can remove that click listener.
 */
package com.alvebex.yunshisheng.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class NearbyPeopleDialog_ViewBinding implements Unbinder {
  private NearbyPeopleDialog target;

  /**
   * Cancel view kept so unbind can remove its click listener.
   */
  private View view2131231959;

  @UiThread
  public NearbyPeopleDialog_ViewBinding(NearbyPeopleDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must be set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearbyPeopleDialog_ViewBinding(final NearbyPeopleDialog target, View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first so the same reference can be both cast into the field and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.textView831, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.textView831, "field 'tvCancel'", TextView.class);
    view2131231959 = view;
    // The debounced listener drops rapid repeated clicks before forwarding one to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.textView841, "field 'tvSure'", TextView.class);
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
    target.editText3 = Utils.findRequiredViewAsType(source, R.id.editText3, "field 'editText3'", EditText.class);
    target.editText4 = Utils.findRequiredViewAsType(source, R.id.editText4, "field 'editText4'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyPeopleDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw at the check above.
    this.target = null;

    target.tvCancel = null;
    target.tvSure = null;
    target.rv1 = null;
    target.editText3 = null;
    target.editText4 = null;

    // Without this, the view would keep a listener that still calls into the dialog after unbind.
    view2131231959.setOnClickListener(null);
    view2131231959 = null;
  }
}
