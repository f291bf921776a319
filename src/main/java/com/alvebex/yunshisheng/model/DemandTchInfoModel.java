/*
 * Read-only detail record with ten string fields and no setters, so it can only be filled from
 * outside the class.
 */
package com.alvebex.yunshisheng.model;

public class DemandTchInfoModel {

    private String title;
    /**
     * grade_type, learn_type and type are raw strings, not enums, so any value the source sends is
     * kept as is.
     */
    private String grade_type;
    private String learn_type;
    private String price;
    /**
     * start_time, end_time and specific_time are separate strings; nothing here checks their order
     * or format.
     */
    private String start_time;
    private String end_time;
    private String type;
    private String specific_time;
    private String address;
    private String addtime;

    public String getTitle() {
        return title;
    }

    public String getGrade_type() {
        return grade_type;
    }

    public String getLearn_type() {
        return learn_type;
    }

    public String getPrice() {
        return price;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getType() {
        return type;
    }

    public String getSpecific_time() {
        return specific_time;
    }

    public String getAddress() {
        return address;
    }

    public String getAddtime() {
        return addtime;
    }
}
