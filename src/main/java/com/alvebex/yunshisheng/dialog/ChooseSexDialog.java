/*
 * Two-choice bottom sheet. The caller gives a listener for each choice, and setContent replaces
 * the title and both labels, so any two options can be offered.
 */
package com.alvebex.yunshisheng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvebex.yunshisheng.R;

/**
 * Bottom sheet with a title, two choices (first → tvFemale, second → tvMale) and 取消.
 */
public class ChooseSexDialog extends Dialog {
    @BindView(R.id.tv_female)
    TextView tvFemale;
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Only the listeners are set here; the labels keep the layout's text until setContent is
     * called.
     */
    public ChooseSexDialog(Context context, View.OnClickListener firstListener, View.OnClickListener secondListener) {
        super(context, R.style.DialogStyleFromButton);
        setContentView(R.layout.dialog_choose_sex);
        ButterKnife.bind(this);
        // Full width, content height, anchored at the bottom.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        tvFemale.setOnClickListener(firstListener);
        tvMale.setOnClickListener(secondListener);
        tvCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * The views are bound in the constructor, so this can be called before or after show().
     */
    public void setContent(String title, String first, String second) {
        tvTitle.setText(title);
        tvFemale.setText(first);
        tvMale.setText(second);
    }
}
