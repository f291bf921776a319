package com.alvebex.yunshisheng.model;

public class HomeClassifyModel {

    private String id;
    private String learn;
    /**
     * sort is a String, so any ordering by it compares text. For example, "10" sorts before "9".
     */
    private String sort;
    private String learn_img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLearn() {
        return learn;
    }

    public void setLearn(String learn) {
        this.learn = learn;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getLearn_img() {
        return learn_img;
    }

    public void setLearn_img(String learn_img) {
        this.learn_img = learn_img;
    }


}
