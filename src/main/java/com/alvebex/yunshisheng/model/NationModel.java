/*
 * Holds a single nation string, matching CountryInfo field for field.
 */
package com.alvebex.yunshisheng.model;

public class NationModel {

    private String nation;

    public String getNation() {
        return nation;
    }
}
