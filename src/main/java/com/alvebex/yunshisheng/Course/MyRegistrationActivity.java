/*
 * Shows the signed-in user's course registrations in a pull-to-refresh list. onCreate binds the
 * views, then initData requests page 0 through recyclerView and installs a refresh listener that
 * repeats the same request, since nothing changes the page field. Each response replaces the data
 * field and toggles the rv_wfb placeholder. recyclerAdapter then builds a fresh adapter over that
 * list, and onComplete ends the refresh animation. Tapping a row that has a course opens
 * CourseDetailsActivity for that registration.
 */
package com.alvebex.yunshisheng.Course;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.OrderCourseModel;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的报名列表
 */
public class MyRegistrationActivity extends BaseActivity {
    private RecyclerView rvMyRegistration;
    private SmartRefreshLayout srl;
    private RelativeLayout rvWfb;
    /**
     * Replaced, never appended to, on every response; the adapter and the click handler both read
     * rows from this list by position.
     */
    private List<OrderCourseModel> data = new ArrayList<>();
    BaseQuickAdapter<OrderCourseModel, BaseViewHolder> articleAdapter;
    /**
     * Request page index; it starts at 0 and is never advanced, so every load fetches the same
     * page.
     */
    int page = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_registration);
        // initView has to run first, because initData calls srl at once and the response handlers
        // use rvWfb and the RecyclerView.
        initView();
        initData();
    }


    private void initView() {
        rvMyRegistration = findViewById(R.id.rv_my_registration);
        rvWfb = findViewById(R.id.rv_wfb);
        srl = findViewById(R.id.srl);
    }

    private void initData() {
        page = 0;
        recyclerView(page);
        // The listener reads the field page at refresh time, which is still 0.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                recyclerView(page);
            }
        });

    }

    /**
     * Fetches one page of registrations with the phone, token and role held by WanLHApp. The page
     * is sent as a decimal string, so 0 becomes "0". The parameter shadows the field of the same
     * name.
     */
    private void recyclerView(int page) {
        getHttpService().order_course(WanLHApp.get().getPhone(), WanLHApp.get().getTOKEN(),
                WanLHApp.get().getRole(), page + "").compose(apply()).subscribe(
                new BaseSubscriber<BasicModel<List<OrderCourseModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<OrderCourseModel>> basicModel) {
                        // A null or empty list clears the previous data and shows the
                        // rv_wfb placeholder.
                        if (basicModel.getData() != null && basicModel.getData().size() > 0) {
                            // The response list itself becomes the list the adapter is built on.
                            data = basicModel.getData();
                            rvWfb.setVisibility(View.GONE);
                        } else {
                            data = new ArrayList<>();
                            rvWfb.setVisibility(View.VISIBLE);
                        }
                        // Runs on both branches, so an empty result also swaps the old adapter for
                        // an empty one instead of leaving stale rows.
                        recyclerAdapter();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Stops the pull-to-refresh animation once the request stream completes.
                        srl.finishRefresh();
                    }
                }
        );
    }

    /**
     * Runs after every response and sets a new animator, layout manager and adapter over the
     * current data list, rather than notifying an existing adapter.
     */
    private void recyclerAdapter() {
        rvMyRegistration.setItemAnimator(new DefaultItemAnimator());
        rvMyRegistration.setLayoutManager(new LinearLayoutManager(MyRegistrationActivity.this));
        rvMyRegistration.setAdapter(articleAdapter = new BaseQuickAdapter<OrderCourseModel, BaseViewHolder>(R.layout.list_item_registration, data) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void convert(BaseViewHolder helper, OrderCourseModel item) {
                OrderCourseModel.CourseDTO courseDTO = item.getCourse();

                // Without a course, the placeholder image is bound. The title, count, dates
                // and click target are cleared for that row.
                if (courseDTO == null) {
                    Glide.with(MyRegistrationActivity.this).load(R.mipmap.user_name).into((RoundedImageView) helper.getView(R.id.iv_clear));
                    helper.<TextView>getView(R.id.tv_title).setText("");
                    helper.<TextView>getView(R.id.tv_user_name).setText("");
                    helper.<TextView>getView(R.id.tv_time).setText("");
                    // Rows are recycled, so a view last bound to a course would otherwise keep its
                    // click target.
                    helper.getView(R.id.rvl_my_registration).setOnClickListener(null);
                } else {
                    Glide.with(MyRegistrationActivity.this).load(GlideUtils.resolveUrl(courseDTO.getThumb())).into((RoundedImageView) helper.getView(R.id.iv_clear));
                    helper.<TextView>getView(R.id.tv_title).setText(courseDTO.getTitle());
                    // With a sign_num of 12 this reads "人数：12人". The line below joins the start
                    // and end times as "报名：start至end".
                    helper.<TextView>getView(R.id.tv_user_name).setText("人数：" + courseDTO.getSign_num() + "人");
                    helper.<TextView>getView(R.id.tv_time).setText("报名：" + courseDTO.getSign_start_time() + "至" + courseDTO.getSign_end_time());
                    // Marks the row container as a child-click source, so the adapter routes its
                    // taps to the listener set below.
                    helper.addOnClickListener(R.id.rvl_my_registration);
                    // The adapter-wide listener is set again each time a course row is bound. Each
                    // new one replaces the last, and all of them act the same.
                    articleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            switch (view.getId()) {
                                case R.id.rvl_my_registration:
                                    Intent intent = new Intent(MyRegistrationActivity.this, CourseDetailsActivity.class);
                                    // position is an adapter position, which indexes data only
                                    // because recyclerAdapter hands data itself to the adapter.
                                    intent.putExtra("course_id", data.get(position).getCourse_id());
                                    // A fixed date extra of "1" and the registration's create_time
                                    // are sent along with the course id.
                                    intent.putExtra("date", "1");
                                    intent.putExtra("create_time", data.get(position).getCreate_time());
                                    startActivity(intent);
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }

}
