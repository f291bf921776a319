/*
 * Holds mobile, qrcode and wx strings, each read only through its getter and null until filled
 * from outside.
 */
package com.alvebex.yunshisheng.model;

public class CustomModel {

    private String mobile;
    private String qrcode;
    private String wx;

    public String getMobile() {
        return mobile;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getWx() {
        return wx;
    }
}
