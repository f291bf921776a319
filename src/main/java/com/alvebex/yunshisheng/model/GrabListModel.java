/*
 * Read-only list record that joins a uid, phone, nickname and head_pic with a title, price, type
 * fields, time fields, address and the juli and time strings; no setters exist.
 */
package com.alvebex.yunshisheng.model;

public class GrabListModel {

    private String id;
    private String uid;
    private String phone;
    private String nickname;
    private String head_pic;
    private String title;
    private String price;
    private String learn_type;
    private String grade_type;
    private String type;
    /**
     * start_time, end_time, specific_time, addtime and time are five separate strings; the class
     * neither parses them nor relates them to each other.
     */
    private String start_time;
    private String end_time;
    private String specific_time;
    private String address;
    private String addtime;
    /**
     * juli is kept as a string, so any numeric sort or comparison needs parsing first.
     */
    private String juli;
    private String time;
    /**
     * is_action is the only int and reads 0 when unset; every other field reads null.
     */
    private int is_action;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getLearn_type() {
        return learn_type;
    }

    public String getGrade_type() {
        return grade_type;
    }

    public String getType() {
        return type;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getSpecific_time() {
        return specific_time;
    }

    public String getAddress() {
        return address;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getJuli() {
        return juli;
    }

    public String getTime() {
        return time;
    }

    public int getIs_action() {
        return is_action;
    }
}
