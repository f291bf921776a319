// Stand-in for CityPicker's ProvinceBean (not served): one province of assets/china_city_data.json.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

public class ProvinceBean {
    private String name;
    public List<CityBean> cities = new ArrayList<>();

    public String getName() {
        return name;
    }
}
