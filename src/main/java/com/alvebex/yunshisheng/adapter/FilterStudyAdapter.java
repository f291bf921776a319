/*
 * Shows StudyBean names as a single-choice list whose selection is read back through getValue.
 * Nothing is selected at first, so getValue returns null until a row is clicked. Clicking the
 * selected row again keeps it selected.
 */
package com.alvebex.yunshisheng.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.model.StudyModel;

import java.util.List;

public class FilterStudyAdapter extends BaseQuickAdapter<StudyModel.StudyBean, BaseViewHolder> {
    /**
     * -1 means no selection; a click sets it to the row position.
     */
    int selPos = -1;
    List<StudyModel.StudyBean> mStringList;

    public FilterStudyAdapter(@Nullable List<StudyModel.StudyBean> data) {
        super(R.layout.list_item_popup_choose, data);
        this.mStringList = data;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position != selPos) {
                    selPos = position;
                }
                // All rows rebind so the old selection loses its selected state.
                notifyDataSetChanged();
            }
        });
    }

    public StudyModel.StudyBean getValue() {
        return selPos == -1 ? null : getItem(selPos);
    }

    /**
     * reset selects the first row rather than clearing the selection, so getValue afterwards
     * returns item 0.
     */
    public void reset() {
        selPos = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyModel.StudyBean bean) {
        // The selected state is set on the row root while the name goes into the tv_item child.
        helper.itemView.setSelected(selPos == helper.getAdapterPosition());
        ((TextView) helper.getView(R.id.tv_item)).setText(bean.getName());
    }

}
