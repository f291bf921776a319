/*
 * Holds one entry with course_id, create_time and a nested CourseDTO carrying thumb, title,
 * sign_num and the sign start and end times.
 */
package com.alvebex.yunshisheng.model;

public class OrderCourseModel {

    private String course_id;
    private String create_time;
    /**
     * course is a nested object, so getCourse() can return null and its fields are reached only
     * through it.
     */
    private CourseDTO course;

    public String getCourse_id() {
        return course_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public CourseDTO getCourse() {
        return course;
    }

    public static class CourseDTO {

        private String thumb;
        private String title;
        private String sign_num;
        private String sign_start_time;
        /**
         * sign_start_time and sign_end_time are plain strings; nothing here orders or parses them.
         */
        private String sign_end_time;

        public String getThumb() {
            return thumb;
        }

        public String getTitle() {
            return title;
        }

        public String getSign_num() {
            return sign_num;
        }

        public String getSign_start_time() {
            return sign_start_time;
        }

        public String getSign_end_time() {
            return sign_end_time;
        }
    }
}
