/*
 * Carries one grade string, null until filled from outside, since the class has no setter.
 */
package com.alvebex.yunshisheng.model;

public class ClassifyGradeModel {

    private String grade;

    public String getGrade() {
        return grade;
    }
}
