/*
 * Binds the views of a SearchStudentActivity layout into the activity's fields and routes clicks
 * on three of them to its onViewClicked, then undoes all of it in unbind. The two-argument
 * constructor looks up each view by id under a root view and casts it to the field's type. It also
 * keeps the three clickable views in its own fields so that unbind can detach their listeners.
 * unbind may run only once, because it clears target first and a second call finds it null and
 * throws.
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

public class SearchStudentActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is nulled at the start of unbind, and that null is how a
     * repeated unbind is detected.
     */
    private SearchStudentActivity target;

    /**
     * view2131231317, view2131232175 and view2131231475 hold the three clickable views only so
     * that unbind can remove their listeners. They are set in the two-argument constructor.
     */
    private View view2131231317;
    private View view2131232175;
    private View view2131231475;
    @UiThread
    public SearchStudentActivity_ViewBinding(SearchStudentActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchStudentActivity_ViewBinding(final SearchStudentActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is not found under source or the view is not of the
        // given type; the quoted text names the binding in that error.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131231317 = view;
        // Butter Knife's DebouncingOnClickListener ignores clicks that come before the one it is
        // handling has been released. A quick double tap therefore reaches onViewClicked once.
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
        // The "find nearby" view has no field on the activity and is kept here only for its
        // listener.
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
        SearchStudentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.ivBack = null;
        target.etKeyword = null;
        target.tvSearch = null;
        target.vBg = null;
        target.llBnv = null;

        // Listeners are cleared before the references are dropped, so the views stop holding
        // anonymous listeners that capture the activity.
        view2131231317.setOnClickListener(null);
        view2131231317 = null;
        view2131232175.setOnClickListener(null);
        view2131232175 = null;
        view2131231475.setOnClickListener(null);
        view2131231475 = null;
    }
}
