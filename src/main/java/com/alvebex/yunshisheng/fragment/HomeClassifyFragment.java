/*
 * Shows the second-level categories of one category as a four-column grid of image and name tiles,
 * and opens ClassifyActivity for a tapped tile. The CategoryModel comes from the fragment
 * arguments under "category". Its getCat_id_2() list goes straight to the adapter, so the grid
 * shows that list as given. Each tile passes its id, as a string, under "cat_id_2" and its name
 * under "title".
 */
package com.alvebex.yunshisheng.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseFragment;
import com.alvebex.yunshisheng.mine.ClassifyActivity;
import com.alvebex.yunshisheng.model.CategoryModel;
import com.alvebex.yunshisheng.util.GlideUtils;

import java.util.ArrayList;

public class HomeClassifyFragment extends BaseFragment {
    RecyclerView rv;
    String ARG_TITLES = "titles";
    String ARG_RES = "res";

    ArrayList<String> list;
    BaseQuickAdapter<CategoryModel.CatId2Bean, BaseViewHolder> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classyfy_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root view inflated from getLayoutId() is cast directly, so the layout's root must be
        // a RecyclerView or this throws ClassCastException.
        rv = (RecyclerView) view;
        rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv.setAdapter(this.adapter = new BaseQuickAdapter<CategoryModel.CatId2Bean, BaseViewHolder>
                (R.layout.list_item_home_head_menu, ((CategoryModel) getArguments().getSerializable("category")).getCat_id_2()) {
            @Override
            protected void convert(BaseViewHolder helper, final CategoryModel.CatId2Bean catId2Bean) {
                helper.setText(R.id.tv_home_menu_title, catId2Bean.getName());
                GlideUtils.loadImageNormal(catId2Bean.getImage(), (ImageView) helper.getView(R.id.iv_home_menu));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // catId2Bean is final, so this listener reads the bean bound to this row;
                        // appending an empty string turns the id into text for the extra.
                        startActivity(new Intent(getContext(), ClassifyActivity.class)
                                .putExtra("cat_id_2", catId2Bean.getId()+"")
                                .putExtra("title", catId2Bean.getName())
                        );
                    }
                });
            }
        });
    }

}
