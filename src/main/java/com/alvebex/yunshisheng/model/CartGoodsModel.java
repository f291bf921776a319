/*
 * Read-only record for one cart line, with a count, a price string, a selection value and two
 * image strings, filled from outside since it has no setters.
 */
package com.alvebex.yunshisheng.model;

public class CartGoodsModel {

    private String id;
    private String goods_name;
    /**
     * goods_num and selected are ints and read 0 when unset, while goods_price stays a string, so
     * a price times count total needs parsing first.
     */
    private int goods_num;
    private String goods_price;
    private int selected;
    private String original_img;
    private String spec_img;
    private String spec_key_name;

    public String getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public int getSelected() {
        return selected;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getSpec_img() {
        return spec_img;
    }

    public String getSpec_key_name() {
        return spec_key_name;
    }
}
