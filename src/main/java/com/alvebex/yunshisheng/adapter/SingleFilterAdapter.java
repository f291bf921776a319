/*
 * Generic base for single-choice lists: one position is held in selPos, the matching row is drawn
 * selected, and subclasses fill in each row through setView. Tapping the selected row clears the
 * choice and tapping another row moves it there. setSelection and reset set the choice from code,
 * and getValue returns the chosen item or null.
 */
package com.alvebex.yunshisheng.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class SingleFilterAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    /**
     * -1 stands for no selection, which is the starting state and the state after reset.
     */
    int selPos = -1;
    List<T> mStringList;

    public SingleFilterAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
        this.mStringList = data;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the selected row again toggles it off, e.g. with selPos 2 a tap on row 2
                // gives -1 and a tap on row 4 gives 4.
                if (position == selPos) {
                    selPos = -1;
                } else {
                    selPos = position;
                }
                notifyDataSetChanged();
            }
        });
    }

    public SingleFilterAdapter setSelection(int pos) {
        // The position is stored as given with no range check, and the adapter is returned so
        // calls can be chained.
        selPos = pos;
        notifyDataSetChanged();
        return this;
    }

    public T getValue() {
        return selPos == -1 ? null : getItem(selPos);
    }

    public int getSelPos() {
        return selPos;
    }

    public void reset() {
        selPos = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // The selected look is applied before setView, so a subclass may still change it for its
        // own rows.
        helper.itemView.setSelected(selPos == helper.getAdapterPosition());
        setView(helper, item);
    }

    protected abstract void setView(BaseViewHolder helper, T bean);

    public interface OnChooseClassifyListener<T> {
        void onChoose(T s, int id);
    }

}
