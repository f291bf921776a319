/*
 * Mutable pair of nickname and head_pic; unlike most models here both fields have setters, so code
 * can build or change an instance directly.
 */
package com.alvebex.yunshisheng.model;

public class ConversationListUserInfo {

    private String nickname;
    private String head_pic;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }
}
