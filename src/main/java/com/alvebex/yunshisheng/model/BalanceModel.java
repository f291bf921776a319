/*
 * Holds available and total as strings, so any arithmetic on them needs parsing by the caller
 * first.
 */
package com.alvebex.yunshisheng.model;

public class BalanceModel {

    private String available;
    private String total;

    public String getAvailable() {
        return available;
    }

    public String getTotal() {
        return total;
    }
}
