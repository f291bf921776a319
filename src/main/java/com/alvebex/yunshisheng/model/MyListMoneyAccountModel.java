/*
 * Holds id, type, account and name strings; type is kept as raw text, so callers decide how to
 * interpret its values.
 */
package com.alvebex.yunshisheng.model;

public class MyListMoneyAccountModel {

    private String id;
    private String type;
    private String account;
    private String name;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }
}
