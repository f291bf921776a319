/*
 * Lists the signed-in user's orders in a single request with no paging. getData turns load-more
 * off, then posts user_id and an optional type extra from the host activity's intent to
 * order_list. A non-empty answer hides the empty view and replaces the rows. An empty answer or a
 * result error shows the empty view and clears the rows. Rows show the picture, title, price and a
 * status label, and a divider drawable separates them in the activity_unsubmit_order layout.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseListFragment;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.OrderModel;
import com.alvebex.yunshisheng.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class UnsubmitOrderFragment extends BaseListFragment<OrderModel, BaseViewHolder> {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void getData(int page) {
        // Load-more is turned off on every load, so the page number never advances and each call
        // reloads the whole list.
        getRefreshLayout().setEnableLoadmore(false);
        getData();
    }

    /**
     * Read again from the host activity's intent on every load rather than once.
     */
    String type;

    private void getData() {

        Map<String, RequestBody> paramMap = new HashMap<>();
        // getUserModel() must return a user here; the id is turned into a string by appending an
        // empty string.
        paramMap.put("user_id", toRequestBody(WanLHApp.get().getUserModel().getUser_id() + ""));
        // Needs the fragment to be attached to an activity. A missing or empty extra leaves "type"
        // out, so only user_id is sent.
        type = getActivity().getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            paramMap.put("type", toRequestBody(type));
        }


        getHttpService().order_list(paramMap).compose(apply()).subscribe(new BaseSubscriber<BasicModel<List<OrderModel>>>() {
            @Override
            protected void onDoNext(BasicModel<List<OrderModel>> model) {
                // A non-empty result hides the empty view and replaces the rows. A null or empty
                // result shows the empty view and clears the old rows.
                if (model.getData() != null && model.getData().size() > 0) {
                    showEmpty(false);
                    getQuickAdapter().setNewData(model.getData());
                } else {
                    showEmpty(true);
                    getQuickAdapter().setNewData(new ArrayList<OrderModel>());
                }
            }


            @Override
            protected void onResultError(String code, String message) {
                super.onResultError(code, message);
                showEmpty(true);
                // On a result error the empty view is shown and the adapter's rows are dropped, so
                // an old list never stays on screen after an error.
                getQuickAdapter().setNewData(null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the refresh indicator when the request stream completes.
                onRefreshComplete();
            }
        });
    }

    @Override
    protected RecyclerView.ItemDecoration onGetItemDecoration() {
        DividerItemDecoration mDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // The vertical divider draws the app's divider drawable between rows instead of the
        // default one.
        mDivider.setDrawable(getResources().getDrawable(R.drawable.divider));
        return mDivider;
    }

    /**
     * 确认收货
     *
     * @param orderId
     */
    private void orderSure(String orderId) {
        getHttpService().order_sure(WanLHApp.get().getUserModel().getUser_id() + "", orderId)
                .compose(apply()).subscribe(new BaseSubscriber<BasicModel>() {
            @Override
            protected void onDoNext(BasicModel model) {

            }
        });
    }


    @Override
    protected void cover(BaseViewHolder holder, OrderModel item) {
        GlideUtils.loadImageNormal(item.getHead_pic(), (ImageView) holder.getView(R.id.iv_goods));
        holder.setText(R.id.tv_name, item.getTitle());
        holder.setText(R.id.tv_price, item.getPrice());
        // Status "1" shows the first label; any other value, including null, shows the completed
        // label, since "1".equals(null) is false.
        holder.setText(R.id.tv_status, "1".equals(item.getStatus()) ? "待收货" : "已完成");
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_order;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unsubmit_order;
    }
}
