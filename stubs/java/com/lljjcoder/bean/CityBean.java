// Stand-in for CityPicker's CityBean (not served): one city of assets/china_city_data.json.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

public class CityBean {
    private String name;
    public List<DistrictBean> districts = new ArrayList<>();

    public String getName() {
        return name;
    }
}
