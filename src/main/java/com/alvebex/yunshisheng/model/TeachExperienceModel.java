/*
 * Pairs a title with an experience text. Both are set once in the constructor, and no setters
 * exist afterwards.
 */
package com.alvebex.yunshisheng.model;

public class TeachExperienceModel {

    private String title;
    private String experience;

    public TeachExperienceModel(String title, String experience) {
        this.title = title;
        this.experience = experience;
    }

    public String getTitle() {
        return title;
    }

    public String getExperience() {
        return experience;
    }
}
