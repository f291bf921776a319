/*
 * Connects WriteArticleActivity's annotated fields to views found by id under a root view. It also
 * gives the type and subject rows debounced click listeners that forward to the activity's
 * onViewClicked. unbind nulls every field and detaches both listeners, and it may run only once.
 */
package com.alvebex.yunshisheng.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.TitleBar;

public class WriteArticleActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; it is null afterwards, which is how a second unbind is detected.
     */
    private WriteArticleActivity target;

    /**
     * Row views kept so unbind can remove the click listeners set on them.
     */
    private View view2131231534;
    private View view2131231451;

    @UiThread
    public WriteArticleActivity_ViewBinding(WriteArticleActivity target) {
        // With no root given, lookups search the activity's whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WriteArticleActivity_ViewBinding(final WriteArticleActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is not in the layout or the view has a different
        // type, so a layout missing any of these views fails at bind time.
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_type, "field 'llType' and method 'onViewClicked'");
        target.llType = Utils.castView(view, R.id.ll_type, "field 'llType'", LinearLayout.class);
        view2131231534 = view;
        // A debouncing listener ignores clicks that come in quick succession, so a fast double tap
        // opens the picker only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_class, "field 'llClass' and method 'onViewClicked'");
        target.llClass = Utils.castView(view, R.id.ll_class, "field 'llClass'", LinearLayout.class);
        view2131231451 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WriteArticleActivity target = this.target;
        // Calling unbind a second time throws instead of failing on the null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvType = null;
        target.llType = null;
        target.etTitle = null;
        target.tvClass = null;
        target.llClass = null;
        target.etContent = null;
        target.rv = null;
        target.titleBar = null;
        target.imgAdd = null;

        // The listeners are removed so the row views no longer hold a reference back to the
        // activity.
        view2131231534.setOnClickListener(null);
        view2131231534 = null;
        view2131231451.setOnClickListener(null);
        view2131231451 = null;
    }
}
