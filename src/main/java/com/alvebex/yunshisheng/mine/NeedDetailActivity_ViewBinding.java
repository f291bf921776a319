/*
 * Connects NeedDetailActivity's view fields to views in its layout and later releases them.
 * Construction looks up each of the fourteen views by resource id under a root view and assigns it
 * to the matching activity field. unbind nulls the same fields and drops the stored activity, so
 * it can succeed only once per binding object.
 */
package com.alvebex.yunshisheng.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class NeedDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the activity; null means the bindings are already cleared.
     */
    private NeedDetailActivity target;

    @UiThread
    public NeedDetailActivity_ViewBinding(NeedDetailActivity target) {
        // Uses the window's decor view as the search root, so each id is looked up anywhere in the
        // activity's window, which needs the content view to be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NeedDetailActivity_ViewBinding(NeedDetailActivity target, View source) {
        this.target = target;

        // Each lookup fails with a message naming the field when the id is absent or the view is
        // not of the given class, so layout ids and field types must change together.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle'", TextView.class);
        target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
        target.llGrade = Utils.findRequiredViewAsType(source, R.id.ll_grade, "field 'llGrade'", LinearLayout.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        target.llClass = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'llClass'", LinearLayout.class);
        target.tvClassStartTime = Utils.findRequiredViewAsType(source, R.id.tv_class_start_time, "field 'tvClassStartTime'", TextView.class);
        target.tvClassEndTime = Utils.findRequiredViewAsType(source, R.id.tv_class_end_time, "field 'tvClassEndTime'", TextView.class);
        target.tvTeachWay = Utils.findRequiredViewAsType(source, R.id.tv_teach_way, "field 'tvTeachWay'", TextView.class);
        target.llTeachWay = Utils.findRequiredViewAsType(source, R.id.ll_teach_way, "field 'llTeachWay'", LinearLayout.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tvAddTime'", TextView.class);
        // The field name and the id name differ here; the id, not the field name, decides which
        // view is bound.
        target.tiemTv = Utils.findRequiredViewAsType(source, R.id.activity_need_detail_time_tv, "field 'tiemTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NeedDetailActivity target = this.target;
        // A second call to unbind on the same binding reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvGrade = null;
        target.llGrade = null;
        target.tvClass = null;
        target.llClass = null;
        target.tvClassStartTime = null;
        target.tvClassEndTime = null;
        target.tvTeachWay = null;
        target.llTeachWay = null;
        target.tvAddress = null;
        target.llAddress = null;
        target.tvPrice = null;
        target.tvAddTime = null;
        target.tiemTv = null;
    }
}
