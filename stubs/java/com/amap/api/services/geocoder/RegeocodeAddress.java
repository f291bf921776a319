// Stand-in for AMap's search SDK RegeocodeAddress (not served): the district a point is in, taken
// as the known district nearest to it. The formatted address is province + city + district.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.Collections;
import java.util.List;

public class RegeocodeAddress {
    private final String province;
    private final String city;
    private final String district;
    private final List<PoiItem> pois;

    RegeocodeAddress(String province, String city, String district, PoiItem nearest) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.pois = Collections.singletonList(nearest);
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getFormatAddress() {
        return province + city + district;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
