/*
 * Lists the people who signed up for one course of one organ, named by course_id and organ_id from
 * the launching Intent. onCreate binds the views, and initView loads page 1 through getCourse,
 * which sends the user's credentials and both ids as multipart parts. initDate then lets
 * pull-to-refresh repeat that request with the unchanged page. A non-empty response shows the list
 * with its header lnTou and hides the rv_wfb placeholder, and an empty or null one does the
 * reverse.
 */
package com.alvebex.yunshisheng.Course;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lljjcoder.widget.RecycleViewDividerForList;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.OrderCourseListModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class OrderCourseListActivity extends BaseActivity {
    private LinearLayout lnTou;
    private SmartRefreshLayout srl;
    private RecyclerView rvCourse;
    private RelativeLayout rvWfb;
    /**
     * Set to 1 in initView and never advanced, so refreshes fetch the first page again.
     */
    private int page;
    private String course_id;
    private String organ_id;
    private List<OrderCourseListModel> basicModelData = new ArrayList<>();
    /**
     * Keeps repeated responses from stacking one more divider decoration on each load.
     */
    private boolean dividerAdded;
    BaseQuickAdapter<OrderCourseListModel, BaseViewHolder> articleAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_course_list);
        // Both ids are read once here and reused unchanged by every request.
        course_id = getIntent().getStringExtra("course_id");
        organ_id = getIntent().getStringExtra("organ_id");


        srl = findViewById(R.id.srl);
        rvCourse = findViewById(R.id.rv_course);
        rvWfb = findViewById(R.id.rv_wfb);
        lnTou = findViewById(R.id.ln_tou);
        // initView starts the first load, so the views above must already be bound.
        initView();
        initDate();
    }

    private void initDate() {
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCourse(page);
            }
        });
    }
    private void initView() {
        page = 1;
        getCourse(page);
    }
    /**
     * Each value is wrapped by toRequestBody into a part keyed by its field name, so page 1 is
     * sent as the part "1".
     */
    private void getCourse(int page) {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        params.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        params.put("role", toRequestBody(WanLHApp.get().getRole()));
        params.put("page", toRequestBody(page + ""));
        params.put("course_id", toRequestBody(course_id));
        params.put("organ_id", toRequestBody(organ_id));
        getHttpService().organ_order_course_list(params).compose(apply()).subscribe(
                new BaseSubscriber<BasicModel<List<OrderCourseListModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<OrderCourseListModel>> basicModelBasicModel) {
                        if (basicModelBasicModel.getData() != null && basicModelBasicModel.getData().size() > 0) {
                            // The response list becomes the new adapter's backing list directly.
                            basicModelData = basicModelBasicModel.getData();
                            rvWfb.setVisibility(View.GONE);
                            lnTou.setVisibility(View.VISIBLE);
                            // Each non-empty response builds a new adapter instead of updating the
                            // data of the old one.
                            rvCourse.setAdapter(articleAdapter = new BaseQuickAdapter<OrderCourseListModel, BaseViewHolder>(R.layout.list_item_coursedetail, basicModelData) {
                                @Override
                                protected void convert(BaseViewHolder helper, OrderCourseListModel item) {
                                    // Each row shows the nickname from the nested user object, the
                                    // mobile number and the sign-up time.
                                    helper.setText(R.id.tv_nickname, item.getUser().getNickname());
                                    helper.setText(R.id.tv_mobile, item.getMobile());
                                    helper.setText(R.id.tv_create_time, item.getCreate_time());
                                }
                            });
                            //分割线
                            if (!dividerAdded) {
                                rvCourse.addItemDecoration(new RecycleViewDividerForList(OrderCourseListActivity.this,RecyclerView.VERTICAL));
                                dividerAdded = true;
                            }
                            // The animator and layout manager are reassigned on every non-empty
                            // response, unlike the divider.
                            rvCourse.setItemAnimator(new DefaultItemAnimator());
                            rvCourse.setLayoutManager(new LinearLayoutManager(OrderCourseListActivity.this));
                            // The adapter is new and already holds the list, so this only asks for
                            // a full rebind.
                            articleAdapter.notifyDataSetChanged();
                        } else {
                            // Only the visibilities change here, and rvCourse keeps whatever
                            // adapter and rows it had before.
                            rvWfb.setVisibility(View.VISIBLE);
                            lnTou.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Ends the pull-to-refresh animation started through the listener in
                        // initDate.
                        srl.finishRefresh();
                    }

                });

    }
}
