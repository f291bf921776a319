/*
 * Shows one message in a centred dialog whose only button closes it.
 */
package com.alvebex.yunshisheng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;

/**
 * Red packet result: shows the message, 知道了 closes it.
 */
public class RedBagDialog extends Dialog {

    public RedBagDialog(Context context, String message) {
        super(context, R.style.DialogStyle);
        // The message is written as given; a null message leaves the text empty.
        setContentView(R.layout.dialog_red_bag);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        findViewById(R.id.tv_sure).setOnClickListener(v -> dismiss());
    }
}
