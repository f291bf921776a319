/*
 * Shows the details of one demand, identified by the "id" intent extra, once the screen is
 * created. The request depends on the role held by WanLHApp: role "1" calls demandStuinfo and any
 * other role calls demandTchinfo. Both return a DemandTchInfoModel whose fields are copied into
 * the bound TextViews. The two branches differ only in the endpoint and in which teaching-way
 * value reveals the address row.
 */
package com.alvebex.yunshisheng.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.DemandTchInfoModel;
import com.alvebex.yunshisheng.util.DateUtils;

/**
 * 需求详情
 */
public class NeedDetailActivity extends BaseActivity {

    /**
     * These views are filled by ButterKnife.bind in onCreate, which is why getData is called only
     * after binding.
     */
    @BindView(R.id.tv_title1)
    TextView tvTitle;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_class_start_time)
    TextView tvClassStartTime;
    @BindView(R.id.tv_class_end_time)
    TextView tvClassEndTime;
    @BindView(R.id.tv_teach_way)
    TextView tvTeachWay;
    @BindView(R.id.tv_add_time)
    TextView tvAddTime;
    /**
     * Receives the demand's specific time text as delivered by the response.
     */
    @BindView(R.id.activity_need_detail_time_tv)
    TextView tiemTv;
    /**
     * Row that holds tvAddress. getData only ever makes it visible, and only for one teaching-way
     * value per role.
     */
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.ll_grade)
    LinearLayout llGrade;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    @BindView(R.id.ll_teach_way)
    LinearLayout llTeachWay;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_detail);
        // Binding must come before getData because the response handlers write straight into the
        // bound views.
        ButterKnife.bind(this);
        getData();
    }

    /**
     * Issues one request per call, with token, phone and role from WanLHApp and the id read from
     * the intent. A missing extra is passed on as null, and the response is handled in
     * BaseSubscriber's onDoNext.
     */
    private void getData() {
        if (WanLHApp.get().getRole().equals("1")) {
            getHttpService().demandStuinfo(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(),
                    getIntent().getStringExtra("id"))
                    .compose(apply())
                    .subscribe(new BaseSubscriber<BasicModel<DemandTchInfoModel>>() {
                        @Override
                        protected void onDoNext(BasicModel<DemandTchInfoModel> model) {
                            tvTitle.setText(model.getData().getTitle());
                            tvGrade.setText(model.getData().getGrade_type());
                            tvClass.setText(model.getData().getLearn_type());
                            tvPrice.setText(model.getData().getPrice());
                            tvClassStartTime.setText(model.getData().getStart_time());
                            tvClassEndTime.setText(model.getData().getEnd_time());
                            tvTeachWay.setText(model.getData().getType());
                            // The add time goes through DateUtils.timedateMM before display; every
                            // other value is set as received.
                            tvAddTime.setText(DateUtils.timedateMM(model.getData().getAddtime()));
                            tiemTv.setText(model.getData().getSpecific_time());
                            // For role "1" the address appears only when the type is exactly
                            // "老师上门". Comparing from the literal side keeps a null type from
                            // throwing.
                            if ("老师上门".equals(model.getData().getType())) {
                                llAddress.setVisibility(View.VISIBLE);
                                tvAddress.setText(model.getData().getAddress());
                            }
                        }
                    });
        } else {
            // Any role other than "1" takes this branch, which calls demandTchinfo with the same
            // token, phone, role and id.
            getHttpService().demandTchinfo(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(),
                    getIntent().getStringExtra("id"))
                    .compose(apply())
                    .subscribe(new BaseSubscriber<BasicModel<DemandTchInfoModel>>() {
                        @Override
                        protected void onDoNext(BasicModel<DemandTchInfoModel> model) {
                            tvTitle.setText(model.getData().getTitle());
                            tvGrade.setText(model.getData().getGrade_type());
                            tvClass.setText(model.getData().getLearn_type());
                            tvPrice.setText(model.getData().getPrice());
                            tvClassStartTime.setText(model.getData().getStart_time());
                            tvClassEndTime.setText(model.getData().getEnd_time());
                            tvTeachWay.setText(model.getData().getType());
                            tiemTv.setText(model.getData().getSpecific_time());
                            // Here the address is revealed only for the type "学生上门", the
                            // counterpart of the value checked in the role "1" branch.
                            if ("学生上门".equals(model.getData().getType())) {
                                llAddress.setVisibility(View.VISIBLE);
                                tvAddress.setText(model.getData().getAddress());
                            }
                            // Set last in this branch, but it has no dependency on the earlier
                            // fields, so its position does not matter.
                            tvAddTime.setText(DateUtils.timedateMM(model.getData().getAddtime()));
                        }
                    });
        }
    }

}
