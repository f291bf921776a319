/*
 * Read-only, Serializable coupon record; condition, money and use_end_time are all strings, so any
 * comparison of amounts or dates needs parsing first.
 */
package com.alvebex.yunshisheng.model;

import java.io.Serializable;

public class CouponModel implements Serializable {

    private String id;
    private String name;
    private String condition;
    private String money;
    private String use_end_time;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCondition() {
        return condition;
    }

    public String getMoney() {
        return money;
    }

    public String getUse_end_time() {
        return use_end_time;
    }
}
