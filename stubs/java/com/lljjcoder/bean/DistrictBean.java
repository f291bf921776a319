// Stand-in for CityPicker's DistrictBean (not served): one district of assets/china_city_data.json.
package com.lljjcoder.bean;

public class DistrictBean {
    private String name;

    public String getName() {
        return name;
    }
}
