/*
 * Generic wrapper whose T is the payload type chosen per request; unlike most models here, all
 * three fields have setters.
 */
package com.alvebex.yunshisheng.model;

import java.io.Serializable;

/** The server's envelope: {"code","message","data"}. */
public class BasicModel<T> implements Serializable {

    /**
     * code is kept as a String, so a numeric status must be compared as text or parsed.
     */
    private String code;
    private String message;
    /**
     * data stays null until it is set, for example when the payload is absent.
     */
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
