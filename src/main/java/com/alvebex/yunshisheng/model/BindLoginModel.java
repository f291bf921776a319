/*
 * Nests the login answer one level deep: the outer class holds only data, and DataBean carries
 * TOKEN, phone, nickname and head_pic.
 */
package com.alvebex.yunshisheng.model;

/** The whole answer of User/wxLogin and User/qqLogin. */
public class BindLoginModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean is a static nested class, so it can be created without an outer instance; getData()
     * returns null if data was never filled.
     */
    public static class DataBean {

        private String TOKEN;
        private String phone;
        private String nickname;
        private String head_pic;

        public String getTOKEN() {
            return TOKEN;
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
    }
}
