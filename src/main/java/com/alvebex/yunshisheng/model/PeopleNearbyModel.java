/*
 * Holds one nearby person: phone, nickname, picture and juli. Latitude and longitude are kept as
 * strings, so callers must parse them before any numeric use.
 */
package com.alvebex.yunshisheng.model;

public class PeopleNearbyModel {

    private String phone;
    private String nickname;
    private String head_pic;
    private String juli;
    private String latitude;
    private String longitude;

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getJuli() {
        return juli;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
