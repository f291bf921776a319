/*
 * Connects the role-registration activity's annotated fields to the views in its layout and sends
 * clicks on the row and the button to its onClick. The constructor finds each required view by id,
 * casts it to the field's type and stores it in the activity. It also keeps the two clickable
 * views so unbind can detach their listeners. unbind clears every binding and can be called only
 * once.
 */
package com.alvebex.yunshisheng.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.TitleBar;

public class MainRegisteredRoleActivity_ViewBinding implements Unbinder {
  private MainRegisteredRoleActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View mineRoleRlView;
  private View roleBtnView;

  @UiThread
  public MainRegisteredRoleActivity_ViewBinding(MainRegisteredRoleActivity target) {
    // Searches the whole window, so the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainRegisteredRoleActivity_ViewBinding(final MainRegisteredRoleActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_mine_registered_role_rl, "field 'mineRoleRl' and method 'onClick'");
    target.mineRoleRl = Utils.castView(view, R.id.activity_mine_registered_role_rl, "field 'mineRoleRl'", RelativeLayout.class);
    mineRoleRlView = view;
    // The debouncing listener skips taps that come right after another one, so a double tap cannot
    // open two popups or send register twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.roleTb = Utils.findRequiredViewAsType(source, R.id.activity_mine_registered_role_tb, "field 'roleTb'", TitleBar.class);
    target.roleTypeTv = Utils.findRequiredViewAsType(source, R.id.activity_mine_registered_role_type_tv, "field 'roleTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_mine_registered_role_btn, "field 'roleBtn' and method 'onClick'");
    target.roleBtn = Utils.castView(view, R.id.activity_mine_registered_role_btn, "field 'roleBtn'", Button.class);
    roleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.studyTypeTv = Utils.findRequiredViewAsType(source, R.id.activity_mine_registered_role_study_type_tv, "field 'studyTypeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainRegisteredRoleActivity target = this.target;
    // A second unbind fails because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mineRoleRl = null;
    target.roleTb = null;
    target.roleTypeTv = null;
    target.roleBtn = null;
    target.studyTypeTv = null;

    mineRoleRlView.setOnClickListener(null);
    mineRoleRlView = null;
    roleBtnView.setOnClickListener(null);
    roleBtnView = null;
  }
}
