package com.alvebex.yunshisheng.model;

public class MyTeacherModel {
}
