/*
 * Wires a CommentActivity to its layout: it looks up nine views by id and assigns them to the
 * activity's fields. Taps on the add image and on the anonymous text are both routed to
 * onViewClicked, which tells them apart by view id. unbind nulls every field and detaches both
 * click listeners, and may be called only once.
 */
package com.alvebex.yunshisheng.mine;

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
import com.alvebex.yunshisheng.view.StarBar;
import com.alvebex.yunshisheng.view.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentActivity_ViewBinding implements Unbinder {

    private CommentActivity target;
    /**
     * These two views are kept so that unbind can remove the listeners attached to them.
     */
    private View ivAddView;
    private View tvAnonymousView;

    @UiThread
    public CommentActivity_ViewBinding(CommentActivity target) {
        // With no root view given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentActivity_ViewBinding(final CommentActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, naming the field
        // in the message.
        target.starBar = Utils.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarBar.class);
        target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
        View view;
        // The same view serves both as a field and as a click source, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
        target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        ivAddView = view;
        // The debouncing listener suppresses repeated clicks that arrive in quick succession
        // before forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_anonymous, "field 'tvAnonymous' and method 'onViewClicked'");
        target.tvAnonymous = Utils.castView(view, R.id.tv_anonymous, "field 'tvAnonymous'", TextView.class);
        tvAnonymousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rv1 = Utils.findRequiredViewAsType(source, R.id.rv1, "field 'rv1'", RecyclerView.class);
        target.tbSubmit = Utils.findRequiredViewAsType(source, R.id.tb_submit, "field 'tbSubmit'", TitleBar.class);
        target.etEv = Utils.findRequiredViewAsType(source, R.id.et_ev, "field 'etEv'", EditText.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentActivity target = this.target;
        // A second unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.starBar = null;
        target.tvStar = null;
        target.ivAdd = null;
        target.rv = null;
        target.tvAnonymous = null;
        target.rv1 = null;
        target.tbSubmit = null;
        target.etEv = null;
        target.ivHead = null;

        // Listeners are removed so that the views no longer hold callbacks into the activity after
        // unbinding.
        ivAddView.setOnClickListener(null);
        ivAddView = null;
        tvAnonymousView.setOnClickListener(null);
        tvAnonymousView = null;
    }
}
