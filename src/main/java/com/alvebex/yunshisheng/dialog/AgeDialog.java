/*
 * Builds the age range dialog, binds its views and exposes both typed bounds as strings, for the
 * sure listener to read when it is clicked.
 */
package com.alvebex.yunshisheng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvebex.yunshisheng.R;

/**
 * Age range filter: a minimum and a maximum typed by the user; 重置 clears both, 确定 goes to the
 * caller's listener.
 */
public class AgeDialog extends Dialog {
    @BindView(R.id.textView831)
    TextView tvCancel;
    @BindView(R.id.textView841)
    TextView tvSure;
    @BindView(R.id.editText3)
    EditText editText3;
    @BindView(R.id.editText4)
    EditText editText4;

    public AgeDialog(Context context, View.OnClickListener sureListener) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_age);
        // Binding has to follow setContentView, since the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        tvSure.setOnClickListener(sureListener);
    }

    public String getMin() {
        // Trimmed raw text: empty when nothing was typed, and never checked to be a number.
        return editText3.getText().toString().trim();
    }

    public String getMax() {
        return editText4.getText().toString().trim();
    }

    @OnClick(R.id.textView831)
    public void onViewClicked() {
        editText3.setText("");
        editText4.setText("");
    }
}
