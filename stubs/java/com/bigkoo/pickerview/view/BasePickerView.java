// Stand-in for Android-PickerView's BasePickerView (not served): a bottom Dialog with a cancel / title / confirm bar above the picker.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BasePickerView {
    protected final Context context;
    public String cancelText = "取消", submitText = "确定", titleText = "";
    public int cancelColor = 0xFF057DFF, submitColor = 0xFF057DFF, titleBgColor = 0xFFF5F5F5;
    private Dialog dialog;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    protected abstract View createContent();

    protected abstract void onSubmit(View v);

    /**
     * Every call shows the picker in a bottom Dialog, which is built on the first call and reused.
     * The library by default attaches the picker to the activity's decor view instead.
     */
    public void show() {
        if (dialog == null) {
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            LinearLayout bar = new LinearLayout(context);
            bar.setBackgroundColor(titleBgColor);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            TextView cancel = button(cancelText, cancelColor);
            TextView title = button(titleText, Color.BLACK);
            title.setGravity(Gravity.CENTER);
            TextView submit = button(submitText, submitColor);
            bar.addView(cancel);
            bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(submit);
            root.addView(bar);
            root.addView(createContent());
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            Window w = dialog.getWindow();
            if (w != null) {
                w.setGravity(Gravity.BOTTOM);
                w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            cancel.setOnClickListener(v -> dialog.dismiss());
            submit.setOnClickListener(v -> {
                onSubmit(v);
                dialog.dismiss();
            });
        }
        dialog.show();
    }

    private TextView button(String text, int color) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextColor(color);
        t.setTextSize(16);
        int p = (int) (14 * context.getResources().getDisplayMetrics().density);
        t.setPadding(p, p, p, p);
        return t;
    }
}
