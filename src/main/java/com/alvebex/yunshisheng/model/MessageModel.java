/*
 * Record for one message entry; content is the only field with a setter, so it can be rewritten
 * after filling while the rest stay as received.
 */
package com.alvebex.yunshisheng.model;

public class MessageModel {

    private String id;
    private String content;
    private String create_time;
    private String start_time;
    private String status;
    private String money;
    /**
     * is_type is an int and reads 0 when unset, while status and money are strings and read null.
     */
    private int is_type;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public String getMoney() {
        return money;
    }

    public int getIs_type() {
        return is_type;
    }
}
