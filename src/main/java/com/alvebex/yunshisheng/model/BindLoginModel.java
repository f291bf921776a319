package com.alvebex.yunshisheng.model;

public class BindLoginModel {
}
