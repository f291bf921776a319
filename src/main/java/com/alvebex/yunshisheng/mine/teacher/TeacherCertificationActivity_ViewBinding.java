/*
 * Binds the preview image, the certify text view and the add-image layout of
 * TeacherCertificationActivity by id. Clicks on the text view and the layout reach the activity's
 * onClick through debounced listeners. Those two views are kept here so unbind can detach their
 * listeners after clearing the activity's fields; a second unbind throws.
 */
package com.alvebex.yunshisheng.mine.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class TeacherCertificationActivity_ViewBinding implements Unbinder {
  private TeacherCertificationActivity target;

  private View viewRealNameAutTv;

  private View viewAddImg;

  @UiThread
  public TeacherCertificationActivity_ViewBinding(TeacherCertificationActivity target) {
    // Lookups start at the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeacherCertificationActivity_ViewBinding(final TeacherCertificationActivity target,
      View source) {
    this.target = target;

    View view;
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView210, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_real_name_authentication_tv, "field 'realNameAutTv' and method 'onClick'");
    target.realNameAutTv = Utils.castView(view, R.id.activity_real_name_authentication_tv, "field 'realNameAutTv'", TextView.class);
    viewRealNameAutTv = view;
    // Both listeners forward to the same onClick, which tells the views apart by comparing them
    // with realNameAutTv and addImg; those fields must therefore be assigned before any click
    // arrives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_img, "field 'addImg' and method 'onClick'");
    target.addImg = Utils.castView(view, R.id.add_img, "field 'addImg'", RelativeLayout.class);
    viewAddImg = view;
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
    TeacherCertificationActivity target = this.target;
    // A null target marks the bindings as already cleared, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.realNameAutTv = null;
    target.addImg = null;

    viewRealNameAutTv.setOnClickListener(null);
    viewRealNameAutTv = null;
    viewAddImg.setOnClickListener(null);
    viewAddImg = null;
  }
}
