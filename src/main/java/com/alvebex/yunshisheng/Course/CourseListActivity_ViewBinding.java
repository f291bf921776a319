/*
 * Fills seven view fields of CourseListActivity by id from a root view, using Butter Knife's
 * required-view lookup, which fails when an id is missing or has the wrong type. unbind nulls the
 * same fields, and a second call throws.
 */
package com.alvebex.yunshisheng.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.TitleBar;

public class CourseListActivity_ViewBinding implements Unbinder {
  private CourseListActivity target;

  @UiThread
  public CourseListActivity_ViewBinding(CourseListActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseListActivity_ViewBinding(CourseListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_course, "field 'rv'", RecyclerView.class);
    target.llGuanLi = Utils.findRequiredViewAsType(source, R.id.ll_guanli, "field 'llGuanLi'", LinearLayout.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    target.llGl = Utils.findRequiredViewAsType(source, R.id.ll_gl, "field 'llGl'", LinearLayout.class);
    target.btDelete = Utils.findRequiredViewAsType(source, R.id.bt_delete, "field 'btDelete'", Button.class);
    target.btEdit = Utils.findRequiredViewAsType(source, R.id.bt_edit, "field 'btEdit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseListActivity target = this.target;
    // The first unbind clears target, which is what makes a second call throw instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rv = null;
    target.llGuanLi = null;
    target.llBtn = null;
    target.llGl = null;
    target.btDelete = null;
    target.btEdit = null;
  }
}
