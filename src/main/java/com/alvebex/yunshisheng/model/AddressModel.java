/*
 * Read-only holder for one address record: the private fields have getters but no setters, so they
 * can only be filled by reflection or by deserialization, the class being Serializable.
 */
package com.alvebex.yunshisheng.model;

import java.io.Serializable;

public class AddressModel implements Serializable {

    private String address_id;
    private String consignee;
    private String mobile;
    private String province;
    private String city;
    private String district;
    /**
     * The province_name, city_name and district_name strings are separate fields beside province,
     * city and district, and nothing in the class keeps the two sets consistent.
     */
    private String province_name;
    private String city_name;
    private String district_name;
    private String address;
    /**
     * is_default is an int, so it reads 0 when no value is written into it, while the String
     * fields read null.
     */
    private int is_default;

    public String getAddress_id() {
        return address_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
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

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getAddress() {
        return address;
    }

    public int getIs_default() {
        return is_default;
    }
}
