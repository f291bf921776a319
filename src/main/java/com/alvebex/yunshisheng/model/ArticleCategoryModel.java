/*
 * Pairs a cat_id with a cat_name, both read-only strings that stay null until filled from outside
 * the class.
 */
package com.alvebex.yunshisheng.model;

public class ArticleCategoryModel {

    private String cat_id;
    private String cat_name;

    public String getCat_id() {
        return cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }
}
