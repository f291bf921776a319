/*
 * Holds mid, content and mssage_type strings; the getter name getMssage_type follows the field
 * spelling exactly.
 */
package com.alvebex.yunshisheng.model;

public class MessageDEtailModel {

    private String mid;
    private String content;
    private String mssage_type;

    public String getMid() {
        return mid;
    }

    public String getContent() {
        return content;
    }

    public String getMssage_type() {
        return mssage_type;
    }
}
