/*
 * Holds a single name string, read through getName.
 */
package com.alvebex.yunshisheng.model;

public class TeachTypeModel {

    private String name;

    public String getName() {
        return name;
    }
}
