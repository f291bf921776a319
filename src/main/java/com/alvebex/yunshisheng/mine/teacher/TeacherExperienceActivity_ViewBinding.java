/*
 * Connects TeacherExperienceActivity's annotated fields and its date-row click handler to views in
 * the inflated layout. The one-argument constructor searches from the activity window's decor
 * view. The two-argument form looks up each required view, casts it to the field's type and
 * assigns it, and routes clicks on both date rows to onViewClicked through a debouncing listener.
 * The two row views are kept so unbind can detach their listeners. unbind clears every bound field
 * and works only once; a second call throws IllegalStateException.
 */
package com.alvebex.yunshisheng.mine.teacher;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.view.FlowLayout;
import com.alvebex.yunshisheng.view.MyGridView;
import com.alvebex.yunshisheng.view.TitleBar;

public class TeacherExperienceActivity_ViewBinding implements Unbinder {
    private TeacherExperienceActivity target;

    private View llStartTimeView;
    private View llEndTimeView;

    @UiThread
    public TeacherExperienceActivity_ViewBinding(TeacherExperienceActivity target) {
        // The decor view contains the whole window, so binding must come after setContentView for
        // the ids to be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TeacherExperienceActivity_ViewBinding(final TeacherExperienceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the quoted text names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
        target.llStartTime = Utils.castView(view, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
        llStartTimeView = view;
        // The debouncing listener drops rapid repeat clicks, so one tap opens one date picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        view = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
        target.llEndTime = Utils.castView(view, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
        llEndTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et = Utils.findRequiredViewAsType(source, R.id.et_experience, "field 'et'", EditText.class);
        target.imgAdd = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'imgAdd'", ImageView.class);
        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", MyGridView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.etLabel = Utils.findRequiredViewAsType(source, R.id.et_label, "field 'etLabel'", EditText.class);
        target.flowLabel = Utils.findRequiredViewAsType(source, R.id.flow_label, "field 'flowLabel'", FlowLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeacherExperienceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llStartTime = null;
        target.view = null;
        target.llEndTime = null;
        target.et = null;
        target.imgAdd = null;
        target.gridview = null;
        target.titleBar = null;
        target.tvStartTime = null;
        target.etLabel = null;
        target.flowLabel = null;
        // Listeners are removed through the kept row views, because the target's fields were
        // already cleared above.
        llStartTimeView.setOnClickListener(null);
        llStartTimeView = null;
        llEndTimeView.setOnClickListener(null);
        llEndTimeView = null;
    }
}
