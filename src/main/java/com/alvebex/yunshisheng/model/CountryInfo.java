/*
 * Holds a single nation string, exposed only through its getter and set nowhere in the class.
 */
package com.alvebex.yunshisheng.model;

public class CountryInfo {

    private String nation;

    public String getNation() {
        return nation;
    }
}
