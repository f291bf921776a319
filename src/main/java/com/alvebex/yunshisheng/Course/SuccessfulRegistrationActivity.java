/*
 * Shows a confirmation screen naming the course passed in the "title" extra and, when the button
 * is tapped, opens the course list. onCreate inflates the layout, then initView, then initData;
 * the order matters because initData attaches the listener to the button that initView looks up.
 */
package com.alvebex.yunshisheng.Course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseActivity;

public class SuccessfulRegistrationActivity extends BaseActivity {
    private Button btDetermine;
    private TextView tvNickName;
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_successful_registration);
        initView();
        initData();
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        btDetermine = findViewById(R.id.bt_determine);
        tvNickName = findViewById(R.id.tv_nickname);
        title = getIntent().getStringExtra("title");
        tvNickName.setText("课程名："+title);
    }

    private void initData() {
        btDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // putExtras copies every extra of the intent that opened this screen, including
                // "title", into the course list intent. This screen is not finished, so Back
                // returns here.
                startActivity(new Intent(SuccessfulRegistrationActivity.this, CourseListActivity.class).putExtras(getIntent()));
            }
        });
    }
}
