/*
 * Shows StudyBean names as a multi-choice list in which each tap toggles a row on or off. The
 * chosen items live in listChosen, which binding reads to restore the selected look on recycled
 * rows and which callers read through getListChosen.
 */
package com.alvebex.yunshisheng.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.model.StudyModel;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends BaseQuickAdapter<StudyModel.StudyBean, BaseViewHolder> {

    public MyAdapter(int layoutResId, @Nullable List<StudyModel.StudyBean> data) {
        super(layoutResId, data);
    }
    /**
     * Items are kept in the order they were chosen, and contains and remove compare them with
     * StudyBean's equals.
     */
    private List<StudyModel.StudyBean> listChosen = new ArrayList<>();
    public List<StudyModel.StudyBean> getListChosen() {
        // The live list is returned, so a caller that edits it changes what the rows show at their
        // next bind.
        return listChosen;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final StudyModel.StudyBean item) {

        helper.setText(R.id.tv_item, item.getName());
        // Selection comes from listChosen, not from the view, so a recycled view gets the right
        // state for its new item.
        helper.getView(R.id.tv_item).setSelected(listChosen.contains(item));
        helper.getView(R.id.tv_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped view's state is flipped directly without a notify, and listChosen is
                // kept in step, with the contains checks keeping each item in it at most once.
                if (v.isSelected()) {
                    v.setSelected(false);
                    if (listChosen.contains(item)) {
                        listChosen.remove(item);
                    }
                } else {
                    v.setSelected(true);
                    if (!listChosen.contains(item)) {
                        listChosen.add(item);
                    }
                }
            }
        });
    }
    }
