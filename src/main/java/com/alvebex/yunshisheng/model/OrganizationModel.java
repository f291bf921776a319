/*
 * Holds one organization entry: id, phone, name, thumbnail, distance, eva, recommendation flag and
 * label, all as strings, plus is_action. None has a setter.
 */
package com.alvebex.yunshisheng.model;

public class OrganizationModel {

    private String id;
    private String phone;
    private String organ_name;
    private String thumb;
    private String distance;
    private String eva;
    private String is_recommend;
    private String organ_label;
    /**
     * This is the only non-string field; it reads 0 unless assigned.
     */
    private int is_action;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getOrgan_name() {
        return organ_name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getDistance() {
        return distance;
    }

    public String getEva() {
        return eva;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public String getOrgan_label() {
        return organ_label;
    }

    public int getIs_action() {
        return is_action;
    }
}
