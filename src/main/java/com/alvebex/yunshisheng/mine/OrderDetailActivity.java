/*
 * Shows one order fetched from the server and offers the actions its status allows. onCreate takes
 * the order id from the intent, requests the details and builds four confirmation dialogs. The
 * response fills the views and writes labels onto the three action texts tv1, tv2 and tv3. The
 * click handler then chooses an action by reading those labels back, so the strings set in the
 * status switch and those matched in onViewClicked must stay identical. Confirming a dialog sends
 * one order request, and a reply code of "200" closes the screen.
 */
package com.alvebex.yunshisheng.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.dialog.DeleteDialog;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.OrderBean;
import com.alvebex.yunshisheng.model.OrderInfoModel;
import com.alvebex.yunshisheng.pay.PayActivity;
import com.alvebex.yunshisheng.util.DateUtils;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.view.TitleBar;

public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.titleBar5)
    TitleBar titleBar5;
    @BindView(R.id.textView9)
    TextView textView9;
    @BindView(R.id.textView10)
    TextView textView10;
    @BindView(R.id.view3)
    View view3;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.ll_bt)
    LinearLayout llBt;
    @BindView(R.id.constraintLayout4)
    ConstraintLayout constraintLayout4;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.iv_goods)
    RoundedImageView ivGoods;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_teach_time)
    TextView tvTeachTime;
    @BindView(R.id.tv_teach_way)
    TextView tvTeachWay;
    @BindView(R.id.tv_order_address)
    TextView tvOrderAddress;
    @BindView(R.id.textView101)
    TextView textView101;
    @BindView(R.id.linearLayout10)
    LinearLayout linearLayout10;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.textView12)
    TextView textView12;
    /**
     * Order id from the "order" extra; getStringExtra yields null when the extra is absent, and
     * the value is then passed as is to every request below.
     */
    String order;
    DeleteDialog refundOrderDialog;
    DeleteDialog cancelOrderDialog;
    DeleteDialog delOrderDialog;
    DeleteDialog qrOrderDialog;
    /**
     * Null until the detail response arrives; the pay action reads its order number and price.
     */
    OrderInfoModel orderInfoModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        order = getIntent().getStringExtra("order");
        // Both steps run inside onCreate, and clicks are delivered only after it returns, so every
        // dialog exists before onViewClicked can show one.
        getOrderDetail();
        initDialog();
    }

    /**
     * Each dialog pairs a button that only dismisses with a confirm button that starts one request
     * and then dismisses at once, without waiting for the reply.
     */
    private void initDialog() {
        // Refund confirmation, reached from either tv1 or tv2 when it reads "申请退款".
        refundOrderDialog = new DeleteDialog(this, "是否确认申请退款？", "暂不申请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refundOrderDialog.dismiss();
            }
        }, "确认申请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refundOrder();
                refundOrderDialog.dismiss();
            }
        });
        // Cancel confirmation, reached from tv1 reading "取消订单", which only status "1" sets.
        cancelOrderDialog = new DeleteDialog(this, "是否确认取消订单？", "暂不取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrderDialog.dismiss();
            }
        }, "确认取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrder();
                cancelOrderDialog.dismiss();
            }
        });
        // Delete confirmation, reached from tv1 reading "删除订单", set for statuses "0", "4" and "5".
        delOrderDialog = new DeleteDialog(this, "是否确认删除订单？", "暂不删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delOrderDialog.dismiss();
            }
        }, "确认删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderDel();
                delOrderDialog.dismiss();
            }
        });
        // Completion confirmation, reached from tv3 reading "确认完成", set only for status "2" when
        // the role is not "1".
        qrOrderDialog = new DeleteDialog(this, "是否确认完成订单？", "暂不确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrOrderDialog.dismiss();
            }
        }, "确认完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qr_order();
                qrOrderDialog.dismiss();
            }
        });


    }

    /**
     * Requests the order by id with the stored token, phone and role, the same four values every
     * action request in this class sends.
     */
    private void getOrderDetail() {
        getHttpService().orderInfo(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(), order)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel<OrderInfoModel>>() {
                    @Override
                    protected void onDoNext(BasicModel<OrderInfoModel> orderBeanBasicModel) {
                        // Stored before any label is written, so the pay click, which needs a
                        // label set from this response, finds the data in place.
                        orderInfoModel = orderBeanBasicModel.getData();
                        tvName.setText(orderBeanBasicModel.getData().getTitle());
                        tvPrice.setText(orderBeanBasicModel.getData().getPrice());
                        // The single order price fills both the item price and the total.
                        tvTotalPrice.setText(orderBeanBasicModel.getData().getPrice());
                        tvOrderTime.setText(DateUtils.timedateMM(orderBeanBasicModel.getData().getAddtime()));
                        tvOrderAddress.setText(orderBeanBasicModel.getData().getAddress());
                        tvTeachWay.setText(orderBeanBasicModel.getData().getType());
                        // Start and end values are joined by a hyphen, for example "10:00" and
                        // "12:00" give "10:00-12:00".
                        tvTeachTime.setText(orderBeanBasicModel.getData().getStart_time() + "-" + orderBeanBasicModel.getData().getEnd_time());
                        if (!TextUtils.isEmpty(orderBeanBasicModel.getData().getRemark())) {
                            tvRemark.setText(orderBeanBasicModel.getData().getRemark());
                        } else {
                            // INVISIBLE keeps the remark row's space in the layout, unlike the
                            // GONE used for the action texts below.
                            llRemark.setVisibility(View.INVISIBLE);
                        }
                        GlideUtils.loadImageNormal(orderBeanBasicModel.getData().getHead_pic(), ivGoods);
                        // Status codes are compared as strings. A code with no case leaves the
                        // views as the layout defines them. Case "6" sets both status texts as
                        // well as tv1 and tv3.
                        switch (orderBeanBasicModel.getData().getStatus()) {
                            case "0":
                                tvStatus.setText("已取消");
                                tvOrderStatus.setText("已取消");
                                tv1.setText("删除订单");
                                tv3.setVisibility(View.GONE);
                                break;
                            case "1":
                                tvStatus.setText("待支付");
                                tvOrderStatus.setText("待支付");
                                tv1.setText("取消订单");
                                tv3.setText("支付订单");
                                break;
                            case "2":
                                // Status "2" depends on role: with role "1", tv1 offers a refund
                                // and tv3 only shows a waiting notice when tapped; any other role
                                // hides tv1 and gets the complete-order action on tv3. getRole()
                                // must not be null here.
                                if (WanLHApp.get().getRole().equals("1")) {
                                    tvStatus.setText("已支付");
                                    tvOrderStatus.setText("已支付");
                                    tv1.setText("申请退款");
                                    tv3.setText("待确认");
                                } else {
                                    tvStatus.setText("待确认");
                                    tvOrderStatus.setText("待确认");
                                    tv1.setVisibility(View.GONE);
                                    tv3.setText("确认完成");
                                }
                                break;
                            case "3":
                                tvStatus.setText("退款中");
                                tvOrderStatus.setText("退款中");
                                // tv1 reads "退款中" here, which no click case matches, so tapping it
                                // does nothing.
                                tv1.setText("退款中");
                                tv3.setVisibility(View.GONE);
                                break;
                            case "4":
                                tvStatus.setText("已退款");
                                tvOrderStatus.setText("已退款");
                                tv1.setText("删除订单");
                                // "已退款" on tv3 matches no click case, so it acts only as a label.
                                tv3.setText("已退款");
                                break;
                            case "5":
                                tvStatus.setText("待评价");
                                tvOrderStatus.setText("待评价");
                                tv1.setText("删除订单");
                                // Only this status sets tv2, offering a refund beside delete; the
                                // other cases leave tv2 as the layout defines it.
                                tv2.setText("申请退款");
                                tv2.setVisibility(View.VISIBLE);
                                tv3.setText("评价");
                                break;
                            case "6":
                                tvStatus.setText("已评价");
                                tvOrderStatus.setText("已评价");
                                // "已评价" on tv1 matches no click case, so the reviewed order offers
                                // no action.
                                tv1.setText("已评价");
                                tv3.setVisibility(View.GONE);
                                break;
                        }
                    }
                });
    }

    /**
     * Dispatches first by which view was tapped and then by its current text; a text with no
     * matching case does nothing. Example: after status "5", tv1 "删除订单" opens the delete dialog,
     * tv2 "申请退款" the refund dialog, and tv3 "评价" the comment screen.
     */
    @OnClick({R.id.tv_1, R.id.tv_3, R.id.tv_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_1:
                // All three ids are bound as TextView fields, so the cast matches each view this
                // handler receives.
                TextView textView = (TextView) view;
                switch (textView.getText().toString()) {
                    case "取消订单":
                        cancelOrderDialog.show();
                        break;
                    case "申请退款":
                        refundOrderDialog.show();
                        break;
                    case "删除订单":
                        delOrderDialog.show();
                        break;
                }
                break;
            case R.id.tv_2:
                TextView textView1 = (TextView) view;
                switch (textView1.getText().toString()) {
                    case "申请退款":
                        refundOrderDialog.show();
                        break;
                }
                break;
            case R.id.tv_3:
                TextView textView2 = (TextView) view;
                switch (textView2.getText().toString()) {
                    case "支付订单":
                        OrderBean bean = new OrderBean();
                        // The order number is turned into text with String.valueOf and used as the
                        // trade number, and the order price is passed as the total amount.
                        bean.setOut_trade_no(String.valueOf(orderInfoModel.getOrder()));
                        bean.setTotal_amount(orderInfoModel.getPrice());
                        // putExtra accepts the bean, so OrderBean is Serializable or Parcelable;
                        // it is passed under the key "orderBean".
                        startActivity(new Intent(this, PayActivity.class).putExtra("orderBean", bean));
                        break;
                    case "待确认":
                        // Sends no request; this label only tells the user that the order still
                        // waits for confirmation.
                        toast("订单等待老师确认");
                        break;
                    case "评价":
                        // The comment screen receives the order id under the same "order" key this
                        // activity reads.
                        startActivity(new Intent(this, CommentActivity.class).putExtra("order", order));
                        break;
                    case "确认完成":
                        qrOrderDialog.show();
                        break;
                }
                break;
        }
    }

    /**
     * Deletes the order; a reply code of exactly "200", compared as a string, finishes the
     * activity, and any other code leaves it open with its current views.
     */
    private void orderDel() {
        getHttpService().order_del(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(), order)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        if (basicModel.getCode().equals("200")) {
                            finish();
                        }
                    }
                });
    }

    /**
     * Cancels the order, closing the screen on "200" as the other three actions do.
     */
    private void cancelOrder() {
        getHttpService().cancelOrder(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(), order)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        if (basicModel.getCode().equals("200")) {
                            finish();
                        }
                    }
                });
    }
    /**
     * Marks the order complete, with the same close-on-"200" rule.
     */
    private void qr_order() {
        getHttpService().qr_order(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(), order)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        if (basicModel.getCode().equals("200")) {
                            finish();
                        }
                    }
                });
    }

    /**
     * Asks for a refund; on "200" the screen closes rather than reloading the changed status.
     */
    private void refundOrder() {
        getHttpService().refundOrder(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(), WanLHApp.get().getRole(), order)
                .compose(apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel basicModel) {
                        if (basicModel.getCode().equals("200")) {
                            finish();
                        }
                    }
                });
    }

}
