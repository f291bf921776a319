/*
 * Wraps one goods_imgss string, read through its only getter and never set inside the class.
 */
package com.alvebex.yunshisheng.model;

public class BannerModel {

    private String goods_imgss;

    public String getGoods_imgss() {
        return goods_imgss;
    }
}
