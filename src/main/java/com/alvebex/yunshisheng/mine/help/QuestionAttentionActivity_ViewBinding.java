/*
 * Binds the rv list and titleBar fields of QuestionAttentionActivity by id and nulls both on
 * unbind. Binding throws at once if either view is missing or has another type.
 */
package com.alvebex.yunshisheng.mine.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.TitleBar;

public class QuestionAttentionActivity_ViewBinding implements Unbinder {
  private QuestionAttentionActivity target;

  @UiThread
  public QuestionAttentionActivity_ViewBinding(QuestionAttentionActivity target) {
    // Uses the window's decor view as the search root, which covers the whole content of the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionAttentionActivity_ViewBinding(QuestionAttentionActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionAttentionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.rv = null;
    target.titleBar = null;
  }
}
