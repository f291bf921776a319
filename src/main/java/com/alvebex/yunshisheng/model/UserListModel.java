/*
 * Holds one user list entry: id, phone, nickname, picture, sex, age and distance as strings, plus
 * is_action as an int that reads 0 unless assigned.
 */
package com.alvebex.yunshisheng.model;

public class UserListModel {

    private String id;
    private String phone;
    private String nickname;
    private String head_pic;
    private String sex;
    private String age;
    private String distance;
    private int is_action;

    public String getId() {
        return id;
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

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getDistance() {
        return distance;
    }

    public int getIs_action() {
        return is_action;
    }
}
