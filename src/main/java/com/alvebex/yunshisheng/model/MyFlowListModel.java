/*
 * Holds one list entry with id, phone, nickname, head_pic, sex and teacher_label; teacher_label is
 * a single string, so any splitting into parts is left to the caller.
 */
package com.alvebex.yunshisheng.model;

public class MyFlowListModel {

    private String id;
    private String phone;
    private String nickname;
    private String head_pic;
    private String sex;
    private String teacher_label;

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

    public String getTeacher_label() {
        return teacher_label;
    }
}
