package com.alvebex.yunshisheng.model;

public class OrderInfoModel {
}
