/*
 * Observer base for API calls that keeps server-side failures apart from successes and handles
 * transport errors and the loading dialog in one place. Subclasses implement onDoNext and may
 * override onResultError. The dialog appears in onSubscribe and goes away in onError or
 * onComplete.
 */
package com.alvebex.yunshisheng.common.base;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alvebex.yunshisheng.dialog.LoadingDialog;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Routes a BasicModel by its code: "200", "201" and "1" go to onDoNext, any other code to
 * onResultError. Other values go straight to onDoNext. With showDialog a LoadingDialog is shown
 * until the stream ends.
 */
public abstract class BaseSubscriber<T> implements Observer<T> {

    /**
     * With the no-arg constructor this stays null, and so does mDialog, so that form never shows a
     * dialog.
     */
    private Context mContext;
    private LoadingDialog mDialog;

    public BaseSubscriber() {
    }

    public BaseSubscriber(Context context) {
        this(context, false);
    }

    public BaseSubscriber(Context context, boolean showDialog) {
        mContext = context;
        // A null context turns the dialog off even when showDialog is true.
        if (showDialog && context != null) {
            mDialog = new LoadingDialog(context);
        }
    }

    protected abstract void onDoNext(T t);

    @Override
    public void onSubscribe(Disposable d) {
        if (mDialog != null && !mDialog.isShowing()) {
            // A non-activity context always shows the dialog; an activity context shows it only
            // while the activity is not finishing.
            if (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing()) {
                mDialog.show();
            }
        }
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BasicModel) {
            BasicModel model = (BasicModel) t;
            String code = model.getCode();
            // Example: code "200" reaches onDoNext, while "500" or a null code goes to
            // onResultError with the model's message.
            if ("200".equals(code) || "201".equals(code) || "1".equals(code)) {
                onDoNext(t);
            } else {
                // The dialog is not dismissed here; it stays up until the stream completes or
                // fails.
                onResultError(code, model.getMessage());
            }
        } else {
            onDoNext(t);
        }
    }

    /** A response with a failure code; shows the server's message. */
    protected void onResultError(String code, String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("BaseSubscriber", "request failed", e);
        // Every failure, network or parsing alike, ends in this one generic toast.
        dismissDialog();
        ToastUtils.showToast("网络异常，请稍后重试");
    }

    @Override
    public void onComplete() {
        dismissDialog();
    }

    private void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
