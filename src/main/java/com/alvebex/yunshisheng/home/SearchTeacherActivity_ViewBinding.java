/*
 * Binds a SearchTeacherActivity's list, back icon, keyword box, search label, background view and
 * radio group into its fields. Taps on the back icon, the search label and the "find nearby" view
 * all go to one onViewClicked, which receives the tapped view. unbind reverses this: it nulls the
 * activity fields, removes the three listeners and drops the saved views. A second unbind throws
 * because target is already null.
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
import com.alvebex.yunshisheng.view.EasyRadioGroup;

public class SearchTeacherActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the binding as released.
     */
    private SearchTeacherActivity target;

    /**
     * These three fields exist only to reach the clickable views again in unbind; the activity has
     * fields for just two of them.
     */
    private View view2131231317;
    private View view2131232175;
    private View view2131231475;
    @UiThread
    public SearchTeacherActivity_ViewBinding(SearchTeacherActivity target) {
        // Searches the whole decor view, so setContentView must have run before this binding is
        // created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchTeacherActivity_ViewBinding(final SearchTeacherActivity target, View source) {
        this.target = target;

        View view;
        // Throws with the quoted description if rv is absent from the layout or is not a
        // RecyclerView.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131231317 = view;
        // The debouncing listener drops further clicks until the current one has been released, so
        // rapid taps do not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        view2131232175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
        target.llBnv = Utils.findRequiredViewAsType(source, R.id.ll_bnv, "field 'llBnv'", EasyRadioGroup.class);
        // "find nearby" gets only a click listener and no activity field.
        view = Utils.findRequiredView(source, R.id.ll_find_nearby, "method 'onViewClicked'");
        view2131231475 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying target to a local variable and nulling the field first means any later unbind
        // call fails fast.
        SearchTeacherActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.ivBack = null;
        target.etKeyword = null;
        target.tvSearch = null;
        target.vBg = null;
        target.llBnv = null;

        // Each listener is removed before its view reference is cleared, so no view keeps the
        // callback that points back to the activity.
        view2131231317.setOnClickListener(null);
        view2131231317 = null;
        view2131232175.setOnClickListener(null);
        view2131232175 = null;
        view2131231475.setOnClickListener(null);
        view2131231475 = null;
    }
}
