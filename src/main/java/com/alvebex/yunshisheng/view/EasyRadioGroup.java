package com.alvebex.yunshisheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs: its direct children. Tapping a child selects it (and deselects the others);
 * tapping the selected child again deselects it. Listeners get the child and its index.
 */
public class EasyRadioGroup extends LinearLayout implements View.OnClickListener {
    private final List<OnTabSelectListener> listeners = new ArrayList<>();

    public EasyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.isSelected()) {
            v.setSelected(false);
            notifySelect(v, indexOfChild(v));
        } else {
            select(indexOfChild(v));
        }
    }

    /** Marks child index selected, the others not, and tells the listeners. */
    public void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
        notifySelect(getChildAt(index), index);
    }

    private void notifySelect(View view, int index) {
        for (OnTabSelectListener l : new ArrayList<>(listeners)) {
            l.onSelect(view, index);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        listeners.clear();
        listeners.add(listener);
    }

    public void addOnTabSelectListener(OnTabSelectListener listener) {
        listeners.add(listener);
    }

    public interface OnTabSelectListener {
        void onSelect(View view, int index);
    }
}
