/*
 * Shows the dialog_reward layout in a dialog with the DialogStyle theme; it has no fields,
 * listeners or result.
 */
package com.alvebex.yunshisheng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.alvebex.yunshisheng.R;

public class RewardDialog extends Dialog {

    public RewardDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_reward);
    }
}
