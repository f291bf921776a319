package com.alvebex.yunshisheng.view;

import android.content.Context;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * Shows a date/time picker with a title; type says which of year, month, day, hour, minute,
 * second are shown.
 */
public class TimeChooseView {
    private static TimeChooseView instance;

    public static TimeChooseView getInstance() {
        if (instance == null) {
            instance = new TimeChooseView();
        }
        return instance;
    }

    public void showTime(Context context, String title, boolean[] type, OnTimeSelectListener listener) {
        new TimePickerBuilder(context, listener).setTitleText(title).setType(type).build().show();
    }
}
