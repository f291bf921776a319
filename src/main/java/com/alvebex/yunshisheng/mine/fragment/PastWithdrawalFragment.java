/*
 * Shows a withdrawal-history list using the past-withdraw row layout. It fills seven identical
 * items locally in getData and finishes the refresh itself. cover binds nothing, so each row shows
 * only what the layout defines. This class does not override onGetItemDecoration and keeps the
 * base class's row decoration.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseLazyLoadListFragment;
import com.alvebex.yunshisheng.model.OrderModel;

import java.util.ArrayList;
import java.util.List;

public class PastWithdrawalFragment extends BaseLazyLoadListFragment<String, BaseViewHolder> {

    /**
     * Tab index read from the arguments in onViewCreated and only logged.
     */
    int position = 0;
    List<OrderModel> orderModelList = new ArrayList<>();

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_past_withdraw;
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
     * The page argument is ignored. Each call replaces the whole list with seven items and ends
     * the refresh indicator.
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

    /**
     * No data is bound, so every row looks the same.
     */
    @Override
    protected void cover(BaseViewHolder helper, String item) {

    }


}
