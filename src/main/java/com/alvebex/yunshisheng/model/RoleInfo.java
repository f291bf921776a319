/*
 * Holds a TOKEN string and a nickname, each read through its own getter.
 */
package com.alvebex.yunshisheng.model;

public class RoleInfo {

    private String TOKEN;
    private String nickname;

    public String getTOKEN() {
        return TOKEN;
    }

    public String getNickname() {
        return nickname;
    }
}
