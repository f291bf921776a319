/*
 * Holds one teacher search result as ten strings, from id, picture, title and price through
 * experience, start and end times, score, distance and label. Each is exposed only through a
 * getter.
 */
package com.alvebex.yunshisheng.model;

public class SearchTeacherModel {

    private String id;
    private String head_pic;
    private String title;
    private String price;
    private String teacher_experience;
    private String start_time;
    private String end_time;
    /**
     * Score and distance are strings, not numbers. Comparing them as text puts "10" before "9", so
     * parse them first when ordering.
     */
    private String score;
    private String distance;
    private String teacher_label;

    public String getId() {
        return id;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getTeacher_experience() {
        return teacher_experience;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getScore() {
        return score;
    }

    public String getDistance() {
        return distance;
    }

    public String getTeacher_label() {
        return teacher_label;
    }
}
