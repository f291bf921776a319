package com.alvebex.yunshisheng.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A RecyclerView that neither intercepts nor consumes touches: its items still get theirs, and a
 * touch between items goes to the parent (e.g. the list row holding it).
 */
public class UnTouchRV extends RecyclerView {

    public UnTouchRV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
