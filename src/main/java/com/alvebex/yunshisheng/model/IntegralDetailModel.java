/*
 * Holds one entry with description, create_time, status and integral, all strings, so summing
 * integral values needs parsing by the caller.
 */
package com.alvebex.yunshisheng.model;

public class IntegralDetailModel {

    private String description;
    private String create_time;
    private String status;
    private String integral;

    public String getDescription() {
        return description;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getStatus() {
        return status;
    }

    public String getIntegral() {
        return integral;
    }
}
