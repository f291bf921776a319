/*
 * Builds a title bar from layout_title_bar, white unless a background is already set, and wires
 * its back arrow to finish whichever Activity hosts it. The constructor finds the title, right
 * text and right image views first. It then applies the XML title, right text and right image
 * through the same public setters that code can call later. One click listener can serve both
 * right-hand views.
 */
package com.alvebex.yunshisheng.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;

/**
 * 标题栏: back arrow (finishes the host Activity), title, and a right text/image button.
 * XML attributes app:title, app:rightText, app:rightImage.
 */
public class TitleBar extends RelativeLayout {
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // White is filled in only when no background came from XML or a style, so a background set
        // in the layout wins.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // attachToRoot is true, so the inflated views become children of this bar before the
        // findViewById calls below run.
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
        tvTitle = findViewById(R.id.tv_title_text);
        tvRight = findViewById(R.id.tv_right);
        ivRight = findViewById(R.id.iv_title_right);
        findViewById(R.id.iv_title_back).setOnClickListener(v -> {
            Context c = getContext();
            // Unwraps ContextWrapper layers, such as a theme wrapper, until an Activity turns up;
            // if none is found the click does nothing.
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (c instanceof Activity) {
                ((Activity) c).finish();
            }
        });
        // Attributes are read only after the views are found, because each setter below writes to
        // those views.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        setTitle(a.getString(R.styleable.TitleBar_title));
        setRightText(a.getString(R.styleable.TitleBar_rightText));
        // 0 means the attribute is absent; the image view then keeps whatever visibility the
        // layout gives it.
        int image = a.getResourceId(R.styleable.TitleBar_rightImage, 0);
        if (image != 0) {
            setRightImage(image);
        }
        a.recycle();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /** An empty text hides the right button. */
    public void setRightText(String text) {
        tvRight.setText(text);
        // TextUtils.isEmpty counts null too, so a missing rightText attribute leaves the button
        // GONE.
        tvRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

    public void setRightImage(int resId) {
        ivRight.setImageResource(resId);
        // Nothing in this class hides the image again once it is shown.
        ivRight.setVisibility(VISIBLE);
    }

    /** Serves both the right text and the right image. */
    public void setRightClickListener(View.OnClickListener listener) {
        tvRight.setOnClickListener(listener);
        // Both views get the same listener, so a screen showing either one handles its clicks the
        // same way.
        ivRight.setOnClickListener(listener);
    }

    public TextView getTvRight() {
        return tvRight;
    }
}
