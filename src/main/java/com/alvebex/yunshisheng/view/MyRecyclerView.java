/*
 * Adds nothing to RecyclerView; only the constructor taking a context and attributes is declared.
 */
package com.alvebex.yunshisheng.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list inside DragView.
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
