/*
 * Shows one student request whose values all arrive as intent extras, and lets the current user
 * grab it. onCreate binds the views, copies the extras into fields and then calls initView, which
 * writes them into the text views. Tapping singleTv calls teacherSingle. It sends the app's stored
 * token, phone and role with stuId, and on success it shows a toast and closes the screen. Nothing
 * shown here is fetched from the server.
 */
package com.alvebex.yunshisheng.home;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.util.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class StudentNeedDetails extends BaseActivity {

    @BindView(R.id.activity_stadent_need_detaile_title_tv)//标题
            TextView titleTv;
    @BindView(R.id.activity_stadent_need_detaile_school_tv)//年级
            TextView schoolTv;
    @BindView(R.id.activity_stadent_need_detaile_subject_tv)//科目
            TextView subjectTv;
    @BindView(R.id.activity_stadent_need_detaile_price_tv)//价格
            TextView priceTv;
    @BindView(R.id.activity_stadent_need_detaile_goto_school_time_tv)
            TextView gotoSchoolTimeTv;
    @BindView(R.id.activity_stadent_need_detaile_start_school_time_tv)
            TextView studyTimeTv;
    @BindView(R.id.activity_stadent_need_detaile_end_school_time_tv)
            TextView endTv;
    @BindView(R.id.activity_stadent_need_detaile_lessons_way_tv)//上课方式
            TextView lessonsWayTv;
    @BindView(R.id.activity_stadent_need_detaile_studu_adress_tv)//住址
            TextView studuAdressTv;
    @BindView(R.id.activity_stadent_need_detaile_issue_time_tv)//发布时间
            TextView issuetimeTv;
    @BindView(R.id.activity_stadent_need_detaile_student_nickname_tv)//学生昵称
            TextView studentNicknameTv;
    @BindView(R.id.activity_stadent_need_detaile_student_grab_a_single_tv)
    TextView singleTv;

    /**
     * Copies of the intent extras, each null when the starter did not put that key; the keys are
     * read exactly as spelled, such as "titile" and "stu_id".
     */
    String titile;
    String subject;
    String getGradeType;
    String price;
    String startSchoolTime;
    String endSchoolTime;
    String studyTime;
    String lessonsWay;
    String studuAdress;
    String issueTime;
    String studentNickName;
    String stuId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_need_detaile);
        // Binding must follow setContentView so that the ids resolve in the inflated layout.
        ButterKnife.bind(this);

        titile=getIntent().getStringExtra("titile");
        subject=getIntent().getStringExtra("subject");
        getGradeType=getIntent().getStringExtra("getGradeType");
        price=getIntent().getStringExtra("price");
        startSchoolTime=getIntent().getStringExtra("startSchoolTime");
        endSchoolTime=getIntent().getStringExtra("endSchoolTime");
        studyTime=getIntent().getStringExtra("studyTime");
        lessonsWay=getIntent().getStringExtra("lessonsWay");
        studuAdress=getIntent().getStringExtra("studuAdress");
        issueTime=getIntent().getStringExtra("issueTime");
        studentNickName=getIntent().getStringExtra("studentNickName");
        stuId=getIntent().getStringExtra("stu_id");
        // Runs last because it reads the fields filled just above.
        initView();
    }

    private void initView() {
        Point point = new Point();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        // getRealSize gives the full display size, including the system bars. The address view is
        // then limited to half the width, so a 1080 px wide display gives 540 px.
        defaultDisplay.getRealSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;
        studuAdressTv.setWidth(screenWidth/2);

        setText(R.id.activity_stadent_need_detaile_title_tv, titile);
        setText(R.id.activity_stadent_need_detaile_school_tv, getGradeType);
        setText(R.id.activity_stadent_need_detaile_subject_tv, subject);
        setText(R.id.activity_stadent_need_detaile_price_tv, price);
        // The "goto school time" view shows studyTime, while the "start school time" and "end
        // school time" views show startSchoolTime and endSchoolTime.
        setText(R.id.activity_stadent_need_detaile_goto_school_time_tv, studyTime);
        setText(R.id.activity_stadent_need_detaile_start_school_time_tv, startSchoolTime);
        setText(R.id.activity_stadent_need_detaile_end_school_time_tv, endSchoolTime);
        setText(R.id.activity_stadent_need_detaile_lessons_way_tv, lessonsWay);
        setText(R.id.activity_stadent_need_detaile_studu_adress_tv, studuAdress);
        // Only the issue time is reformatted, through DateUtils.yearMD, before display; every
        // other value is shown as received.
        setText(R.id.activity_stadent_need_detaile_issue_time_tv, DateUtils.yearMD(issueTime));
        setText(R.id.activity_stadent_need_detaile_student_nickname_tv, studentNickName);

        // Each tap calls teacherSingle and so sends its own grab request.
        singleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                teacherSingle();
            }
        });
    }

    /**
     * Builds the grab request from the app-wide login values plus this request's stuId. A null
     * stuId is put in the map as is.
     */
    private void teacherSingle() {
        Map<String, String> map = new HashMap<>();
        map.put("TOKEN", WanLHApp.get().getTOKEN());
        map.put("phone", WanLHApp.get().getPhone());
        map.put("role", WanLHApp.get().getRole());
        map.put("stu_id",stuId);
        getHttpService().grabSheet(map)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>(this, true) {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        toast("抢单成功！");
                        finish();
                    }
                });
    }
}
