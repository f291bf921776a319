/*
 * Signs a user in by phone and password, or through WeChat or QQ, under the role held in type.
 * Password login sends phone, password and type to the HTTP service. QQ login takes an openid from
 * loginListener, and WeChat login takes an auth code from a broadcast; both send it with type
 * through LoginUtil. A successful reply stores the token and profile through WanLHApp.loginIn,
 * signs in to the chat server with initIM and opens MainActivity. A QQ or WeChat reply with code
 * 401 or 402 opens a bind-phone or complete-profile screen instead.
 */
package com.alvebex.yunshisheng.login;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.alvebex.yunshisheng.MainActivity;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseActivity;
import com.alvebex.yunshisheng.common.base.BaseSubscriber;
import com.alvebex.yunshisheng.model.BasicModel;
import com.alvebex.yunshisheng.model.BindLoginModel;
import com.alvebex.yunshisheng.model.LoginModel;
import com.alvebex.yunshisheng.util.JsonUtil;
import com.alvebex.yunshisheng.util.LoginUtil;
import com.alvebex.yunshisheng.util.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_psd)
    EditText etPsd;
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    @BindView(R.id.tv_actor)
    TextView tvActor;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    /**
     * Role sent with every login request. Only the tv_actor toggle changes it: "1" goes with the
     * student avatar and "2" with the teacher avatar. It starts at "1".
     */
    String type = "1";
    @BindView(R.id.activity_login_check_tv)
    TextView loginCheckIv;
    @BindView(R.id.checkbox_agree)
    CheckBox checkAgree;
    /**
     * Tracks the selected state of the remember-password view: 1 after the current phone and
     * password were saved, 0 otherwise. Any edit to either field resets it to 0, so the next tap
     * saves the new values.
     */
    int rememberState = 0;

    /**
     * The same id both creates and registers the WeChat API in onCreate.
     */
    private static final String APP_ID = "WECHAT_APP_ID";

    /**
     * The receiver reads the WeChat auth code from the "code" extra of a broadcast with this
     * action.
     */
    public static final String WX_ACTION = "wx.finish.get.code";
    /**
     * Registered in onCreate and unregistered in onDestroy, so a code is handled only while this
     * activity exists. An empty or missing code is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && WX_ACTION.equals(intent.getAction())) {
                String code = intent.getStringExtra("code");
                if(!TextUtils.isEmpty(code)){
                    wxLogin(code);
                }
            }
        }
    };

    /**
     * Gets the QQ sign-in result, both from Tencent.login and from the results forwarded in
     * onActivityResult.
     */
    private IUiListener loginListener = new IUiListener() {

        @Override
        public void onError(UiError error) {
            toast(error.errorDetail);
        }

        @Override
        public void onComplete(Object response) {
            // optString returns an empty string when openid is absent, so no login request is sent
            // without an id.
            uniqueCode = ((JSONObject) response).optString("openid");
            if (!TextUtils.isEmpty(uniqueCode)) {
                qqLogin(uniqueCode);
            }
            // The token and expiry are read after the login request has already started. getString
            // throws on a missing key, and that is only logged.
            try {
                token = ((JSONObject) response).getString("access_token");
                expires_in = ((JSONObject) response).getString("expires_in");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel() {
        }
    };


    /**
     * Values from the last QQ onComplete. uniqueCode is the openid passed to qqLogin.
     */
    String expires_in;
    String token;
    String uniqueCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A guest keeps the last user's model but has no token, and still signs in here.
        if (WanLHApp.get().getUserModel() != null && !TextUtils.isEmpty(WanLHApp.get().getTOKEN())) {
            launch(MainActivity.class);
            finish();
        }
        EventBus.getDefault().post(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding has to follow setContentView, because it finds the annotated views in the
        // inflated layout. Every field and click handler used below depends on it.
        ButterKnife.bind(this);
        // 将该app注册到微信
        mWxApi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        mWxApi.registerApp(APP_ID);

        setTipText();
        // Asks for camera and write-settings access one permission at a time. A denial is only
        // read into a local value and does not block sign-in.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.CAMERA,Manifest.permission.WRITE_SETTINGS)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {

                        if (!permission.granted) {
                            boolean showRationale = permission.shouldShowRequestPermissionRationale;
                        }
                    }
                });
        // Checking the eye box shows the password as plain text, and unchecking it masks the
        // password again. Both input types keep TYPE_CLASS_TEXT.
        cbEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    etPsd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPsd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WX_ACTION);
        registerReceiver(receiver, intentFilter);

        // Saved credentials are restored before the text watchers are attached. Otherwise filling
        // the fields here would fire afterTextChanged and clear the remembered state at once.
        isRemeberPassword();

        // Editing the phone deselects remember-password, because the saved pair no longer matches
        // what is typed.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                loginCheckIv.setSelected(false);
                rememberState = 0;
            }
        });
        // Same reset for the password field.
        etPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                loginCheckIv.setSelected(false);
                rememberState = 0;
            }
        });
    }

    /**
     * Builds the agreement label "已阅读并同意《用户协议》和《隐私政策》". Each title is a clickable span drawn in
     * blue with no underline. Tapping a title opens RegisterAgreementActivity, with "0" for the
     * first title and "1" for the second.
     */
    private void setTipText() {
        SpannableStringBuilder ssb = new SpannableStringBuilder("《用户协议》");
        SpannableStringBuilder ssb2 = new SpannableStringBuilder("《隐私政策》");
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RegisterAgreementActivity.startActivity(LoginActivity.this,"0");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
            }
        }, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RegisterAgreementActivity.startActivity(LoginActivity.this,"1");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
            }
        }, 0, ssb2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkAgree.append("已阅读并同意");
        checkAgree.append(ssb);
        checkAgree.append("和");
        checkAgree.append(ssb2);
        checkAgree.append(" ");
        // A transparent highlight hides the press color that LinkMovementMethod would draw over
        // the tapped span.
        checkAgree.setHighlightColor(getResources().getColor(R.color.transparent));
        // Without this movement method the ClickableSpans get no clicks.
        checkAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Fills the phone and password fields from the private "user" preferences, using empty strings
     * when nothing is saved. It also sets the view's selection and rememberState from the stored
     * flag.
     */
    private void isRemeberPassword() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        String name = sharedPreferences.getString("name", "");
        String psw = sharedPreferences.getString("psw", "");
        boolean flag = sharedPreferences.getBoolean("flag", false);
        etPhone.setText(name);
        etPsd.setText(psw);
        loginCheckIv.setSelected(flag);
        rememberState = flag ? 1 : 0;
    }

    /**
     * Toggles remembering on rememberState. At 0 it saves the current phone, password and a true
     * flag, then sets the state to 1. At 1 it overwrites them with empty strings and false.
     * Example: the fields hold "12345" and "abc" with state 0; a tap saves both and sets state 1.
     * Typing one more digit resets the state to 0 without touching the stored values, so the next
     * tap saves "123456" rather than clearing.
     */
    private void isSelectRemeberPassword() {
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (rememberState == 0) {
            //记住密码
            loginCheckIv.setSelected(true);
            rememberState = 1;
            editor.putString("name", etPhone.getText().toString());
            editor.putString("psw", etPsd.getText().toString());
            editor.putBoolean("flag", true);
        } else {
            loginCheckIv.setSelected(false);
            rememberState = 0;
            editor.putString("name", "");
            editor.putString("psw", "");
            editor.putBoolean("flag", false);
        }
        // commit writes synchronously, so the values are stored before the method returns.
        editor.commit();
    }

    /**
     * Stops at the first failed check and shows a toast: agreement unticked, then empty phone,
     * then empty password. The inputs are trimmed, so input of only spaces counts as empty.
     */
    public void login(View view) {
        if (!checkAgree.isChecked()){
            ToastUtils.showToast("请先勾选同意《用户协议》、《隐私政策》");
            return;
        }
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast("请输入账号/手机号");
            return;
        }
        String psd = etPsd.getText().toString().trim();
        if (TextUtils.isEmpty(psd)) {
            toast("请输入您的密码");
            return;
        }
        // loginIn has to run before initIM, which signs in to chat with WanLHApp.get().getPhone().
        // Here the typed phone is stored, not one from the reply.
        getHttpService().login(phone, psd, type).compose(apply()).subscribe(new BaseSubscriber<BasicModel<LoginModel>>() {
            @Override
            protected void onDoNext(BasicModel<LoginModel> model) {
                WanLHApp.get().loginIn(model.getData().getTOKEN(), phone, type, model.getData().getNickname(), model.getData().getHead_pic());
                initIM();
                launch(MainActivity.class);
                finish();
            }
        });

    }

    /**
     * Sends the QQ openid and role through LoginUtil, then parses the raw JSON reply on a new
     * thread. Code "200" completes login like the password path, but uses the phone from the
     * reply. Any other code passes the "data" field to setErrorCode with status "2". A parse
     * failure is only logged.
     */
    public void qqLogin(String uniqueCode) {
        LoginUtil.qqLogin(uniqueCode, type).compose(apply()).subscribe(new BaseSubscriber<String>() {

            @Override
            public void onNext(String s) {
                super.onNext(s);
            }

            @Override
            protected void onDoNext(String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String code;
                        try {
                            code = JsonUtil.getStringFieldValue(response, "code");
                            String message = JsonUtil.getStringFieldValue(response, "message");
                            if (code.equals("200")) {
                                BindLoginModel model = new Gson().fromJson(
                                        response,
                                        BindLoginModel.class);
                                WanLHApp.get().loginIn(model.getData().getTOKEN(),model.getData().getPhone(), type, model.getData().getNickname(), model.getData().getHead_pic());
                                initIM();
                                launch(MainActivity.class);
                                finish();
                            } else {
                                String   data = JsonUtil.getStringFieldValue(response, "data");
                                setErrorCode(code, data, "2");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Works like qqLogin for the WeChat auth code delivered by the receiver. A non-200 reply goes
     * to setErrorCode with status "1".
     */
    public void wxLogin(String data) {
        LoginUtil.wxLogin(data, type).compose(apply()).subscribe(new BaseSubscriber<String>() {

            @Override
            public void onNext(String s) {
                super.onNext(s);
            }

            @Override
            protected void onDoNext(String response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String code;
                        try {
                            code = JsonUtil.getStringFieldValue(response, "code");
                            String message = JsonUtil.getStringFieldValue(response, "message");
                            if (code.equals("200")) {
                                //  完全登陆
                                BindLoginModel model = new Gson().fromJson(
                                        response,
                                        BindLoginModel.class);
                                WanLHApp.get().loginIn(model.getData().getTOKEN(),model.getData().getPhone(), type, model.getData().getNickname(), model.getData().getHead_pic());
                                initIM();
                                launch(MainActivity.class);
                                finish();
                            } else {
                                String data = JsonUtil.getStringFieldValue(response, "data");
                                setErrorCode(code, data, "1");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Code 401 opens registration as a bind-phone screen. It passes data as openId and the status
     * of the source: "1" from WeChat, "2" from QQ (the register button uses "0"). Code 402 opens
     * the second registration step with data as the phone. Any other code leaves the user here
     * with no message.
     */
    private void setErrorCode(String code, String data, String status) {
        if (code.equals("401")) {
            //  跳转绑定手机页面
            startActivity(new Intent(LoginActivity.this, RegisterActivity.class)
                    .putExtra("title", "绑定手机")
                    .putExtra("login_status", status)
                    .putExtra("openId", data));
        } else if ("402".equals(code)) {
            startActivity(new Intent(LoginActivity.this, RegisterSecondStepActivity.class)
                    .putExtra("title", "完善信息")
                    .putExtra("phone", data));
        }
    }

    /**
     * Signs in to the chat server with the phone stored by loginIn. On success it loads groups and
     * conversations. A failure is only logged, and the callers open MainActivity whatever the
     * outcome.
     */
    private void initIM() {
        // 登录环信IM服务器
        EMClient.getInstance().login(WanLHApp.get().getPhone(), "123456", new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();//初始化加载所有的群组
                EMClient.getInstance().chatManager().loadAllConversations();//加载所有的聊天对话
                Log.d("main", "登录聊天服务器成功！");

            }

            @Override
            public void onError(int code, String error) {
                Log.d("main", "登录聊天服务器失败！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * Handles clicks on the six bound views. The QQ and WeChat cases return early while the
     * agreement box is unticked.
     */
    @OnClick({R.id.tv_forget_password, R.id.tv_register, R.id.tv_actor, R.id.iv_qq, R.id.iv_wx, R.id.activity_login_check_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_password:
                launch(ForgetPasswordActivity.class);
                break;
            case R.id.tv_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class)
                        .putExtra("login_status", "0"));
                break;
            case R.id.tv_actor:
                // Example: with the label "我想学", a tap sets it to "我能教", type "1" and the student
                // avatar. The next tap sets "我想学", type "2" and the teacher avatar.
                if (tvActor.getText().toString().equals("我想学")) {
                    tvActor.setText("我能教");
                    type = "1";
                    civAvatar.setImageResource(R.mipmap.ic_student_avatar);
                } else {
                    tvActor.setText("我想学");
                    type = "2";
                    civAvatar.setImageResource(R.mipmap.ic_teacher_avatar);
                }
                break;
            case R.id.iv_wx:
                if (!checkAgree.isChecked()){
                    ToastUtils.showToast("请先勾选同意《用户协议》、《隐私政策》");
                    return;
                }
                //  微信登录
                wxLogin();
                break;
            case R.id.iv_qq:
                if (!checkAgree.isChecked()){
                    ToastUtils.showToast("请先勾选同意《用户协议》、《隐私政策》");
                    return;
                }
                //  qq登录
                if (mTencent == null) {
                    mTencent = Tencent.createInstance("QQ_APP_ID", getApplicationContext());
                    if (!mTencent.isSessionValid()) {
                        mTencent.login(this, "all", loginListener);
                    }
                } else {
                    if (!mTencent.isSessionValid()) {
                        mTencent.login(this, "all", loginListener);
                    }
                }
                break;
            case R.id.activity_login_check_tv:
                isSelectRemeberPassword();
                break;
        }
    }

    
    /**
     * Static, so the QQ and WeChat handles outlive this activity instance. mWxApi is recreated in
     * every onCreate.
     */
    public static Tencent mTencent;
    public static IWXAPI mWxApi;

    /**
     * Asks the installed WeChat client for authorization with the user-info scope. The result is
     * not returned here; the receiver above expects the code as a WX_ACTION broadcast.
     */
    public void wxLogin() {
        if (!mWxApi.isWXAppInstalled()) {
            toast("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        mWxApi.sendReq(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ 登录的返回结果交给 loginListener 处理
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        // For request code 10100 with one of the three listed result codes, the data is also given
        // to handleResultData with the same listener.
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, loginListener);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate, so it stops getting WX_ACTION broadcasts
        // after this activity is destroyed.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
