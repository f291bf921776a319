/*
 * Holds an item_id with its price and spec_img, all strings readable only through getters.
 */
package com.alvebex.yunshisheng.model;

public class SpecBean {

    private String item_id;
    private String price;
    private String spec_img;

    public String getItem_id() {
        return item_id;
    }

    public String getPrice() {
        return price;
    }

    public String getSpec_img() {
        return spec_img;
    }
}
