/*
 * Shows the full detail of one tutoring listing and lets the user go on to order it. onCreate
 * takes the list item passed in under "xqModel", then teachXq asks the server for the full record
 * by that item's id. The reply is kept in teacherModel and written into the page's text views. The
 * confirm button does nothing until that reply has arrived; after that it hands teacherModel on to
 * OrderConfirmActivity.
 */
package com.alvebex.yunshisheng.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.TeacherXqListModel;
import com.alvebex.yunshisheng.util.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class TeachDemandXqActivity extends BaseActivity {

    /**
     * xqModel comes from the launching intent and only supplies the id; teacherModel stays null
     * until onDoNext stores the server's detail record.
     */
    private TeacherXqListModel xqModel, teacherModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_teach_demand_xq);

        // Precondition: the intent must carry this parcelable, because teachXq reads its id
        // straight away.
        xqModel = getIntent().getParcelableExtra("xqModel");

        findViewById(R.id.tv_confirm_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps made before onDoNext has stored the detail record, so the order
                // screen never receives a null model.
                if (teacherModel == null) return;
                startActivity(new Intent(TeachDemandXqActivity.this, OrderConfirmActivity.class).putExtra("teacherModel", teacherModel));
            }
        });

        teachXq();
    }

    public void teachXq() {
        Map<String, String> map = new HashMap<>();
        map.put("TOKEN", WanLHApp.get().getTOKEN());
        map.put("phone", WanLHApp.get().getPhone());
        map.put("role", WanLHApp.get().getRole());
        // The server looks the record up by stu_xq_id together with the current login's TOKEN,
        // phone and role.
        map.put("stu_xq_id", xqModel.getId());
        getHttpService().teachXq(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<TeacherXqListModel>>() {
            @Override
            protected void onDoNext(BasicModel<TeacherXqListModel> model) {
                teacherModel = model.getData();

                setText(R.id.tv_teach, teacherModel.getTitle());                //标题
                setText(R.id.tv_grade, teacherModel.getGrade_type());           //年级
                setText(R.id.tv_learn, teacherModel.getLearn_type());            //辅导类型
                setText(R.id.tv_price, teacherModel.getPrice()); //单价
                setText(R.id.tv_start, teacherModel.getStart_time());             //开课时间
                setText(R.id.tv_end, teacherModel.getEnd_time());                 //结课时间
                setText(R.id.tv_type, teacherModel.getType());          //  授课方式
                setText(R.id.layout_teach_demand_xq_date, teacherModel.getSpecific_time());         //  具体时间
                setText(R.id.tv_teach_age, teacherModel.getTeacher_experience());           //  教龄
                // The address row is only made visible and filled when the teaching type is
                // anything other than the online value; for online teaching it keeps the
                // visibility the layout gives it.
                if (!teacherModel.getType().equals("在线授课")) {
                    findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
                    setText(R.id.tv_address, teacherModel.getAddress());           //  上课地址
                }
                setText(R.id.tv_add_time, DateUtils.timedate(teacherModel.getAddtime()));  //发布时间
                setText(R.id.tv_teach_name, teacherModel.getNickname());             //  老师名字
                setText(R.id.tv_teach_title, teacherModel.getTeacher_label());         //  老师标签
            }
        });
    }
}
