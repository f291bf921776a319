/*
 * Holds order, title, price, head_pic and status strings, a subset of OrderInfoModel's fields, all
 * read-only and null until filled.
 */
package com.alvebex.yunshisheng.model;

public class OrderModel {

    private String order;
    private String title;
    private String price;
    private String head_pic;
    private String status;

    public String getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getStatus() {
        return status;
    }
}
