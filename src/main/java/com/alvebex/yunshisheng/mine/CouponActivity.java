/*
 * Shows the current user's coupons in a pull-to-refresh list, loaded from the HTTP service once in
 * onCreate and again on every pull. Each successful response replaces the RecyclerView's adapter
 * with a new one over the returned list. When the screen is opened with the "type" extra "1",
 * tapping a coupon hands it back to the caller and closes the screen; otherwise the rows only
 * display. Both the title bar's right button and the add text view open AddAddressActivity.
 */
package com.alvebex.yunshisheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.CouponModel;
import com.alvebex.yunshisheng.util.DateUtils;
import com.alvebex.yunshisheng.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.List;

public class CouponActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_goto_add)
    TextView tvGotoAdd;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;

    /**
     * Read once from the launching intent; only the exact string "1" turns on coupon selection,
     * and null or any other value leaves rows unclickable.
     */
    String type;

    /**
     * Reassigned on every successful load, so the click listener's position lookup always indexes
     * the list from the latest response.
     */
    BaseQuickAdapter<CouponModel, BaseViewHolder> quickAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);

        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(AddAddressActivity.class);
            }
        });

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(this));

        // Read before the first getData call so the response callback, which checks type, always
        // sees the launch value.
        type = getIntent().getStringExtra("type");
        getData();
    }

    private void getData() {

        // The numeric user id is turned into a string by concatenating it with an empty string.
        getHttpService().couponList(WanLHApp.get().getUserModel().getUser_id() + "")
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<List<CouponModel>>>() {
                    @Override
                    protected void onDoNext(BasicModel<List<CouponModel>> model) {
                        rv.setAdapter(quickAdapter = new BaseQuickAdapter<CouponModel, BaseViewHolder>(R.layout.list_item_coupon, model.getData()) {

                            @Override
                            protected void convert(BaseViewHolder helper, CouponModel item) {
                                helper.setText(R.id.tv_name, item.getName())
                                        .setText(R.id.tv_date, "有效期至" + DateUtils.yearMD(item.getUse_end_time() + ""));
                            }
                        });

                        if ("1".equals(type)) {
                            // 选择优惠券
                            quickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // The CouponModel is cast to Serializable to fit putExtra; the
                                    // caller receives it under "coupon" with result code 2.
                                    setResult(2, new Intent().putExtra("coupon", (Serializable) quickAdapter.getData().get(position)));
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // Stops the refresh spinner in onComplete, both for a pull and for the
                        // initial load started in onCreate.
                        srl.finishRefresh();
                    }
                });
    }

    @OnClick(R.id.tv_goto_add)
    public void onViewClicked() {
        launch(AddAddressActivity.class);
    }
}
