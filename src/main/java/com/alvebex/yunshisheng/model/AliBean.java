/*
 * Holds one pay_info string, readable only through its getter, since nothing in the class sets it.
 */
package com.alvebex.yunshisheng.model;

public class AliBean {

    private String pay_info;

    public String getPay_info() {
        return pay_info;
    }
}
