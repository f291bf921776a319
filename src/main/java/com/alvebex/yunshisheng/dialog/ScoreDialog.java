/*
 * Score sort chooser on the same layout as PriceDialog; only the labels it writes differ, and
 * clicks go straight to the caller's listeners.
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
 * 评分排序: 从高到低 (first listener) or 从低到高 (second listener).
 */
public class ScoreDialog extends Dialog {
    @BindView(R.id.tv_down)
    TextView tvDown;
    @BindView(R.id.tv_up)
    TextView tvUp;

    public ScoreDialog(Context context, View.OnClickListener downListener, View.OnClickListener upListener) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_sort);
        ButterKnife.bind(this);
        // Neither choice closes the dialog here, so the listeners must dismiss it.
        tvDown.setText("评分从高到低");
        tvUp.setText("评分从低到高");
        tvDown.setOnClickListener(downListener);
        tvUp.setOnClickListener(upListener);
    }
}
