/*
 * Looks up the twelve text views of StudentNeedDetails by id and stores them in the activity's
 * fields, and clears those fields again in unbind. No listeners are attached here; the grab
 * button's click handler is set by the activity itself in initView. unbind works once, because it
 * clears target before touching the fields, and a second call throws.
 */
package com.alvebex.yunshisheng.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvebex.yunshisheng.R;

public class StudentNeedDetails_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which turns any later unbind into an IllegalStateException.
     */
    private StudentNeedDetails target;

    @UiThread
    public StudentNeedDetails_ViewBinding(StudentNeedDetails target) {
        // The decor view is the lookup root, so the activity must have set its content view before
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudentNeedDetails_ViewBinding(StudentNeedDetails target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing under source or the view is not a TextView, and
        // the quoted field name appears in the message.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.activity_stadent_need_detaile_title_tv, "field 'titleTv'", TextView.class);
        target.schoolTv = Utils.findRequiredViewAsType(source, R.id.activity_stadent_need_detaile_school_tv, "field 'schoolTv'", TextView.class);
        target.subjectTv = Utils.findRequiredViewAsType(source, R.id.activity_stadent_need_detaile_subject_tv, "field 'subjectTv'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.activity_stadent_need_detaile_price_tv, "field 'priceTv'", TextView.class);
        target.gotoSchoolTimeTv = Utils.findRequiredViewAsType(source, R.id.activity_stadent_need_detaile_goto_school_time_tv, "field 'gotoSchoolTimeTv'", TextView.class);
        // Binding follows the ids, not the field names: studyTimeTv is the start-school-time view
        // and endTv the end-school-time view.
        target.studyTimeTv = Utils.findRequiredViewAsType(source, R.id.activity_stadent_need_detaile_start_school_time_tv, "field 'studyTimeTv'", TextView.class);
        target.endTv = Utils.findRequiredViewAsType(source, R.id.activity_stadent_need_detaile_end_school_time_tv, "field 'endTv'", TextView.class);
        target.lessonsWayTv = Utils.findRequiredViewAsType(source, R.id.activity_stadent_need_detaile_lessons_way_tv, "field 'lessonsWayTv'", TextView.class);
        target.studuAdressTv = Utils.findRequiredViewAsType(source, R.id.activity_stadent_need_detaile_studu_adress_tv, "field 'studuAdressTv'", TextView.class);
        target.issuetimeTv = Utils.findRequiredViewAsType(source, R.id.activity_stadent_need_detaile_issue_time_tv, "field 'issuetimeTv'", TextView.class);
        target.studentNicknameTv = Utils.findRequiredViewAsType(source, R.id.activity_stadent_need_detaile_student_nickname_tv, "field 'studentNicknameTv'", TextView.class);
        target.singleTv = Utils.findRequiredViewAsType(source, R.id.activity_stadent_need_detaile_student_grab_a_single_tv, "field 'singleTv'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Working from a local copy lets target be nulled before the fields are cleared, so a
        // repeated call cannot run the clearing twice.
        StudentNeedDetails target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the activity's references are dropped; the views themselves keep their text and
        // listeners.
        target.titleTv = null;
        target.schoolTv = null;
        target.subjectTv = null;
        target.priceTv = null;
        target.gotoSchoolTimeTv = null;
        target.studyTimeTv = null;
        target.endTv = null;
        target.lessonsWayTv = null;
        target.studuAdressTv = null;
        target.issuetimeTv = null;
        target.studentNicknameTv = null;
        target.singleTv = null;
    }
}
