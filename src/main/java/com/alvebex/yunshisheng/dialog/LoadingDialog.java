/*
 * A cancelable loading dialog that shows either a caller-supplied view or the inflated
 * dialog_loading layout, stretched to fill the window. Every constructor ends in init, which fixes
 * the content view, finds the text view that setText writes to, and tints the content background
 * with black_50. Both setText overloads return the dialog so calls can be chained.
 */
package com.alvebex.yunshisheng.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;

/**
 * 默认样式的转圈加载进度条对话框
 */
public class LoadingDialog extends Dialog {

    /**
     * The custom-view constructors set this before init runs; otherwise it stays null and init
     * inflates the default layout.
     */
    protected View contentView;
    /**
     * Found by id tv_loading_text in the content, so a custom view must contain that id for
     * setText to work.
     */
    protected TextView textView;


    /**
     * Uses the platform default theme, not LoadingDialogStyle, unless the caller passes a theme
     * through another constructor.
     */
    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialogStyle);
        init(context);
    }

    public LoadingDialog(Context context,View customView) {
        super(context, R.style.LoadingDialogStyle);
        this.contentView = customView;
        init(context);
    }

    public LoadingDialog(Context context, int style,View customView) {
        super(context, style);
        this.contentView = customView;
        init(context);
    }

    public  void init(Context context){
        // Runs after every constructor's super call, so the dialog ends up cancelable even when
        // false was passed to the three-argument constructor.
        setCancelable(true);
        if(this.contentView == null){
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        }
        setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView = (TextView)findViewById(R.id.tv_loading_text);
        // Goes through setBackgroundColor, so the tint is applied only when the content background
        // is a GradientDrawable.
        setBackgroundColor(context.getResources().getColor(R.color.black_50));
    }


    public void setBackgroundColor(int color){
        // The cast requires the background to be a GradientDrawable or null; with null the color
        // is left unchanged.
        GradientDrawable gradientDrawable = (GradientDrawable)contentView.getBackground();
        if(gradientDrawable != null){
            gradientDrawable.setColor(color);
        }
    }

    public LoadingDialog setText(String text){
        textView.setText(text);
        return this;
    }

    public LoadingDialog setText(int resId){
        // Resolves the string through the dialog's own context before showing it.
        textView.setText(getContext().getResources().getString(resId));
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public TextView getTextView() {
        return textView;
    }
}
