// Stand-in for Android-PickerView's TimePickerView (not served): a DatePicker, plus a TimePicker when hours or minutes are asked for.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    public boolean[] type = {true, true, true, false, false, false};
    private DatePicker datePicker;
    private TimePicker timePicker;

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected View createContent() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(context);
        box.addView(datePicker);
        // Year, month and day always show and seconds never do, whatever type holds. The library
        // shows just the columns whose flags are true.
        if (type[3] || type[4]) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            box.addView(timePicker);
        }
        return box;
    }

    @Override
    protected void onSubmit(View v) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (timePicker != null) {
            c.set(Calendar.HOUR_OF_DAY, type[3] ? timePicker.getHour() : 0);
            c.set(Calendar.MINUTE, type[4] ? timePicker.getMinute() : 0);
        }
        listener.onTimeSelect(c.getTime(), v);
    }
}
