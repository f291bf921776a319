package com.alvebex.yunshisheng.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.util.ViewUtil;
import com.alvebex.yunshisheng.view.TitleBar;

/**
 * 忘记密码：手机号 + 短信校准码 + 新密码
 */
public class ForgetPasswordActivity extends BaseActivity {
    TextView tvMsg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ((TitleBar) findViewById(R.id.title_bar)).setTitle("忘记密码");
        tvMsg = findViewById(R.id.tv_msg);
        tvMsg.setOnClickListener(v -> getMsg());
        findViewById(R.id.bt_sure).setOnClickListener(v -> submit());
    }

    private void getMsg() {
        String phone = getTextStr(R.id.et_phone);
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        getHttpService().sendForgetMsg(phone).compose(this.<BasicModel>apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel model) {
                        tvMsg.setClickable(false);
                        ViewUtil.countdown(60).compose(ForgetPasswordActivity.this.<Integer>bindToLifecycle()).subscribe(new BaseSubscriber<Integer>() {
                            @Override
                            protected void onDoNext(Integer s) {
                                tvMsg.setClickable(s <= 0);
                                tvMsg.setText("获取校准码 " + (s == 0 ? "" : String.valueOf(s)));
                            }
                        });
                    }
                });
    }

    private void submit() {
        String phone = getTextStr(R.id.et_phone);
        String code = getTextStr(R.id.et_verify);
        String pwd = getTextStr(R.id.et_pass_wd);
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
        } else if (TextUtils.isEmpty(code)) {
            toast("请输入验证码");
        } else if (TextUtils.isEmpty(pwd)) {
            toast("请输入新密码");
        } else if (!pwd.equals(getTextStr(R.id.et_pass_wd2))) {
            toast("两次密码输入不一致");
        } else {
            getHttpService().forget_pwd(phone, pwd, code).compose(this.<BasicModel>apply())
                    .subscribe(new BaseSubscriber<BasicModel>(this) {
                        @Override
                        protected void onDoNext(BasicModel model) {
                            toast(model.getMessage());
                            if ("200".equals(model.getCode())) {
                                finish();
                            }
                        }
                    });
        }
    }
}
