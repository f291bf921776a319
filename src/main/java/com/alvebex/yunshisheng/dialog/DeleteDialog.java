/*
 * Builds a centred confirmation dialog whose title, both button labels and both actions all come
 * from the caller.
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
 * Confirmation dialog: a question and two buttons; the caller's listeners decide what they do.
 */
public class DeleteDialog extends Dialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    public DeleteDialog(Context context, String title, String leftText, View.OnClickListener leftListener,
                        String rightText, View.OnClickListener rightListener) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_delete);
        ButterKnife.bind(this);
        tvTitle.setText(title);
        tvCancel.setText(leftText);
        // Neither button closes the dialog by itself, so each listener must call dismiss() when
        // the dialog should go away.
        tvCancel.setOnClickListener(leftListener);
        tvSure.setText(rightText);
        tvSure.setOnClickListener(rightListener);
    }
}
