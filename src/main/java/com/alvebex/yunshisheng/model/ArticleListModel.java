/*
 * Read-only record for one article list entry with a nickname, head_pic, title, content, addtime,
 * an image list and the dz_count and is_dz strings; there are no setters, so values arrive from
 * outside.
 */
package com.alvebex.yunshisheng.model;

import java.util.List;

public class ArticleListModel {

    private String id;
    private String nickname;
    private String head_pic;
    private String article_title;
    private String content;
    private String addtime;
    /**
     * img_url is a list of strings rather than one string, and it is null, not empty, when nothing
     * fills it, so iterating it needs a null test first.
     */
    private List<String> img_url;
    /**
     * dz_count and is_dz are kept as strings, so any numeric use needs parsing by the caller.
     */
    private String dz_count;
    private String is_dz;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }

    public List<String> getImg_url() {
        return img_url;
    }

    public String getDz_count() {
        return dz_count;
    }

    public String getIs_dz() {
        return is_dz;
    }
}
