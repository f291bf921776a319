/*
 * Wraps a single ConversationListUserInfo under data, the only field, which setData can replace.
 */
package com.alvebex.yunshisheng.model;

/** The whole answer of home/tCenter. */
public class TcenterInfo {

    private ConversationListUserInfo data;

    public ConversationListUserInfo getData() {
        return data;
    }

    public void setData(ConversationListUserInfo data) {
        this.data = data;
    }
}
