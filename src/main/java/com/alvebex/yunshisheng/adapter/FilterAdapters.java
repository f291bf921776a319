/*
 * Shows a single-choice list of TypeBean options, one text row each, with the chosen row drawn in
 * its selected state. A click hands the whole clicked bean to the listener, then stores the
 * position and redraws all rows so only that row appears selected. The first row starts selected,
 * and reset goes back to it.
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

public class FilterAdapters extends BaseQuickAdapter<GoodsDetailModel.ChangeBean.TypeBean, BaseViewHolder> {
    int selPos = 0;
    OnChooseClassifyListener listener;
    List<GoodsDetailModel.ChangeBean.TypeBean> mStringList;

    public FilterAdapters(@Nullable List<GoodsDetailModel.ChangeBean.TypeBean> data, OnChooseClassifyListener listener) {
        super(R.layout.list_item_fitler_params, data);
        this.mStringList = data;
        this.listener = listener;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is told before the selection changes, and it gets the bean from the
                // list captured at construction, so the position must still be valid for that
                // list.
                FilterAdapters.this.listener.onChoose(mStringList.get(position));
                if (position != selPos) {
                    selPos = position;
                }
                // Every row is rebound so the previously selected row drops its selected state.
                notifyDataSetChanged();
            }
        });
    }

    public GoodsDetailModel.ChangeBean.TypeBean getValue() {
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
        // The row root is cast to TextView, so the layout's root must be one; the selected look
        // comes only from the position match.
        helper.itemView.setSelected(selPos == helper.getAdapterPosition());
        ((TextView) helper.itemView).setText(bean.getItem());
    }

    public interface OnChooseClassifyListener {
        void onChoose(GoodsDetailModel.ChangeBean.TypeBean s);
    }

}
