/*
 * Bottom share sheet. One caller listener serves all three share targets and can tell them apart
 * by the clicked view's id, while the cancel row is wired through a ButterKnife click binding.
 */
package com.alvebex.yunshisheng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvebex.yunshisheng.R;

/**
 * Bottom share sheet: 微信, 朋友圈, QQ (the listener tells them apart by view id) and 取消.
 */
public class ShareDialog extends Dialog {
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.iv_pyq)
    ImageView ivPyq;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    public ShareDialog(Context context, View.OnClickListener shareListener) {
        super(context, R.style.DialogStyleFromButton);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        // Full width, content height and anchored at the bottom, like the other bottom sheets.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // The same listener goes on all three icons, and a share click does not close the sheet.
        ivWx.setOnClickListener(shareListener);
        ivPyq.setOnClickListener(shareListener);
        ivQq.setOnClickListener(shareListener);
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        dismiss();
    }
}
