/*
 * Holds phone, nickname, head_pic and sex strings, the same fields as MyFanceModel minus uid, all
 * read-only.
 */
package com.alvebex.yunshisheng.model;

public class MyStudentModel {

    private String phone;
    private String nickname;
    private String head_pic;
    private String sex;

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
}
