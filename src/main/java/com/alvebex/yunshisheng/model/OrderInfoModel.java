/*
 * Read-only detail record holding the five OrderModel fields plus type, start_time, end_time,
 * address, remark and addtime, all strings.
 */
package com.alvebex.yunshisheng.model;

public class OrderInfoModel {

    private String order;
    private String title;
    private String price;
    private String head_pic;
    private String type;
    /**
     * start_time and end_time are strings with no parsing or order check in the class.
     */
    private String start_time;
    private String end_time;
    private String address;
    private String remark;
    private String addtime;
    /**
     * status is a raw string, so callers map its values themselves.
     */
    private String status;

    public String getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getType() {
        return type;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getStatus() {
        return status;
    }
}
