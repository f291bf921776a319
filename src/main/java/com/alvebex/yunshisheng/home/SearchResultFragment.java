/*
 * Shows goods in a two-column grid inside the fragment_collection layout. Each tile displays the
 * image, name, market price and units sold, and a tap opens GoodsDetailActivity for that goods_id.
 * Views are bound with ButterKnife after BaseListFragment creates the view and are unbound in
 * onDestroyView; the binding connects tv_goto_collection to onViewClicked.
 */
package com.alvebex.yunshisheng.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.MainActivity;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseListFragment;
import com.alvebex.yunshisheng.model.GoodsBean;
import com.alvebex.yunshisheng.util.GlideUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchResultFragment extends BaseListFragment<GoodsBean, BaseViewHolder> {


    /**
     * Held from onCreateView until onDestroyView; unbinding removes the tv_goto_collection click
     * listener.
     */
    Unbinder unbinder;

    @Override
    public void getData(int page) {
        Map map = new HashMap<>();
        map.put("goods_name", toRequestBody(getActivity().getIntent().getStringExtra("goods_name")));
        map.put("page", toRequestBody(page + ""));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_collection;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected void cover(BaseViewHolder helper, final GoodsBean item) {

        GlideUtils.loadImageNormal(item.getOriginal_img(), (ImageView) helper.getView(R.id.iv_goods));
        helper.setText(R.id.tv_goods_name, item.getGoods_name());
        helper.setText(R.id.tv_goods_price, item.getMarket_price());
        // The sold count is shown as 已卖出N件, with N taken from getSales_sum unchanged.
        helper.setText(R.id.tv_selt_number, "已卖出" + item.getSales_sum() + "件");
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // goods_id is turned into a String with + "" and passed as a String extra.
                startActivity(new Intent(getContext(), GoodsDetailActivity.class).putExtra("goods_id", item.getGoods_id() + ""));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding comes after super.onCreateView so the inflated layout, which must contain
        // tv_goto_collection, already exists.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.tv_goto_collection)
    public void onViewClicked() {
        // Passes tab index 0 to MainActivity.select.
        MainActivity.select(0);

    }
}
