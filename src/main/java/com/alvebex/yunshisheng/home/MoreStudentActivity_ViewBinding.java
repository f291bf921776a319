package com.alvebex.yunshisheng.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class MoreStudentActivity_ViewBinding implements Unbinder {
  private MoreStudentActivity target;

  @UiThread
  public MoreStudentActivity_ViewBinding(MoreStudentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreStudentActivity_ViewBinding(MoreStudentActivity target, View source) {
    this.target = target;

    target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreStudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBg = null;
    target.rv = null;
  }
}
