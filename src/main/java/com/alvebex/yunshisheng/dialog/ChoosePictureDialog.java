/*
 * Shows the picture-source sheet across the full width at the bottom of the screen. The camera and
 * album rows call the caller's listeners, and the cancel row just closes the sheet.
 */
package com.alvebex.yunshisheng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alvebex.yunshisheng.R;

/**
 * Bottom sheet: 拍照, 从相册选择, 取消.
 */
public class ChoosePictureDialog extends Dialog {

    public ChoosePictureDialog(Context context, View.OnClickListener cameraListener, View.OnClickListener albumListener) {
        super(context, R.style.DialogStyleFromButton);
        setContentView(R.layout.dialog_choose_picture);
        // Applied after setContentView so the window spans the screen width and wraps its content
        // height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Camera and album clicks don't close the sheet here; that is left to the caller's
        // listeners.
        findViewById(R.id.tv_camera).setOnClickListener(cameraListener);
        findViewById(R.id.tv_album).setOnClickListener(albumListener);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
