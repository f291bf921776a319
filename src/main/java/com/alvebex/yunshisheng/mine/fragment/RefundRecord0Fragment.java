/*
 * Lists refunded orders for the current user. getData ignores its page and posts a multipart
 * request with status 4 plus the stored token, phone and role. The reply replaces all rows, and a
 * null or empty list clears them. onComplete stops the refresh indicator. Each row shows the head
 * picture, the price, the title and a fixed refunded label.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseLazyLoadListFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.OrderModel;
import com.alvebex.yunshisheng.model.OrderRefundModel;
import com.alvebex.yunshisheng.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class RefundRecord0Fragment extends BaseLazyLoadListFragment<OrderRefundModel, BaseViewHolder> {
    /**
     * Read from the arguments in onViewCreated and only logged.
     */
    int position = 0;

    List<OrderModel> orderModelList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
            // Expects arguments that carry a "position" int. Bundle.getInt gives 0 when the key is
            // absent.
            position = getArguments().getInt("position");
        Log.v("当前位置", position + "");
    }

    private void getOrderRefundList() {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        map.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        map.put("role", toRequestBody(WanLHApp.get().getRole()));
        // Status "4" is the fixed filter sent with every request.
        map.put("status", toRequestBody("4"));
        getHttpService().orderRefund(map).compose(apply()).subscribe(new BaseSubscriber<BasicModel<List<OrderRefundModel>>>() {
            @Override
            protected void onDoNext(BasicModel<List<OrderRefundModel>> model) {
                // Null or empty data clears the current rows.
                if (model.getData() != null && model.getData().size() > 0) {
                    getQuickAdapter().setNewData(model.getData());
                } else {
                    getQuickAdapter().setNewData(new ArrayList<OrderRefundModel>());
                }
            }
            // onRefreshComplete sits in onComplete, so the indicator stops after onDoNext has set
            // the rows.
            @Override
            public void onComplete() {
                super.onComplete();
                onRefreshComplete();
            }
        });
    }

    @Override
    public void getData(int page) {
        getOrderRefundList();
    }


    /**
     * Every row gets the same "已退款" label whatever the model holds. The price is shown exactly as
     * returned, with no currency prefix.
     */
    @Override
    protected void cover(BaseViewHolder holder, OrderRefundModel model) {
        GlideUtils.loadImageNormal(model.getHead_pic(), (ImageView) holder.getView(R.id.imageView16));
        holder.setText(R.id.textView53, model.getPrice());
        holder.setText(R.id.textView51, model.getTitle());
        holder.setText(R.id.textView54, "已退款");
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_refund_record;
    }
}
