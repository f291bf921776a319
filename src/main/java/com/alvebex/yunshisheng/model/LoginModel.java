/*
 * Holds TOKEN, nickname and head_pic as read-only strings, the same fields BindLoginModel.DataBean
 * carries apart from phone.
 */
package com.alvebex.yunshisheng.model;

public class LoginModel {

    private String TOKEN;
    private String nickname;
    private String head_pic;

    public String getTOKEN() {
        return TOKEN;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }
}
