/*
 * Implements the QQ SDK's IUiListener so that each outcome of a share (success, failure or cancel)
 * shows a short toast on the given context. The failure toast appends the SDK's errorMessage.
 */
package com.alvebex.yunshisheng.util;

import android.content.Context;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** Toasts how a QQ share ended. */
public class BaseUIListener implements IUiListener {
    private final Context mContext;

    public BaseUIListener(Context context) {
        mContext = context;
    }

    @Override
    public void onComplete(Object response) {
        Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError error) {
        Toast.makeText(mContext, "分享失败：" + error.errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(mContext, "分享已取消", Toast.LENGTH_SHORT).show();
    }
}
