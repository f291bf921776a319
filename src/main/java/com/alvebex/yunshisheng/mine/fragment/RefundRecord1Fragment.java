/*
 * Shows refund records as a list of OrderRefundModel rows. Each load posts the stored token, phone
 * and role with a fixed status of "3" to orderRefund, then replaces every row with the answer. The
 * requested page is not sent, so each load fetches the whole list again. The tab position taken
 * from the arguments is only logged here.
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

public class RefundRecord1Fragment extends BaseLazyLoadListFragment<OrderRefundModel, BaseViewHolder> {

    /**
     * Tab index read from the arguments in onViewCreated; in this class it is only written to the
     * log.
     */
    int position = 0;
    List<OrderModel> orderModelList = new ArrayList<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() returns null when no Bundle was set, so whoever creates this fragment
        // must pass one; a missing "position" key reads as 0.
        position = getArguments().getInt("position");
        Log.v("当前位置", "" + position);
    }


    @Override
    public void getData(int page) {
        // The page argument is ignored, so refresh and load-more both reload the same full list.
        getOrderRefundList();
    }

    /**
     * 退款记录
     */
    private void getOrderRefundList() {
        Map<String, RequestBody> paramMap = new HashMap<>();
        paramMap.put("TOKEN", toRequestBody(WanLHApp.get().getTOKEN()));
        paramMap.put("phone", toRequestBody(WanLHApp.get().getPhone()));
        paramMap.put("role", toRequestBody(WanLHApp.get().getRole()));
        // The same status value is sent on every request, whatever the tab position.
        paramMap.put("status", toRequestBody("3"));
        getHttpService().orderRefund(paramMap).compose(apply()).subscribe(new BaseSubscriber<BasicModel<List<OrderRefundModel>>>() {
            @Override
            protected void onDoNext(BasicModel<List<OrderRefundModel>> model) {
                // A non-empty list replaces the rows; a null or empty result clears them.
                if (model.getData() != null && model.getData().size() > 0) {
                    getQuickAdapter().setNewData(model.getData());
                } else {
                    getQuickAdapter().setNewData(new ArrayList<OrderRefundModel>());
                }
            }
            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the refresh indicator once the request stream completes.
                onRefreshComplete();
            }
        });
    }


    @Override
    protected void cover(BaseViewHolder holder, OrderRefundModel item) {
        // The row picture comes from head_pic, and the price and title fill the two text views
        // below.
        GlideUtils.loadImageNormal(item.getHead_pic(), (ImageView) holder.getView(R.id.imageView16));
        holder.setText(R.id.textView53, item.getPrice());
        holder.setText(R.id.textView51, item.getTitle());

    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_refund_record;
    }

}
