// Stand-in for CityPicker's CityPickerView (not served): a bottom Dialog with linked province / city / district NumberPickers over CityListLoader's data.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.utils.CityListLoader;

import java.util.List;

public class CityPickerView {
    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;

    public void init(Context context) {
        this.context = context;
        CityListLoader.getInstance().loadCityData(context.getApplicationContext());
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Of the config, only the title, the two button colours and the preset province, city and
     * district names are read, and all three wheels are always shown; the library's picker also
     * applies the config's other settings, such as its wheel type.
     */
    public void showCityPicker() {
        List<ProvinceBean> provinces = CityListLoader.getInstance().getProListData();
        if (provinces == null || provinces.isEmpty()) return;
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text("取消", config.cancelTextColor);
        TextView title = text(config.title, "#000000");
        title.setGravity(Gravity.CENTER);
        TextView ok = text("确定", config.confirmTextColor);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        NumberPicker pro = wheel(wheels), city = wheel(wheels), dis = wheel(wheels);
        root.addView(wheels);
        fill(pro, provinces.size(), i -> provinces.get(i).getName(), config.province);
        Runnable onDistricts = () -> {
            List<DistrictBean> ds = cities(provinces, pro).get(city.getValue()).districts;
            fill(dis, ds.size(), i -> ds.get(i).getName(), config.district);
        };
        Runnable onCities = () -> {
            List<CityBean> cs = cities(provinces, pro);
            fill(city, cs.size(), i -> cs.get(i).getName(), config.city);
            onDistricts.run();
        };
        onCities.run();
        pro.setOnValueChangedListener((p, o, n) -> onCities.run());
        city.setOnValueChangedListener((p, o, n) -> onDistricts.run());
        dialog.setContentView(root);
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setOnCancelListener(d -> { if (listener != null) listener.onCancel(); });
        cancel.setOnClickListener(v -> dialog.cancel());
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            ProvinceBean p = provinces.get(pro.getValue());
            CityBean c = p.cities.get(city.getValue());
            if (listener != null) listener.onSelected(p, c, c.districts.get(dis.getValue()));
        });
        dialog.show();
    }

    private static List<CityBean> cities(List<ProvinceBean> provinces, NumberPicker pro) {
        return provinces.get(pro.getValue()).cities;
    }

    private interface Names {
        String name(int i);
    }

    private static void fill(NumberPicker picker, int size, Names names, String preset) {
        String[] shown = new String[size];
        int at = 0;
        for (int i = 0; i < size; i++) {
            shown[i] = names.name(i);
            if (shown[i].equals(preset)) at = i;
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(size - 1);
        picker.setDisplayedValues(shown);
        picker.setValue(at);
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker p = new NumberPicker(context);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        p.setWrapSelectorWheel(false);
        parent.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    private TextView text(String s, String color) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextColor(Color.parseColor(color));
        t.setTextSize(16);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }
}
