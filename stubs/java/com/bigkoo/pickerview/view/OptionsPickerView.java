// Stand-in for Android-PickerView's OptionsPickerView (not served): one column of options in a NumberPicker.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private List<T> items = new ArrayList<>();
    private NumberPicker picker;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * There is only one column here. The library's two- and three-list setPicker overloads are
     * absent, so the listener always gets 0 as its second and third index.
     */
    public void setPicker(List<T> items) {
        this.items = items;
        if (picker != null) fill();
    }

    @Override
    protected View createContent() {
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        fill();
        return picker;
    }

    private void fill() {
        String[] names = new String[Math.max(items.size(), 1)];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) names[i] = String.valueOf(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setWrapSelectorWheel(false);
    }

    @Override
    protected void onSubmit(View v) {
        if (!items.isEmpty()) listener.onOptionsSelect(picker.getValue(), 0, 0, v);
    }
}
