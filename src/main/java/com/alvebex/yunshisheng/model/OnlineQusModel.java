/*
 * Holds id, article_title, rd_count and is_dz strings; rd_count is text, so a numeric count needs
 * parsing first.
 */
package com.alvebex.yunshisheng.model;

public class OnlineQusModel {

    private String id;
    private String article_title;
    private String rd_count;
    private String is_dz;

    public String getId() {
        return id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getRd_count() {
        return rd_count;
    }

    public String getIs_dz() {
        return is_dz;
    }
}
