/*
 * Binds the views of RealNameAuthenticationActivity by id and wires its clickable views to the
 * activity, using ButterKnife's lookup helpers. The constructor finds three constraint layouts,
 * three image views and one text view, and stores each in the activity's fields. Four of these
 * views, the three layouts and the text view, get debounced listeners that all forward to the
 * activity's single onClick. The clickable views are also kept in this object, so unbind can clear
 * the activity's fields and still detach each listener. After unbind the object is spent: a second
 * call throws.
 */
package com.alvebex.yunshisheng.mine.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class RealNameAuthenticationActivity_ViewBinding implements Unbinder {
  private RealNameAuthenticationActivity target;

  /**
   * The click-bound views are held here separately from the activity's fields, so unbind can still
   * reach them to remove listeners after it has nulled those fields and dropped the target.
   */
  private View viewAuthenticationCl;

  private View viewAuthenticationTwoCl;

  private View viewAuthenticationThreeCl;

  private View viewAuthenticationTv;

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(RealNameAuthenticationActivity target) {
    // The window's decor view is the search root, so every id is looked up across the whole
    // activity window; setContentView must already have run, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(final RealNameAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string names the field and
    // method that needed it, for that error message.
    view = Utils.findRequiredView(source, R.id.activity_real_name_authentication_cl, "field 'authenticationCl' and method 'onClick'");
    target.authenticationCl = Utils.castView(view, R.id.activity_real_name_authentication_cl, "field 'authenticationCl'", ConstraintLayout.class);
    viewAuthenticationCl = view;
    // The debounced listener drops rapid repeat taps and forwards to the activity's one onClick,
    // which must tell the four clickable views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field imageView is filled from the id imageView210, not from an id that matches its
    // name.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView210, "field 'imageView'", ImageView.class);
    target.imageView21 = Utils.findRequiredViewAsType(source, R.id.imageView21, "field 'imageView21'", ImageView.class);
    target.imageView2100 = Utils.findRequiredViewAsType(source, R.id.imageView2100, "field 'imageView2100'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_real_name_authentication_two_cl, "field 'authenticationTwoCl' and method 'onClick'");
    target.authenticationTwoCl = Utils.castView(view, R.id.activity_real_name_authentication_two_cl, "field 'authenticationTwoCl'", ConstraintLayout.class);
    viewAuthenticationTwoCl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_real_name_authentication_three_cl, "field 'authenticationThreeCl' and method 'onClick'");
    target.authenticationThreeCl = Utils.castView(view, R.id.activity_real_name_authentication_three_cl, "field 'authenticationThreeCl'", ConstraintLayout.class);
    viewAuthenticationThreeCl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_real_name_authentication_tv, "field 'authenticationTv' and method 'onClick'");
    target.authenticationTv = Utils.castView(view, R.id.activity_real_name_authentication_tv, "field 'authenticationTv'", TextView.class);
    viewAuthenticationTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameAuthenticationActivity target = this.target;
    // The target reference doubles as the bound flag: once it is null, a second unbind throws
    // instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authenticationCl = null;
    target.imageView = null;
    target.imageView21 = null;
    target.imageView2100 = null;
    target.authenticationTwoCl = null;
    target.authenticationThreeCl = null;
    target.authenticationTv = null;

    // Removing the listeners matters because each anonymous listener captures the activity;
    // leaving them on the views would keep the activity reachable.
    viewAuthenticationCl.setOnClickListener(null);
    viewAuthenticationCl = null;
    viewAuthenticationTwoCl.setOnClickListener(null);
    viewAuthenticationTwoCl = null;
    viewAuthenticationThreeCl.setOnClickListener(null);
    viewAuthenticationThreeCl = null;
    viewAuthenticationTv.setOnClickListener(null);
    viewAuthenticationTv = null;
  }
}
