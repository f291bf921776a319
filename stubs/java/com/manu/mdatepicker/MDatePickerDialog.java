// Stand-in for the MDatePicker library's MDatePickerDialog (not served): a Dialog with a DatePicker (and a TimePicker when time is supported) that reports the chosen instant in milliseconds.
package com.manu.mdatepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

public class MDatePickerDialog extends Dialog {

    public interface OnDateResultListener {
        void onDateResult(long date);
    }

    private MDatePickerDialog(Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        DatePicker date = new DatePicker(b.context);
        root.addView(date);
        TimePicker time = null;
        if (b.supportTime) {
            time = new TimePicker(b.context);
            time.setIs24HourView(!b.twelveHour);
            root.addView(time);
        }
        LinearLayout bar = new LinearLayout(b.context);
        Button cancel = new Button(b.context);
        cancel.setText("取消");
        Button ok = new Button(b.context);
        ok.setText("确定");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        bar.addView(cancel, lp);
        bar.addView(ok, lp);
        root.addView(bar);
        setContentView(root);
        setCanceledOnTouchOutside(b.canceledTouchOutside);
        Window w = getWindow();
        if (w != null) {
            w.setGravity(b.gravity);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        final TimePicker tp = time;
        cancel.setOnClickListener(v -> dismiss());
        ok.setOnClickListener(v -> {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(date.getYear(), date.getMonth(), date.getDayOfMonth());
            if (tp != null) {
                c.set(Calendar.HOUR_OF_DAY, tp.getHour());
                c.set(Calendar.MINUTE, tp.getMinute());
            }
            dismiss();
            if (b.listener != null) b.listener.onDateResult(c.getTimeInMillis());
        });
    }

    public static class Builder {
        private final Context context;
        private boolean canceledTouchOutside = true, supportTime, twelveHour;
        private int gravity = Gravity.CENTER;
        private OnDateResultListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCanceledTouchOutside(boolean cancel) {
            canceledTouchOutside = cancel;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setSupportTime(boolean supportTime) {
            this.supportTime = supportTime;
            return this;
        }

        public Builder setTwelveHour(boolean twelveHour) {
            this.twelveHour = twelveHour;
            return this;
        }

        public Builder setOnDateResultListener(OnDateResultListener listener) {
            this.listener = listener;
            return this;
        }

        public MDatePickerDialog build() {
            return new MDatePickerDialog(this);
        }
    }
}
