/*
 * Holds a picture, a title and a price as strings, each exposed only through a getter.
 */
package com.alvebex.yunshisheng.model;

public class OrderRefundModel {

    private String head_pic;
    private String title;
    private String price;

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
