package com.alvebex.yunshisheng.event;

/** Posted by MapActivity with the picked place; lat and log are the latitude and longitude. */
public class ChooseAddressEvent {
    private final String province;
    private final String city;
    private final String district;
    private final String street;
    private final String lat;
    private final String log;

    public ChooseAddressEvent(String province, String city, String district, String street, String lat, String log) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.lat = lat;
        this.log = log;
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

    public String getStreet() {
        return street;
    }

    public String getLat() {
        return lat;
    }

    public String getLog() {
        return log;
    }
}
