package com.alvebex.yunshisheng.login;

import static com.alvebex.yunshisheng.TestHost.await;
import static com.alvebex.yunshisheng.TestHost.click;
import static com.alvebex.yunshisheng.TestHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alvebex.yunshisheng.MainActivity;
import com.alvebex.yunshisheng.R;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.mine.SettingActivity;
import com.alvebex.yunshisheng.model.BasicModel;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.json.JSONObject;
import stub.server.User;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private static int next = 1000;

    @BeforeClass
    public static void start() {
        server();
    }

    @Before
    public void device() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static String newPhone() {
        return "1380000" + (next++);
    }

    /** The last text-message code the console shows for the phone. */
    private static String sms(String phone) {
        List<String> log = server().log();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith("SMS code for " + phone + ": ")) return log.get(i).substring(log.get(i).lastIndexOf(' ') + 1);
        }
        throw new AssertionError("no code for " + phone);
    }

    private static String post(String path, String... kv) throws Exception {
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        Request r = new Request.Builder().url("http://127.0.0.1:" + server().port() + path).post(b.build()).build();
        return new OkHttpClient().newCall(r).execute().body().string();
    }

    /** Step one of a registration made on another phone: the account has a password, no profile yet. */
    private static void stepOne(String phone, String pwd) throws Exception {
        post("/public/api/User/sendRegistMsg", "phone", phone);
        post("/public/api/User/doRegistStepOne", "phone", phone, "code", sms(phone), "pwd", pwd, "pwdV", pwd, "login_status", "0");
    }

    /** A whole registration made on another phone, with the chat account step two makes. */
    private static void account(String phone, String pwd) throws Exception {
        stepOne(phone, pwd);
        post("/public/api/User/doRegistStepTwo", "phone", phone, "nickname", "小" + phone.substring(7), "sex", "2", "age", "30",
                "lear_type", "1", "teach_type", "0");
        EMClient.getInstance().createAccount(phone, "123456");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tapText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static LoginActivity loginScreen() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static LoginActivity logIn(String phone, String pwd) {
        LoginActivity screen = loginScreen();
        type(screen, R.id.et_phone, phone);
        type(screen, R.id.et_psd, pwd);
        click(screen.findViewById(R.id.checkbox_agree));
        tapText(screen, "登录");
        return screen;
    }

    private static Intent nextStarted(Activity a) {
        Intent[] got = new Intent[1];
        await(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
        return got[0];
    }

    @Test
    public void loginChecksItsFieldsAndStoresTheSession() throws Exception {
        String phone = newPhone();
        account(phone, "secret1");
        LoginActivity screen = loginScreen();
        tapText(screen, "登录");
        assertEquals("请先勾选同意《用户协议》、《隐私政策》", toast());
        click(screen.findViewById(R.id.checkbox_agree));
        tapText(screen, "登录");
        assertEquals("请输入账号/手机号", toast());
        type(screen, R.id.et_phone, phone);
        tapText(screen, "登录");
        assertEquals("请输入您的密码", toast());

        type(screen, R.id.et_psd, "wrong1");
        tapText(screen, "登录");
        await(() -> "密码错误".equals(toast()));
        assertEquals("", WanLHApp.get().getTOKEN());
        assertFalse(screen.isFinishing());

        click(screen.findViewById(R.id.tv_actor));
        assertEquals("我想学", ((TextView) screen.findViewById(R.id.tv_actor)).getText().toString());
        type(screen, R.id.et_psd, "secret1");
        click(screen.findViewById(R.id.activity_login_check_tv));
        tapText(screen, "登录");
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        User u = server().store().userByToken(WanLHApp.get().getTOKEN());
        assertEquals(phone, u.phone());
        assertEquals("2", u.role());
        assertEquals("2", WanLHApp.get().getRole());
        assertEquals(phone, WanLHApp.get().getPhone());
        assertEquals("小" + phone.substring(7), WanLHApp.get().getNickname());
        await(() -> phone.equals(EMClient.getInstance().getCurrentUser()));

        WanLHApp.get().loginOut();
        LoginActivity again = loginScreen();
        assertEquals(phone, ((EditText) again.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("secret1", ((EditText) again.findViewById(R.id.et_psd)).getText().toString());
    }

    @Test
    public void weChatAndQqSayTheyAreMissingAndTheServersAnswersLeadOn() throws Exception {
        LoginActivity screen = loginScreen();
        click(screen.findViewById(R.id.iv_wx));
        assertEquals("请先勾选同意《用户协议》、《隐私政策》", toast());
        click(screen.findViewById(R.id.checkbox_agree));
        click(screen.findViewById(R.id.iv_wx));
        assertEquals("您还未安装微信客户端", toast());
        click(screen.findViewById(R.id.iv_qq));
        assertEquals("QQ登录失败：未安装QQ客户端", toast());

        // WeChat's answer as its entry screen broadcasts it: a code for an openId no phone is bound to yet
        screen.sendBroadcast(wxCode("wx-open-1"));
        Intent bind = nextStarted(screen);
        assertEquals(RegisterActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("绑定手机", bind.getStringExtra("title"));
        assertEquals("1", bind.getStringExtra("login_status"));
        assertEquals("wx-open-1", bind.getStringExtra("openId"));

        String phone = newPhone();
        RegisterActivity reg = registerScreen(bind);
        fillStepOne(reg, phone, "secret2", "secret2");
        click(reg.findViewById(R.id.bt_next));
        await(() -> "绑定成功".equals(toast()));
        assertTrue(reg.isFinishing());

        screen.sendBroadcast(wxCode("wx-open-1"));
        Intent complete = nextStarted(screen);
        assertEquals(RegisterSecondStepActivity.class.getName(), complete.getComponent().getClassName());
        assertEquals(phone, complete.getStringExtra("phone"));

        post("/public/api/User/doRegistStepTwo", "phone", phone, "nickname", "微信用户", "sex", "1", "age", "20",
                "lear_type", "1", "teach_type", "0");
        screen.sendBroadcast(wxCode("wx-open-1"));
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals(phone, server().store().userByToken(WanLHApp.get().getTOKEN()).phone());
        assertEquals("微信用户", WanLHApp.get().getNickname());

        screen.qqLogin("qq-open-1");
        Intent qqBind = nextStarted(screen);
        assertEquals("2", qqBind.getStringExtra("login_status"));
        assertEquals("qq-open-1", qqBind.getStringExtra("openId"));
    }

    private static Intent wxCode(String openId) throws Exception {
        String code = new JSONObject(post("/wx/authorize", "openid", openId)).getJSONObject("data").getString("code");
        return new Intent(LoginActivity.WX_ACTION).putExtra("code", code);
    }

    private static RegisterActivity registerScreen(Intent intent) {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        click(consent.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(consent.isShowing());
        return reg;
    }

    private static void fillStepOne(RegisterActivity reg, String phone, String pwd, String pwdV) {
        type(reg, R.id.et_phone, phone);
        click(reg.findViewById(R.id.tv_msg));
        await(() -> !reg.findViewById(R.id.tv_msg).isClickable());
        type(reg, R.id.et_verify, sms(phone));
        type(reg, R.id.et_pass_wd, pwd);
        type(reg, R.id.et_pass_wd2, pwdV);
    }
}
