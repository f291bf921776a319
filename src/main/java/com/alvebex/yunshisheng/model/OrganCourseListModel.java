/*
 * Holds one course entry: id, thumbnail, title, number, sign-up start and end times and money, all
 * as strings, read through getters. It also carries two boolean flags, check and selector, that
 * can be changed after the object is built.
 */
package com.alvebex.yunshisheng.model;

public class OrganCourseListModel {

    private String id;
    private String thumb;
    private String title;
    private String number;
    private String sign_start_time;
    private String sign_end_time;
    private String money;
    /**
     * These two flags are the only fields with setters. Both read false until setCheck or
     * setSelector assigns them.
     */
    private boolean check;
    private boolean selector;

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getNumber() {
        return number;
    }

    public String getSign_start_time() {
        return sign_start_time;
    }

    public String getSign_end_time() {
        return sign_end_time;
    }

    public String getMoney() {
        return money;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean getSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }
}
