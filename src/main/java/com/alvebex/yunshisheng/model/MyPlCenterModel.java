/*
 * Read-only review entry whose score is a string, so averaging or comparing scores needs parsing
 * first.
 */
package com.alvebex.yunshisheng.model;

public class MyPlCenterModel {

    private String nickname;
    private String head_pic;
    private String create_time;
    private String score;
    private String evaluate;
    /**
     * evaluate_label and evaluate_img are single strings, not lists, so any multi-value content
     * stays packed in one string for the caller to split.
     */
    private String evaluate_label;
    private String evaluate_img;

    public String getNickname() {
        return nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getScore() {
        return score;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public String getEvaluate_label() {
        return evaluate_label;
    }

    public String getEvaluate_img() {
        return evaluate_img;
    }
}
