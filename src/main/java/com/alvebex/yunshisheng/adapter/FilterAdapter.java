/*
 * Shows a single-choice list of TypeBean options, one text row each, with the chosen row drawn in
 * its selected state. A click first reports the item's text and id to the listener given at
 * construction, then records the position and redraws every row so that only that row is selected.
 * The first row starts selected, and reset returns to it.
 */
package com.alvebex.yunshisheng.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.model.GoodsDetailModel;

import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<GoodsDetailModel.ChangeBean.TypeBean, BaseViewHolder> {
    int selPos = 0;
    OnChooseClassifyListener listener;
    List<GoodsDetailModel.ChangeBean.TypeBean> mStringList;

    public FilterAdapter(@Nullable List<GoodsDetailModel.ChangeBean.TypeBean> data, OnChooseClassifyListener listener) {
        super(R.layout.list_item_fitler_params, data);
        this.mStringList = data;
        this.listener = listener;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener runs before selPos changes, and it reads from the list captured in
                // the constructor, so the clicked position must still index that list.
                FilterAdapter.this.listener.onChoose(mStringList.get(position).getItem(), mStringList.get(position).getId());
                if (position != selPos) {
                    selPos = position;
                }
                // A full refresh is needed because the row that was selected before must also
                // rebind to clear its selected state.
                notifyDataSetChanged();
            }
        });
    }

    public GoodsDetailModel.ChangeBean.TypeBean getValue() {
        // This class only ever sets selPos to a clicked position or 0, so the -1 branch does not
        // come up here.
        return selPos == -1 ? null : getItem(selPos);
    }

    public void reset() {
        selPos = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailModel.ChangeBean.TypeBean bean) {
        // Selection is decided at bind time by comparing positions, and the cast requires the row
        // layout's root view to be a TextView.
        helper.itemView.setSelected(selPos == helper.getAdapterPosition());
        ((TextView) helper.itemView).setText(bean.getItem());
    }

    public interface OnChooseClassifyListener {
        void onChoose(String s, int id);
    }

}
