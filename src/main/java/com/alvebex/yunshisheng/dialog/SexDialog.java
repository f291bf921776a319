/*
 * Centred dialog with two choices; the labels come from the layout and each click goes to one of
 * the caller's listeners.
 */
package com.alvebex.yunshisheng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvebex.yunshisheng.R;

/**
 * Sex filter: 男 and 女, each handled by the caller's listener.
 */
public class SexDialog extends Dialog {
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_woman)
    TextView tvWoman;

    public SexDialog(Context context, View.OnClickListener manListener, View.OnClickListener womanListener) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_sex);
        ButterKnife.bind(this);
        // Each listener gets the clicked view and must close the dialog itself when done.
        tvMan.setOnClickListener(manListener);
        tvWoman.setOnClickListener(womanListener);
    }
}
