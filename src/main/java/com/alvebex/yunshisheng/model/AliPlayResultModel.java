package com.alvebex.yunshisheng.model;

/** Alipay's "result" JSON; callers only test that it parses. */
public class AliPlayResultModel {
}
