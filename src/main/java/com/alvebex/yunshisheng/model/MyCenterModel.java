package com.alvebex.yunshisheng.model;

public class MyCenterModel {
}
