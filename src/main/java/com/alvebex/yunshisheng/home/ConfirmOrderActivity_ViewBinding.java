/*
 * Connects the submit-order view to the activity's onViewClicked handler. unbind removes that
 * listener and drops both references so the activity can be released.
 */
package com.alvebex.yunshisheng.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
    private ConfirmOrderActivity target;

    private View submitOrderView;

    @UiThread
    public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
        // When no root view is given, the search starts from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
        this.target = target;

        View view;
        // Throws an exception naming the handler method if the layout has no tv_submit_order.
        view = Utils.findRequiredView(source, R.id.tv_submit_order, "method 'onViewClicked'");
        submitOrderView = view;
        // The debouncing listener ignores repeat taps that arrive before the first tap has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmOrderActivity target = this.target;
        // Calling unbind a second time is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        submitOrderView.setOnClickListener(null);
        submitOrderView = null;
    }
}
