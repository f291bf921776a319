/*
 * Binds ChooseActorActivity's views for ButterKnife. The constructor looks up the six views in a
 * root view and writes them into the activity's fields. It gives four of them a debouncing click
 * listener that forwards to onViewClicked. Those four views are also kept here so unbind can
 * detach their listeners. unbind clears every field it set and may run only once.
 */
package com.alvebex.yunshisheng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class ChooseActorActivity_ViewBinding implements Unbinder {
    private ChooseActorActivity target;

    /**
     * These four fields hold the clickable views, with names as they stand, so unbind can remove
     * their listeners.
     */
    private View view2131231497;
    private View view2131231506;
    private View view2131231459;
    private View view2131232213;

    @UiThread
    public ChooseActorActivity_ViewBinding(ChooseActorActivity target) {
        // Uses the window's decor view as the root, so the lookup searches the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseActorActivity_ViewBinding(final ChooseActorActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the root; the description string only
        // feeds that error message.
        view = Utils.findRequiredView(source, R.id.ll_nearby, "field 'llNearby' and method 'onViewClicked'");
        target.llNearby = Utils.castView(view, R.id.ll_nearby, "field 'llNearby'", LinearLayout.class);
        view2131231497 = view;
        // DebouncingOnClickListener drops a click that arrives while a previous click is still
        // pending, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_organization, "field 'llOrganization' and method 'onViewClicked'");
        target.llOrganization = Utils.castView(view, R.id.ll_organization, "field 'llOrganization'", LinearLayout.class);
        view2131231506 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_countrymen, "field 'llCountrymen' and method 'onViewClicked'");
        target.llCountrymen = Utils.castView(view, R.id.ll_countrymen, "field 'llCountrymen'", LinearLayout.class);
        view2131231459 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tourist, "field 'tvTourist' and method 'onViewClicked'");
        target.tvTourist = Utils.castView(view, R.id.tv_tourist, "field 'tvTourist'", TextView.class);
        view2131232213 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These two views have no click handler, so they are only looked up and cast to the
        // declared type.
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseActorActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llNearby = null;
        target.llOrganization = null;
        target.llCountrymen = null;
        target.tvTourist = null;
        target.tvLocation = null;
        target.imageView = null;

            // Removing the listeners stops the views from keeping references to the activity after
            // unbind.
            view2131231497.setOnClickListener(null);
        view2131231497 = null;
            view2131231506.setOnClickListener(null);
        view2131231506 = null;
            view2131231459.setOnClickListener(null);
        view2131231459 = null;
            view2131232213.setOnClickListener(null);
        view2131232213 = null;
    }
}
