/*
 * Holds one list entry with id, organ_name, thumb and organ_label, all strings read through
 * getters and null until filled.
 */
package com.alvebex.yunshisheng.model;

public class MyFollowOrgListModel {

    private String id;
    private String organ_name;
    private String thumb;
    private String organ_label;

    public String getId() {
        return id;
    }

    public String getOrgan_name() {
        return organ_name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getOrgan_label() {
        return organ_label;
    }
}
