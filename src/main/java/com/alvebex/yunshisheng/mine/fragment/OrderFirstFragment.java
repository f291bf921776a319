/*
 * Shows one tab of the signed-in user's orders, chosen by the "position" argument, and reloads the
 * list from the server every time the fragment resumes. getData picks one of two order-list
 * requests by role, and the reply replaces the adapter's contents. cover then turns each order's
 * status code and the user's role into a status label and up to three action buttons. Cancel,
 * refund, confirm-completion and delete each go through a confirmation dialog. The order id is
 * stored in a field before the dialog is shown, and a successful request triggers onRefresh to
 * redraw the list.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseLazyLoadListFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.dialog.DeleteDialog;
import com.alvebex.yunshisheng.mine.CommentActivity;
import com.alvebex.yunshisheng.mine.OrderDetailActivity;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.OrderBean;
import com.alvebex.yunshisheng.model.OrderModel;
import com.alvebex.yunshisheng.pay.PayActivity;
import com.alvebex.yunshisheng.util.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单
 */
public class OrderFirstFragment extends BaseLazyLoadListFragment<OrderModel, BaseViewHolder> {
    /**
     * Each dialog is built the first time its action is used and kept for reuse, so its confirm
     * handler cannot hold a single order id and reads the matching id field instead.
     */
    DeleteDialog delOrderDialog, cancelOrderDialog, refundOrderDialog, qrOrderDialog;
    // Order ids the reused dialogs act on when confirmed
    String delOrderId, cancelOrderId, refundOrderId, qrOrderId;

    /**
     * Tab index taken from the fragment arguments and sent unchanged as the last parameter of the
     * order-list request.
     */
    int position = 0;
    List<OrderModel> orderModelList = new ArrayList<>();


    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_order;
    }

    @Override
    protected RecyclerView.ItemDecoration onGetItemDecoration() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with an arguments Bundle, since getArguments() is
        // dereferenced directly; if the "position" key is missing, Bundle.getInt gives 0.
        position = getArguments().getInt("position");
        Log.v("当前位置", position + "");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means changes made in a detail, payment or comment screen show
        // up when the user comes back.
        onRefresh();
    }

    @Override
    public void getData(int page) {
        // Role "1" uses the myOrderTotal1 endpoint and any other role uses myOrderTotal; both get
        // the same token, phone, role and tab position, and the page argument is not used, so the
        // full list is fetched each time.
        if (WanLHApp.get().getRole().equals("1")) {
            getHttpService().myOrderTotal1(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(),
                    WanLHApp.get().getRole(), position)
                    .compose(this.apply())
                    .subscribe(new BaseSubscriber<BasicModel<List<OrderModel>>>() {

                        @Override
                        protected void onDoNext(BasicModel<List<OrderModel>> listBasicModel) {
                            // setNewData swaps in the whole reply list instead of appending, so no
                            // paging state carries over between loads.
                            getQuickAdapter().setNewData(listBasicModel.getData());
                        }

                        @Override
                        protected void onResultError(String code, String msg) {
                            super.onResultError(code, msg);
                            // After the base error handling, the list is emptied so rows from an
                            // earlier load are not left on screen.
                            getQuickAdapter().setNewData(null);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // Stopping the refresh indicator in onComplete means it ends after the
                            // data has been set.
                            onRefreshComplete();
                        }
                    });
        } else {
            getHttpService().myOrderTotal(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(),
                    WanLHApp.get().getRole(), position)
                    .compose(this.apply())
                    .subscribe(new BaseSubscriber<BasicModel<List<OrderModel>>>() {

                        @Override
                        protected void onDoNext(BasicModel<List<OrderModel>> listBasicModel) {
                            getQuickAdapter().setNewData(listBasicModel.getData());
                        }

                        @Override
                        protected void onResultError(String code, String msg) {
                            super.onResultError(code, msg);
                            getQuickAdapter().setNewData(null);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            onRefreshComplete();
                        }
                    });
        }

    }

    @Override
    protected void cover(BaseViewHolder helper, OrderModel item) {
        // Tapping anywhere on the row opens the order detail screen, passing the order id as the
        // "order" extra.
        helper.itemView.setOnClickListener(v -> startActivity(new Intent(getContext(), OrderDetailActivity.class)
                .putExtra("order", item.getOrder())));
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_price, item.getPrice());
        // Both the unit price and the total price fields show the same getPrice() value.
        helper.setText(R.id.tv_total_price, item.getPrice());

        GlideUtils.loadImageNormal(item.getHead_pic(), (ImageView) helper.getView(R.id.iv_goods));
        // Rows are recycled, so every bind first resets the shared button state: tv_2 hidden, tv_1
        // and tv_3 visible, status text cleared. Each case below then changes only what its status
        // needs.
        helper.getView(R.id.tv_2).setVisibility(View.GONE);
        helper.getView(R.id.tv_3).setVisibility(View.VISIBLE);
        helper.getView(R.id.tv_1).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_status, "");
        // Status codes map as follows: "1" awaiting payment, "2" paid or awaiting confirmation,
        // "3" refund in progress, "4" refunded, "5" awaiting review, "6" reviewed, "0" cancelled.
        switch (item.getStatus()) {
            case "1":
                helper.setText(R.id.tv_status, "待支付");
                helper.setText(R.id.tv_1, "取消订单");
                helper.getView(R.id.tv_1).setOnClickListener(v -> cancelOrder(item.getOrder()));
                helper.setText(R.id.tv_3, "支付订单");
                // Only role "1" gets the pay button; for other roles an unpaid order shows only
                // the cancel action.
                if (TextUtils.equals(WanLHApp.get().getRole(), "1")) {
                    helper.getView(R.id.tv_3).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_3).setOnClickListener(v -> {
                        // The payment screen receives the order id as out_trade_no and the row's
                        // price as total_amount, wrapped in an OrderBean under the "orderBean"
                        // extra.
                        OrderBean orderBean = new OrderBean();
                        orderBean.setOut_trade_no(item.getOrder());
                        orderBean.setTotal_amount(item.getPrice());

                        startActivity(new Intent(getContext(), PayActivity.class)
                                .putExtra("orderBean", orderBean));
                    });
                } else {
                    helper.getView(R.id.tv_3).setVisibility(View.GONE);
                }
                break;
            case "2":
                // The same status "2" looks different by role. Role "1" sees "paid" with a refund
                // request and a confirm button that only shows a toast. Other roles see "awaiting
                // confirmation" and a button that confirms completion.
                if (WanLHApp.get().getRole().equals("1")) {
                    helper.setText(R.id.tv_status, "已支付");
                    helper.setText(R.id.tv_1, "申请退款");
                    helper.getView(R.id.tv_1).setOnClickListener(v -> refundOrder(item.getOrder()));
                    helper.setText(R.id.tv_3, "待确认");
                    helper.getView(R.id.tv_3).setOnClickListener(v -> toast("订单等待老师确认"));
                } else {
                    helper.setText(R.id.tv_status, "待确认");
                    helper.getView(R.id.tv_1).setVisibility(View.GONE);
                    helper.setText(R.id.tv_3, "确认完成");
                    helper.getView(R.id.tv_3).setOnClickListener(v -> qr_order(item.getOrder()));
                }
                break;
            // This is the only status that shows all three buttons: tv_1 deletes the order, tv_2
            // requests a refund, and tv_3 opens CommentActivity with the order id.
            case "5":
                helper.setText(R.id.tv_status, "待评价");
                helper.setText(R.id.tv_1, "删除订单");
                helper.getView(R.id.tv_1).setOnClickListener(v -> orderDel(item.getOrder()));
                helper.setText(R.id.tv_2, "申请退款");
                helper.getView(R.id.tv_2).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_2).setOnClickListener(v -> refundOrder(item.getOrder()));
                helper.setText(R.id.tv_3, "评价");
                helper.getView(R.id.tv_3).setOnClickListener(v -> startActivity(new Intent(getContext(), CommentActivity.class)
                        .putExtra("order", item.getOrder())));
                break;
            case "6":
                helper.setText(R.id.tv_status, "已评价");
                helper.setText(R.id.tv_1, "已评价");
                // The listener is cleared because a recycled tv_1 may still hold a delete, cancel
                // or refund handler from a row with another status.
                helper.getView(R.id.tv_1).setOnClickListener(null);
                helper.getView(R.id.tv_3).setVisibility(View.GONE);
                break;
            case "4":
                helper.setText(R.id.tv_status, "已退款");
                helper.setText(R.id.tv_1, "删除订单");
                helper.getView(R.id.tv_1).setOnClickListener(v -> orderDel(item.getOrder()));
                helper.setText(R.id.tv_3, "已退款");
                helper.getView(R.id.tv_3).setVisibility(View.GONE);
                break;
            case "3":
                helper.setText(R.id.tv_status, "退款中");
                helper.setText(R.id.tv_1, "退款中");
                helper.getView(R.id.tv_1).setOnClickListener(null);
                helper.getView(R.id.tv_3).setVisibility(View.GONE);
                break;
            case "0":
                helper.setText(R.id.tv_status, "已取消");
                helper.setText(R.id.tv_1, "删除订单");
                helper.getView(R.id.tv_1).setOnClickListener(v -> orderDel(item.getOrder()));
                helper.getView(R.id.tv_3).setVisibility(View.GONE);
                break;
            // For an unknown status, all three buttons lose their handlers. The status text stays
            // empty and tv_1 and tv_3 keep the visible state from the reset above.
            default:
                helper.getView(R.id.tv_1).setOnClickListener(null);
                helper.getView(R.id.tv_2).setOnClickListener(null);
                helper.getView(R.id.tv_3).setOnClickListener(null);
                break;
        }
    }

    /**
     * This shows the confirm-completion dialog for one order. The id is stored in qrOrderId before
     * the dialog is built or shown, because the confirm handler reads that field when it is
     * clicked.
     */
    private void qr_order(String order_id) {
        qrOrderId = order_id;
        if (qrOrderDialog == null) {
            qrOrderDialog = new DeleteDialog(getContext(), "是否确认完成订单？", "暂不确认",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            qrOrderDialog.dismiss();
                        }
                    }, "确认完成", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is read from the field at click time, so a reused dialog acts on the
                    // order that opened it most recently. A captured order_id would stay fixed to
                    // the first order.
                    getHttpService().qr_order(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(),
                            WanLHApp.get().getRole(), qrOrderId)
                            .compose(apply())
                            .subscribe(new BaseSubscriber<BasicModel>() {

                                @Override
                                protected void onDoNext(BasicModel basicModel) {
                                    // The list is reloaded only when the request succeeds, so the
                                    // row can move to its new status.
                                    onRefresh();
                                }
                            });
                    // The dialog closes right after the request is sent, without waiting for the
                    // reply.
                    qrOrderDialog.dismiss();
                }
            });
        }
        qrOrderDialog.show();
    }

    /**
     * This follows the same pattern as qr_order: store the id, build the dialog once, then show
     * it. On confirm it sends cancelOrder with cancelOrderId.
     */
    private void cancelOrder(String order_id) {
        cancelOrderId = order_id;
        if (cancelOrderDialog == null) {
            cancelOrderDialog = new DeleteDialog(getContext(), "是否确认取消订单？", "暂不取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancelOrderDialog.dismiss();
                        }
                    }, "确认取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getHttpService().cancelOrder(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(),
                            WanLHApp.get().getRole(), cancelOrderId)
                            .compose(apply())
                            .subscribe(new BaseSubscriber<BasicModel>() {

                                @Override
                                protected void onDoNext(BasicModel basicModel) {
                                    onRefresh();
                                }
                            });
                    cancelOrderDialog.dismiss();
                }
            });
        }
        cancelOrderDialog.show();
    }

    /**
     * This follows the same pattern for deletion. It is used by the cancelled, refunded and
     * awaiting-review rows, and it sends order_del with delOrderId.
     */
    private void orderDel(String order_id) {
        delOrderId = order_id;
        if (delOrderDialog == null) {
            delOrderDialog = new DeleteDialog(getContext(), "是否确认删除订单？", "暂不删除",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            delOrderDialog.dismiss();
                        }
                    }, "确认删除", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getHttpService().order_del(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(),
                            WanLHApp.get().getRole(), delOrderId)
                            .compose(apply())
                            .subscribe(new BaseSubscriber<BasicModel>() {

                                @Override
                                protected void onDoNext(BasicModel basicModel) {
                                    onRefresh();
                                }
                            });
                    delOrderDialog.dismiss();
                }
            });
        }
        delOrderDialog.show();
    }

    /**
     * This follows the same pattern for refund requests. It is used by the paid (role "1") and
     * awaiting-review rows, and it sends refundOrder with refundOrderId.
     */
    private void refundOrder(String order_id) {
        refundOrderId = order_id;
        if (refundOrderDialog == null) {
            refundOrderDialog = new DeleteDialog(getContext(), "是否确认申请退款？", "暂不申请",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            refundOrderDialog.dismiss();
                        }
                    }, "确认申请", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getHttpService().refundOrder(WanLHApp.get().getTOKEN(), WanLHApp.get().getPhone(),
                            WanLHApp.get().getRole(), refundOrderId)
                            .compose(apply())
                            .subscribe(new BaseSubscriber<BasicModel>() {

                                @Override
                                protected void onDoNext(BasicModel basicModel) {
                                    onRefresh();
                                }
                            });
                    refundOrderDialog.dismiss();
                }
            });
        }
        refundOrderDialog.show();
    }
}
