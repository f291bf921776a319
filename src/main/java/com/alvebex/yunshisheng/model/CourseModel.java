/*
 * Read-only record for one course, holding signing and class periods, counts, contact details,
 * money and two flag-named fields; every field except is_sign is a String and none has a setter,
 * so values come from outside the class by reflection or deserialization.
 */
package com.alvebex.yunshisheng.model;

public class CourseModel {

    private String id;
    private String organ_id;
    private String thumb;
    private String title;
    /**
     * The sign and class start and end times are four separate strings; the class does no parsing
     * or ordering check between them.
     */
    private String sign_start_time;
    private String sign_end_time;
    private String class_start_time;
    private String class_end_time;
    /**
     * number and sign_num are both strings, so comparing them as counts needs parsing by the
     * caller.
     */
    private String number;
    private String address;
    private String nickname;
    private String mobile;
    private String description;
    private String money;
    private String is_show;
    private String sign_num;
    /**
     * is_sign is the only int, reading 0 when unset, while is_show is a String that reads null
     * when unset.
     */
    private int is_sign;

    public String getId() {
        return id;
    }

    public String getOrgan_id() {
        return organ_id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getSign_start_time() {
        return sign_start_time;
    }

    public String getSign_end_time() {
        return sign_end_time;
    }

    public String getClass_start_time() {
        return class_start_time;
    }

    public String getClass_end_time() {
        return class_end_time;
    }

    public String getNumber() {
        return number;
    }

    public String getAddress() {
        return address;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDescription() {
        return description;
    }

    public String getMoney() {
        return money;
    }

    public String getIs_show() {
        return is_show;
    }

    public String getSign_num() {
        return sign_num;
    }

    public int getIs_sign() {
        return is_sign;
    }
}
