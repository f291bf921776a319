/*
 * Plain data holder for one article record: an id, a title, an image URL and the dz_count and
 * rd_count values, all kept as strings, plus an is_action integer; every accessor reads or writes
 * its field directly.
 */
package com.alvebex.yunshisheng.model;

public class ArticleModel {

    private String id;
    private String article_title;
    private String dz_count;
    private String rd_count;
    private String img_url;
    /**
     * is_action is the only non-string field, so it defaults to 0 rather than null when it is
     * never set.
     */
    private int is_action;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public String getDz_count() {
        return dz_count;
    }

    public void setDz_count(String dz_count) {
        this.dz_count = dz_count;
    }

    public String getRd_count() {
        return rd_count;
    }

    public void setRd_count(String rd_count) {
        this.rd_count = rd_count;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getIs_action() {
        return is_action;
    }

    public void setIs_action(int is_action) {
        this.is_action = is_action;
    }
}
