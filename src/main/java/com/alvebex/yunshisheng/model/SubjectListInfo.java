package com.alvebex.yunshisheng.model;

/** A teacher row of Home/subject_list: the same fields as a teacher row of the home lists. */
public class SubjectListInfo extends OptimizationTeacherModel {
}
