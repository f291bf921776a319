/*
 * Holds a label and its text, both strings exposed only through getters.
 */
package com.alvebex.yunshisheng.model;

public class TeacherLabelModel {

    private String label;
    private String text;

    public String getLabel() {
        return label;
    }

    public String getText() {
        return text;
    }
}
