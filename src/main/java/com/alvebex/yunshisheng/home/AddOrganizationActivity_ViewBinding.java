/*
 * Binds AddOrganizationActivity's views by id into its fields and routes clicks on the add-picture
 * image and the submit text to the activity's onClick through debouncing listeners. The
 * one-argument constructor searches the window's decor view, and unbind clears the fields and
 * listeners and may run only once.
 */
package com.alvebex.yunshisheng.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class AddOrganizationActivity_ViewBinding implements Unbinder {
  private AddOrganizationActivity target;

  private View viewAddImgIv;

  private View viewAddOrganizationTv;

  @UiThread
  public AddOrganizationActivity_ViewBinding(AddOrganizationActivity target) {
    // Uses the whole window as the search root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrganizationActivity_ViewBinding(final AddOrganizationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.adrassTv = Utils.findRequiredViewAsType(source, R.id.adtivity_add_organization_adrass_tv, "field 'adrassTv'", TextView.class);
    target.organizationNameEt = Utils.findRequiredViewAsType(source, R.id.organization_name_et, "field 'organizationNameEt'", EditText.class);
    target.introduceEt = Utils.findRequiredViewAsType(source, R.id.activity_add_organization_introduce_et, "field 'introduceEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_ad_organization_add_img_iv, "field 'ivAvatar' and method 'onClick'");
    target.ivAvatar = Utils.castView(view, R.id.activity_ad_organization_add_img_iv, "field 'ivAvatar'", ImageView.class);
    // The view is kept so unbind can remove its listener later.
    viewAddImgIv = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then forwards the
    // rest to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_organization_tv, "field 'addTv' and method 'onClick'");
    target.addTv = Utils.castView(view, R.id.add_organization_tv, "field 'addTv'", TextView.class);
    viewAddOrganizationTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrganizationActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adrassTv = null;
    target.organizationNameEt = null;
    target.introduceEt = null;
    target.ivAvatar = null;
    target.addTv = null;
    target.rv = null;

    // Removing the listeners drops their references back to the activity.
    viewAddImgIv.setOnClickListener(null);
    viewAddImgIv = null;
    viewAddOrganizationTv.setOnClickListener(null);
    viewAddOrganizationTv = null;
  }
}
