/*
 * Holds a region's name with an integer id and level, each exposed through a getter.
 */
package com.alvebex.yunshisheng.model;

public class RegionModel {

    private int id;
    private String name;
    private int level;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }
}
