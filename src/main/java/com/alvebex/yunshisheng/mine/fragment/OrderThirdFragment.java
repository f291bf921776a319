/*
 * Shows a fixed list of seven identical rows in the order item layout, built inside getData with
 * no server request. onResume calls the inherited onRefresh to start loading. Each row shows
 * "delete order" and "review" labels, the middle button is hidden, and the review button gets a
 * handler that does nothing.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseLazyLoadListFragment;
import com.alvebex.yunshisheng.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单
 */
public class OrderThirdFragment extends BaseLazyLoadListFragment<String, BaseViewHolder> {


    /**
     * Read from the arguments and logged, but not used for loading.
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
        position = getArguments().getInt("position");
        Log.v("当前位置", position + "");
    }


    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * The page argument is ignored. Each call replaces the adapter data with seven identical items
     * and then stops the refresh indicator.
     */
    @Override
    public void getData(int page) {
        List<String> orderModels = new ArrayList<>();
        orderModels.add("");
        orderModels.add("");
        orderModels.add("");
        orderModels.add("");
        orderModels.add("");
        orderModels.add("");
        orderModels.add("");
        getQuickAdapter().setNewData(orderModels);
        getRefreshLayout().finishRefresh();
    }


    @Override
    protected void cover(BaseViewHolder helper, String item) {
        // A new handler is set on every bind, so a recycled tv_3 never keeps an earlier handler.
        // Clicking it has no effect.
        helper.getView(R.id.tv_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        helper.getView(R.id.tv_2).setVisibility(View.GONE);
        helper.setText(R.id.tv_1, "删除订单");
        helper.setText(R.id.tv_3, "评价");
    }
}
