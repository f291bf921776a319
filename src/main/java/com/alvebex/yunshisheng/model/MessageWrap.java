package com.alvebex.yunshisheng.model;

/** One shared EventBus message carrying an edited text back to the profile screens. */
public class MessageWrap {

    private static final MessageWrap INSTANCE = new MessageWrap();

    private String message1;

    public static MessageWrap getInstance() {
        return INSTANCE;
    }

    public String getMessage1() {
        return message1;
    }

    public void setMessage1(String message1) {
        this.message1 = message1;
    }
}
