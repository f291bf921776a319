/*
 * First registration step: it collects a phone, a verification code and a password typed twice,
 * checks them on the device, and posts them together with the caller's login_status and an
 * optional openId. A consent dialog that cannot be cancelled appears on creation, and the
 * agreement link opens RegisterAgreementActivity with type "0". getMsg asks the server, through
 * sendRegistMsg, to send a message to the phone and then starts a 60-second countdown. Its
 * remaining value is kept in countdownSeconds so that onResume can continue the display on tvMsg.
 * A server code of "200" opens the second step for a result under request code 1.
 */
package com.alvebex.yunshisheng.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.util.ViewUtil;
import com.alvebex.yunshisheng.view.TitleBar;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 注册(第一步)
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.et_pass_wd)
    EditText etPassWd;
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    @BindView(R.id.et_pass_wd2)
    EditText etPassWd2;
    @BindView(R.id.cb_eye2)
    CheckBox cbEye2;
    @BindView(R.id.bt_next)
    TextView btNext;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_have)
    TextView tvHave;
    @BindView(R.id.activity_register_select_tv)
    TextView registerSelectTv;
    @BindView(R.id.activity_register_agreement_book_tv)
    TextView agreementBookTv;
    /**
     * Seconds left on the resend countdown. Both getMsg's timer and onResume's timer write it on
     * every tick, so a resumed screen continues from the last recorded value instead of starting
     * again from 60.
     */
    int countdownSeconds;
    private String openId;
    /**
     * Caller-supplied extra that is added to every step-one request. openId, below, is added only
     * when it is non-empty.
     */
    private String login_status;
    private AlertDialog.Builder builder;
    /**
     * Agreement kind passed to RegisterAgreementActivity. There, "0" sets the user-agreement title
     * and any other value sets the privacy-policy title.
     */
    private String type = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // The consent dialog appears before any input is possible, and declining it finishes this
        // activity.
        dialogWindows();
        findViewById(R.id.tv_have).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An optional "title" extra replaces the title bar text; a null or empty value keeps the
        // layout's own title.
        String tl = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(tl)) {
            titleBar.setTitle(tl);
        }

        login_status = getIntent().getStringExtra("login_status");
        openId = getIntent().getStringExtra("openId");

        // The checkbox switches the first password field between plain text and masked
        // input.
        cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPassWd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPassWd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        cbEye2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPassWd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPassWd2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        agreementBookTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "0";
                startActivity(new Intent(RegisterActivity.this, RegisterAgreementActivity.class)
                    .putExtra("type", type));
            }
        });
    }

    /**
     * Reads the phone from et_phone, not from the view passed in. The passed view is only the
     * button whose state and label the countdown drives. An empty phone shows a toast and sends no
     * request.
     */
    public void getMsg(final View view) {
        String phone = ((TextView) findViewById(R.id.et_phone)).getText().toString().trim();
        Log.d("TAG", "getMsg: " + phone);
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        getHttpService().sendRegistMsg(phone)
                .compose(this.<BasicModel>apply())
                .subscribe(new BaseSubscriber<BasicModel>() {
                    @Override
                    protected void onDoNext(BasicModel userModel) {
                        // The button is locked only after a successful response: it stays
                        // unclickable and selected until the countdown reaches zero.
                        view.setClickable(false);
                        view.setSelected(true);
                        LifecycleTransformer lifecycleTransformer = bindToLifecycle();
                        ViewUtil.countdown(60)
                                .compose(lifecycleTransformer)
                                .subscribe(new BaseSubscriber<Integer>() {
                                    @Override
                                    protected void onDoNext(Integer integer) {
                                        // Each tick stores the remaining seconds and frees the
                                        // button at zero or below. For example, 42 shows "获取校准码
                                        // 42", and at exactly 0 the label drops the number.
                                        countdownSeconds = integer;
                                        if (integer <= 0) {
                                            view.setClickable(true);
                                            view.setSelected(false);
                                        }
                                        ((TextView) view).setText("获取校准码 " + (integer == 0 ? "" : String.valueOf(integer)));
                                    }
                                });
                    }
                });
    }

    private void dialogWindows() {
        builder = new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle("温馨提示")
                .setMessage("欢迎使用鸿鹄志APP，鸿鹄志APP非常重视您的隐私和个人信息保护。在您使用鸿鹄志APP之前，请认真阅读《用户协议》及《隐私政策》，您同意并接受全部条款后方可使用鸿鹄志APP")
                .setPositiveButton("同意并继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining closes the registration screen along with the dialog.
                        finish();
                        dialog.dismiss();
                    }
                });
        // Because the dialog cannot be cancelled, back and outside taps cannot skip the choice;
        // only the two buttons close it.
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the tvMsg countdown from the stored countdownSeconds, so an interrupted
        // countdown continues from its last value. bindToLifecycle ties the ticks to the activity
        // so they stop with the screen.
        LifecycleTransformer lifecycleTransformer = bindToLifecycle();
        ViewUtil.countdown(countdownSeconds)
                .compose(lifecycleTransformer)
                .subscribe(new BaseSubscriber<Integer>() {
                    @Override
                    protected void onDoNext(Integer integer) {
                        countdownSeconds = integer;
                        if (integer <= 0) {
                            tvMsg.setClickable(true);
                            tvMsg.setSelected(false);
                        }
                        tvMsg.setText("获取校准码 " + (integer == 0 ? "" : String.valueOf(integer)));
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) { //第二步返回结果为1时关闭此页面
            finish();
        }
    }

    @Override
    @OnClick(R.id.bt_next)
    public void onClick(View view) {
        // The view is compared with btNext because this method is also the activity's
        // View.OnClickListener.
        if (view == btNext) {
            // Fields are checked in the order phone, code, password, repeat. The first failure
            // shows one toast and returns, discarding the partly filled map, so nothing is sent.
            Map<String, RequestBody> params = new HashMap<>();
            final String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                toast("请输入账号/手机号");
                return;
            }
            params.put("phone", toRequestBody(phone));
            String code = etVerify.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                toast("请输入验证码");
                return;
            }
            params.put("code", toRequestBody(code));
            String pwd = etPassWd.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                toast("请输入您的密码");
                return;
            }
            params.put("pwd", toRequestBody(pwd));
            String pwdV = etPassWd2.getText().toString().trim();
            // Both passwords are compared after trimming, so "abc " and "abc" count as equal. An
            // empty repeat always fails here, because pwd is already known to be non-empty.
            if (!pwd.equals(pwdV)) {
                toast("两次密码输入不一致");
                return;
            }
            params.put("pwdV", toRequestBody(pwdV));
            params.put("login_status", toRequestBody(login_status));
            if (!TextUtils.isEmpty(openId)) {
                params.put("openId", toRequestBody(openId));
            }
            getHttpService().doRegistStepOne(params)
                    .compose(this.<BasicModel>apply())
                    .subscribe(new BaseSubscriber<BasicModel>(this) {
                        @Override
                        protected void onDoNext(BasicModel basicModel) {
                            // "200" opens step two, carrying the phone, under request code 1,
                            // which onActivityResult checks. "201" shows a binding-success toast
                            // and closes this screen. Any other code leaves the screen as it is.
                            if (basicModel.getCode().equals("200")) {
                                startActivityForResult(new Intent(RegisterActivity.this,
                                        RegisterSecondStepActivity.class).putExtra("phone", phone), 1);
                            } else if (basicModel.getCode().equals("201")) {
                                toast("绑定成功");
                                finish();
                            }
                        }
                    });
        }
    }
}
