/*
 * Read-only record keeping name and nickname apart, with head_pic, juli, score, teacher_experience
 * and teacher_label; all are strings that stay null until filled from outside.
 */
package com.alvebex.yunshisheng.model;

public class MyTeacherModel {

    private String name;
    private String nickname;
    private String head_pic;
    /**
     * juli and score are strings, so sorting by them needs parsing first.
     */
    private String juli;
    private String score;
    private String teacher_experience;
    private String teacher_label;

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getJuli() {
        return juli;
    }

    public String getScore() {
        return score;
    }

    public String getTeacher_experience() {
        return teacher_experience;
    }

    public String getTeacher_label() {
        return teacher_label;
    }
}
