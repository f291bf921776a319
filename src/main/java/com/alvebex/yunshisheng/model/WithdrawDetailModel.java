/*
 * Holds one withdrawal record as strings: type, account type and account, price, status, addtime
 * and arrivtime. Only getters exist, so nothing changes once the object is built.
 */
package com.alvebex.yunshisheng.model;

public class WithdrawDetailModel {

    private String withd_type;
    private String account_type;
    private String account;
    private String price;
    private String status;
    private String addtime;
    private String arrivtime;

    public String getWithd_type() {
        return withd_type;
    }

    public String getAccount_type() {
        return account_type;
    }

    public String getAccount() {
        return account;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getArrivtime() {
        return arrivtime;
    }
}
