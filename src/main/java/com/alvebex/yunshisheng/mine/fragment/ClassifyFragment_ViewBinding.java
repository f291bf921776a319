/*
 * Binds ClassifyFragment's bnv and tvTitle fields to views inside the given root view, and clears
 * them again in unbind.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.EasyRadioGroup;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  @UiThread
  public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
    this.target = target;

    target.bnv = Utils.findRequiredViewAsType(source, R.id.bnv, "field 'bnv'", EasyRadioGroup.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyFragment target = this.target;
    // A second unbind fails at once, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bnv = null;
    target.tvTitle = null;
  }
}
