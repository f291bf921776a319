/*
 * Holds only a user_id string, exposed through a getter.
 */
package com.alvebex.yunshisheng.model;

public class UserModel {

    private String user_id;

    public String getUser_id() {
        return user_id;
    }
}
