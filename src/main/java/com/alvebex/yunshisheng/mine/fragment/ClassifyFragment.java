/*
 * Shows a two-column staggered grid of goods for one second-level category, with the category id
 * and title read from the hosting activity's intent. A shared part map holds the query: a sort key
 * chosen by the EasyRadioGroup tab, plus cat_id_2 and page added in getData. Tapping a goods card
 * opens its detail screen. Views are bound with ButterKnife in onCreateView and unbound in
 * onDestroyView.
 */
package com.alvebex.yunshisheng.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseListFragment;
import com.alvebex.yunshisheng.home.GoodsDetailActivity;
import com.alvebex.yunshisheng.model.GoodsBean;
import com.alvebex.yunshisheng.util.GlideUtils;
import com.alvebex.yunshisheng.view.EasyRadioGroup;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 课程二级列表
 */
public class ClassifyFragment extends BaseListFragment<GoodsBean, BaseViewHolder> {
    @BindView(R.id.bnv)
    EasyRadioGroup bnv;
    Unbinder unbinder;
    @BindView(R.id.tv_title_1)
    TextView tvTitle;
    /**
     * Request parts for the goods query: tab changes clear it and put a single sort key, and
     * getData adds cat_id_2 and page on top.
     */
    Map<String, RequestBody> map = new HashMap<>();
    String cat_id_2;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The default sort key and cat_id_2 are set before super.onViewCreated, so they are
        // already in place if the base class loads data during that call.
        map.put("store_count", toRequestBody("1"));
        cat_id_2 = getActivity().getIntent().getStringExtra("cat_id_2");
        super.onViewCreated(view, savedInstanceState);
        String title = getActivity().getIntent().getStringExtra("title");
        // tvTitle is non-null here because ButterKnife binds it in onCreateView, which Android
        // runs before onViewCreated.
        tvTitle.setText(title);
        bnv.setOnTabSelectListener(new EasyRadioGroup.OnTabSelectListener() {

            @Override
            public void onSelect(View tab, int index) {
                // clear also drops cat_id_2 and page, which getData puts back. Index 0 and 3 use
                // store_count, 1 uses sales_sum and 2 uses shop_price; any other index leaves the
                // map empty and does not refresh.
                map.clear();
                switch (index) {
                    case 0:
                        map.put("store_count", toRequestBody("1"));
                        onRefresh();
                        break;
                    case 1:
                        map.put("sales_sum", toRequestBody("1"));
                        onRefresh();
                        break;
                    case 2:
                        map.put("shop_price", toRequestBody("1"));
                        onRefresh();
                        break;
                    case 3:
                        map.put("store_count", toRequestBody("1"));
                        onRefresh();
                        break;
                }
            }
        });
    }

    @Override
    public void getData(int page) {
        // Re-adds the category after every tab change; put overwrites the previous page entry, so
        // the map holds one page value at a time.
        map.put("cat_id_2", toRequestBody(cat_id_2));
        map.put("page", toRequestBody(page + ""));
    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.list_item_collection;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classify;
    }

    @Override
    protected void cover(BaseViewHolder baseViewHolder, final GoodsBean goodsBean) {
        GlideUtils.loadImageNormal(goodsBean.getOriginal_img(), (ImageView) baseViewHolder.getView(R.id.iv_goods));
        baseViewHolder.setText(R.id.tv_goods_name, goodsBean.getGoods_name());
        baseViewHolder.setText(R.id.tv_goods_price, goodsBean.getMarket_price());
        // Wraps the sales count in the label, e.g. a sales_sum of 12 shows 已卖出12件.
        baseViewHolder.setText(R.id.tv_selt_number, "已卖出" + goodsBean.getSales_sum() + "件");
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // goods_id is turned into a String by concatenation, whatever its type in
                // GoodsBean.
                startActivity(new Intent(getContext(), GoodsDetailActivity.class)
                        .putExtra("goods_id", goodsBean.getGoods_id() + ""));
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls bnv and tvTitle; a second call on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

}
