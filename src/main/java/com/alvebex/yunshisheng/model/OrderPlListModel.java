/*
 * Holds one order entry as five strings: the order value, a user's nickname and picture, a title
 * and a price. Each is exposed only through a getter.
 */
package com.alvebex.yunshisheng.model;

public class OrderPlListModel {

    private String order;
    private String nickname;
    private String head_pic;
    private String title;
    private String price;

    public String getOrder() {
        return order;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
