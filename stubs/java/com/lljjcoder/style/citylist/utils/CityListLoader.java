// Stand-in for CityPicker's CityListLoader (not served): reads the provinces, cities and districts from assets/china_city_data.json once.
package com.lljjcoder.style.citylist.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.bean.ProvinceBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class CityListLoader {
    public static final String FILE = "china_city_data.json";
    private static final CityListLoader INSTANCE = new CityListLoader();
    private List<ProvinceBean> provinces;

    public static CityListLoader getInstance() {
        return INSTANCE;
    }

    public synchronized void loadCityData(Context context) {
        if (provinces != null) return;
        try (Reader r = new InputStreamReader(context.getAssets().open(FILE), "UTF-8")) {
            provinces = new Gson().fromJson(r, new TypeToken<List<ProvinceBean>>() {}.getType());
        } catch (IOException e) {
            provinces = new ArrayList<>();
        }
    }

    public List<ProvinceBean> getProListData() {
        return provinces;
    }
}
