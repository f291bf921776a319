/*
 * Read-only goods record, used inside GoodsDetailModel as its goods field; market_price and
 * sales_sum are strings, so numeric use needs parsing.
 */
package com.alvebex.yunshisheng.model;

public class GoodsBean {

    private String goods_id;
    private String goods_name;
    private String original_img;
    private String market_price;
    private String sales_sum;
    /**
     * goods_content is a plain string; the class applies no formatting or escaping to it.
     */
    private String goods_content;

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOriginal_img() {
        return original_img;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getSales_sum() {
        return sales_sum;
    }

    public String getGoods_content() {
        return goods_content;
    }
}
