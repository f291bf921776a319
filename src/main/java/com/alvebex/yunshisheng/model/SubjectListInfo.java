package com.alvebex.yunshisheng.model;

public class SubjectListInfo {

    private String id;
    private String phone;
    private String nickname;
    private String head_pic;
    private String price;
    private String teacher_experience;
    private String hour;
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

    public String getPrice() {
        return price;
    }

    public String getTeacher_experience() {
        return teacher_experience;
    }

    public String getHour() {
        return hour;
    }

    public String getTeacher_label() {
        return teacher_label;
    }
}
