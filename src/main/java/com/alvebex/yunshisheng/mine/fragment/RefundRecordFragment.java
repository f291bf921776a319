/*
 * Sets up a lazily loaded list of OrderModel rows that uses the refund record item layout. It
 * reads its tab position from the arguments and calls onRefresh each time it resumes. Rows are
 * bound only by giving tv_3 a click listener; getData and the listener have empty bodies.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseLazyLoadListFragment;
import com.alvebex.yunshisheng.model.GoodsBean;
import com.alvebex.yunshisheng.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

public class RefundRecordFragment extends BaseLazyLoadListFragment<OrderModel, BaseViewHolder> {

    int position = 0;
    List<OrderModel> orderModelList = new ArrayList<>();

    private BaseQuickAdapter<GoodsBean, BaseViewHolder> mQuickAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments() must hold a Bundle or this throws; a missing "position" key reads as 0.
        position = getArguments().getInt("position");
        Log.v("当前位置", "" + position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for a refresh on every resume, not only when the fragment is first shown.
        onRefresh();

    }

    @Override
    protected void cover(BaseViewHolder holder, OrderModel item) {
        holder.getView(R.id.tv_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void getData(int page) {
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_refund_record;
    }

}
