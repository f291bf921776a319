/*
 * Serializable profile record with personal details, location fields, an is_real string, an
 * is_message int and teacher_experience, teach_study and organ_name. No setters exist, so it is
 * filled from outside and can be written out and read back whole with Java serialization.
 */
package com.alvebex.yunshisheng.model;

import java.io.Serializable;

public class MyCenterModel implements Serializable {

    private String head_pic;
    private String nickname;
    private String name;
    private String sex;
    /**
     * age is a String, not a number, so arithmetic on it needs parsing first.
     */
    private String age;
    private String country;
    private String native_place;
    /**
     * province, city, area and addr are separate strings, with country and native_place beside
     * them; the class does not join them.
     */
    private String province;
    private String city;
    private String area;
    private String addr;
    private String is_real;
    /**
     * is_message is an int reading 0 when unset, while is_real is a String reading null.
     */
    private int is_message;
    private String teacher_experience;
    private String teach_study;
    private String organ_name;

    public String getHead_pic() {
        return head_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getCountry() {
        return country;
    }

    public String getNative_place() {
        return native_place;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddr() {
        return addr;
    }

    public String getIs_real() {
        return is_real;
    }

    public int getIs_message() {
        return is_message;
    }

    public String getTeacher_experience() {
        return teacher_experience;
    }

    public String getTeach_study() {
        return teach_study;
    }

    public String getOrgan_name() {
        return organ_name;
    }
}
