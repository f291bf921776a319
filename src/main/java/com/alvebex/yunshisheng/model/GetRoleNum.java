/*
 * Holds two string values, lear_type and teach_type, that are read and written through plain
 * getters and setters; both fields are package-private.
 */
package com.alvebex.yunshisheng.model;

public class GetRoleNum {
    String  lear_type;
    String teach_type;

    public String getLear_type() {
        return lear_type;
    }

    public void setLear_type(String lear_type) {
        this.lear_type = lear_type;
    }

    public String getTeach_type() {
        return teach_type;
    }

    public void setTeach_type(String teach_type) {
        this.teach_type = teach_type;
    }
}
