package com.alvebex.yunshisheng.model;

public class WithdrawDetailModel {
}
