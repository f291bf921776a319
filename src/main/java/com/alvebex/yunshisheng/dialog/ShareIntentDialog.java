/*
 * Shows a list of intents as a three-column grid in a dialog with the DialogStyleFromButton style,
 * and tapping a cell starts that cell's intent from the given context. Cells get only a click
 * listener and no text or image from the intent, so they show whatever list_item_home_head_menu
 * contains by default. tvTitle is bound but not set here.
 */
package com.alvebex.yunshisheng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alvebex.yunshisheng.R;

import java.util.List;

public class ShareIntentDialog extends Dialog {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    public ShareIntentDialog(@NonNull Context context, List<Intent> intentList) {
        super(context, R.style.DialogStyleFromButton);
        setContentView(R.layout.list_item_classify_dialog);
        // Must come after setContentView, since the bound views are found in the window content.
        ButterKnife.bind(this);

        rv.setLayoutManager(new GridLayoutManager(context, 3));

        BaseQuickAdapter<Intent, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<Intent, BaseViewHolder>(R.layout.list_item_home_head_menu, intentList) {
            @Override
            protected void convert(BaseViewHolder helper, Intent item) {
                // Set again on every bind so that a recycled cell starts the intent for the item
                // it now shows, not an earlier one.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the activity through the constructor's context, which the
                        // anonymous listener captures; Java allows this because the parameter is
                        // never reassigned.
                        context.startActivity(item);
                    }
                });
            }
        };

        rv.setAdapter(baseQuickAdapter);
    }
}
