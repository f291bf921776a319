/*
 * Holds one experience entry with a start_date and end_date, remarks, content and a single img_url
 * string, all read-only and null until filled.
 */
package com.alvebex.yunshisheng.model;

public class ExperienceBean {

    private String start_date;
    private String end_date;
    private String remarks;
    private String content;
    private String img_url;

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getContent() {
        return content;
    }

    public String getImg_url() {
        return img_url;
    }
}
