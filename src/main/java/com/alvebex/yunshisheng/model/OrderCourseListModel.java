/*
 * Holds one entry whose nickname sits inside a nested UserDTO, so reading it needs getUser()
 * first, which returns null if user was never filled.
 */
package com.alvebex.yunshisheng.model;

public class OrderCourseListModel {

    private UserDTO user;
    private String mobile;
    private String create_time;

    public UserDTO getUser() {
        return user;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreate_time() {
        return create_time;
    }

    public static class UserDTO {

        private String nickname;

        public String getNickname() {
            return nickname;
        }
    }
}
