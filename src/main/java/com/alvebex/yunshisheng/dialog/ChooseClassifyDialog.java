package com.alvebex.yunshisheng.dialog;

import android.app.Dialog;
import android.content.Context;

import com.alvebex.yunshisheng.R;

/**
 * Goods spec dialog; GoodsDetailActivity only keeps and dismisses it.
 */
public class ChooseClassifyDialog extends Dialog {

    public ChooseClassifyDialog(Context context) {
        super(context, R.style.DialogStyleFromButton);
    }
}
