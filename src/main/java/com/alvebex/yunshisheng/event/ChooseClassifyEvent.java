package com.alvebex.yunshisheng.event;

/** Posted by ChooseClassifiesDialog: the chosen spec names, their "_"-joined item ids and the count. */
public class ChooseClassifyEvent {
    public String content;
    public String keys;
    public int count;

    public ChooseClassifyEvent(String content, String keys, int count) {
        this.content = content;
        this.keys = keys;
        this.count = count;
    }
}
