/*
 * Read-only list record with title, price, addtime and head_pic; price and addtime are strings, so
 * sorting by them as numbers or times needs parsing first.
 */
package com.alvebex.yunshisheng.model;

public class DemandStuModel {

    private String id;
    private String title;
    private String price;
    private String addtime;
    private String head_pic;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getHead_pic() {
        return head_pic;
    }
}
