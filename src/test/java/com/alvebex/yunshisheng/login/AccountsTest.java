/*
 * Drives the account screens under Robolectric against the stub server: password login with its
 * remembered password, WeChat and QQ sign-in leading to phone binding or to step two, both
 * registration steps, password reset by text-message code, and logout, including logout forced
 * through the chat connection listener. Helpers post to the stub server with OkHttp to set up
 * accounts as another phone would, read verification codes from the server log, and tap views by
 * id or by visible text. Each test takes a new phone from a static counter so that accounts from
 * earlier tests don't clash, while WanLHApp's session and the single EMClient carry over between
 * tests.
 */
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
import android.os.Bundle;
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
import com.alvebex.yunshisheng.wxapi.WXEntryActivity;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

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
    /**
     * Static, so numbers keep growing across all tests of a run and each call gives an unused
     * phone.
     */
    private static int next = 1000;

    @BeforeClass
    public static void start() {
        // Called once for the class; the helpers call server() again to reach its log, port and
        // store.
        server();
    }

    @Before
    public void device() {
        // Runs before every test so the login, main and map screens find camera, settings and
        // location permissions already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_SETTINGS,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static String newPhone() {
        // With next at 1000 this gives 13800001000, eleven digits; phone.substring(7) is then
        // 1000, which account uses in the nickname.
        return "1380000" + (next++);
    }

    /** The last text-message code the console shows for the phone. */
    private static String sms(String phone) {
        List<String> log = server().log();
        // Walks the log from the newest entry back, so when a phone was sent several codes the
        // latest one is returned. The code is the text after the line's last space, and an
        // AssertionError is thrown if no line matches.
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith("SMS code for " + phone + ": ")) return log.get(i).substring(log.get(i).lastIndexOf(' ') + 1);
        }
        throw new AssertionError("no code for " + phone);
    }

    private static String post(String path, String... kv) throws Exception {
        FormBody.Builder b = new FormBody.Builder();
        // kv holds alternating names and values, so it must have an even number of entries.
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        Request r = new Request.Builder().url("http://127.0.0.1:" + server().port() + path).post(b.build()).build();
        return new OkHttpClient().newCall(r).execute().body().string();
    }

    /** Step one of a registration made on another phone: the account has a password, no profile yet. */
    private static void stepOne(String phone, String pwd) throws Exception {
        // The code has to be sent first so that sms(phone) finds it in the log; login_status 0 is
        // the value the plain register screen also carries.
        post("/public/api/User/sendRegistMsg", "phone", phone);
        post("/public/api/User/doRegistStepOne", "phone", phone, "code", sms(phone), "pwd", pwd, "pwdV", pwd, "login_status", "0");
    }

    /** A whole registration made on another phone, with the chat account step two makes. */
    private static void account(String phone, String pwd) throws Exception {
        stepOne(phone, pwd);
        // The nickname is the prefix plus the digits after the seventh, e.g. 小1000 for
        // 13800001000, which the login test expects back from WanLHApp.
        post("/public/api/User/doRegistStepTwo", "phone", phone, "nickname", "小" + phone.substring(7), "sex", "2", "age", "30",
                "lear_type", "1", "teach_type", "0");
        // The chat account uses the phone as its name, which is what the tests later await as
        // EMClient's current user.
        EMClient.getInstance().createAccount(phone, "123456");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tapText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches displayed labels, not ids, and clicks the first match; it throws
        // IndexOutOfBoundsException when no view shows the text.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
    }

    private static String toast() {
        // Only the most recent toast is returned, so each check sees just the last message shown.
        return ShadowToast.getTextOfLatestToast();
    }

    private static LoginActivity loginScreen() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idles the main looper so work posted during setup has run before the test reads the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static LoginActivity logIn(String phone, String pwd) {
        LoginActivity screen = loginScreen();
        type(screen, R.id.et_phone, phone);
        type(screen, R.id.et_psd, pwd);
        click(screen.findViewById(R.id.checkbox_agree));
        // Only submits; callers await the outcome themselves, since the login answer comes from
        // the server.
        tapText(screen, "登录");
        return screen;
    }

    private static Intent nextStarted(Activity a) {
        Intent[] got = new Intent[1];
        // Polls until the activity has started another one; the one-slot array carries the intent
        // out of the lambda.
        await(() -> (got[0] = shadowOf(a).getNextStartedActivity()) != null);
        return got[0];
    }

    @Test
    public void loginChecksItsFieldsAndStoresTheSession() throws Exception {
        String phone = newPhone();
        account(phone, "secret1");
        LoginActivity screen = loginScreen();
        // Tapping with nothing entered shows the order of checks: the agreement first, then the
        // phone, then the password, each with its own toast.
        tapText(screen, "登录");
        assertEquals("请先勾选同意《用户协议》、《隐私政策》", toast());
        click(screen.findViewById(R.id.checkbox_agree));
        tapText(screen, "登录");
        assertEquals("请输入账号/手机号", toast());
        type(screen, R.id.et_phone, phone);
        tapText(screen, "登录");
        assertEquals("请输入您的密码", toast());

        // A wrong password gets the server's error toast, the token stays empty and the screen
        // stays open.
        type(screen, R.id.et_psd, "wrong1");
        tapText(screen, "登录");
        await(() -> "密码错误".equals(toast()));
        assertEquals("", WanLHApp.get().getTOKEN());
        assertFalse(screen.isFinishing());

        // Switches the role label before logging in; the login that follows leaves role 2 both on
        // the server's user and in WanLHApp.
        click(screen.findViewById(R.id.tv_actor));
        assertEquals("我想学", ((TextView) screen.findViewById(R.id.tv_actor)).getText().toString());
        type(screen, R.id.et_psd, "secret1");
        // Ticks the option that, as the checks after logout show, keeps the password for the next
        // login screen.
        click(screen.findViewById(R.id.activity_login_check_tv));
        tapText(screen, "登录");
        // A good login starts MainActivity and finishes the login screen, and the stored token
        // maps to this phone's user on the server.
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
        User u = server().store().userByToken(WanLHApp.get().getTOKEN());
        assertEquals(phone, u.phone());
        assertEquals("2", u.role());
        assertEquals("2", WanLHApp.get().getRole());
        assertEquals(phone, WanLHApp.get().getPhone());
        assertEquals("小" + phone.substring(7), WanLHApp.get().getNickname());
        // Chat sign-in completes asynchronously, so the test waits until EMClient reports this
        // phone.
        await(() -> phone.equals(EMClient.getInstance().getCurrentUser()));

        WanLHApp.get().loginOut();
        // A fresh login screen after loginOut is filled with the saved phone and password.
        LoginActivity again = loginScreen();
        assertEquals(phone, ((EditText) again.findViewById(R.id.et_phone)).getText().toString());
        assertEquals("secret1", ((EditText) again.findViewById(R.id.et_psd)).getText().toString());
        type(again, R.id.et_psd, "secret9");
        // The option shows unselected on this new screen even though a password was saved; ticking
        // it saves the password now typed, so a further screen shows secret9.
        assertFalse(again.findViewById(R.id.activity_login_check_tv).isSelected());
        click(again.findViewById(R.id.activity_login_check_tv));
        assertTrue(again.findViewById(R.id.activity_login_check_tv).isSelected());
        assertEquals("secret9", ((EditText) loginScreen().findViewById(R.id.et_psd)).getText().toString());
        click(again.findViewById(R.id.activity_login_check_tv));
        assertFalse(again.findViewById(R.id.activity_login_check_tv).isSelected());
        // Unticking clears the saved password to an empty string under psw in the user
        // preferences, not to a missing key.
        assertEquals("", again.getSharedPreferences("user", Context.MODE_PRIVATE).getString("psw", null));
    }

    @Test
    public void weChatAndQqSayTheyAreMissingAndTheServersAnswersLeadOn() throws Exception {
        LoginActivity screen = loginScreen();
        // Before agreeing, the WeChat tap gets the agreement toast; after agreeing, WeChat and QQ
        // report their clients missing, as neither is installed on the Robolectric device.
        click(screen.findViewById(R.id.iv_wx));
        assertEquals("请先勾选同意《用户协议》、《隐私政策》", toast());
        click(screen.findViewById(R.id.checkbox_agree));
        click(screen.findViewById(R.id.iv_wx));
        assertEquals("您还未安装微信客户端", toast());
        click(screen.findViewById(R.id.iv_qq));
        assertEquals("QQ登录失败：未安装QQ客户端", toast());

        // WeChat's answer to its entry screen: a code for an openId no phone is bound to yet
        weChatAnswers("wx-open-1");
        // The entry screen answers an unbound openId by starting RegisterActivity to bind a phone,
        // carrying login_status 1 and the openId.
        Intent bind = nextStarted(screen);
        assertEquals(RegisterActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("绑定手机", bind.getStringExtra("title"));
        assertEquals("1", bind.getStringExtra("login_status"));
        assertEquals("wx-open-1", bind.getStringExtra("openId"));

        String phone = newPhone();
        // Step one on the bind screen ties the new phone to the openId and finishes with a success
        // toast.
        RegisterActivity reg = registerScreen(bind);
        fillStepOne(reg, phone, "secret2", "secret2");
        click(reg.findViewById(R.id.bt_next));
        await(() -> "绑定成功".equals(toast()));
        assertTrue(reg.isFinishing());

        // The same openId now has a phone but no profile, so its next answer leads to step two for
        // that phone.
        weChatAnswers("wx-open-1");
        Intent complete = nextStarted(screen);
        assertEquals(RegisterSecondStepActivity.class.getName(), complete.getComponent().getClassName());
        assertEquals(phone, complete.getStringExtra("phone"));

        // With the profile completed directly on the server, the third answer logs straight in to
        // MainActivity as that phone and nickname.
        post("/public/api/User/doRegistStepTwo", "phone", phone, "nickname", "微信用户", "sex", "1", "age", "20",
                "lear_type", "1", "teach_type", "0");
        weChatAnswers("wx-open-1");
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals(phone, server().store().userByToken(WanLHApp.get().getTOKEN()).phone());
        assertEquals("微信用户", WanLHApp.get().getNickname());

        // qqLogin is called directly with an openId because no QQ client is present; an unbound
        // openId leads to binding with login_status 2.
        screen.qqLogin("qq-open-1");
        Intent qqBind = nextStarted(screen);
        assertEquals("2", qqBind.getStringExtra("login_status"));
        assertEquals("qq-open-1", qqBind.getStringExtra("openId"));
        String qqPhone = newPhone();
        // Binding is done over HTTP with login_status 2 and the openId; the next QQ login then
        // starts an intent carrying the bound phone.
        post("/public/api/User/sendRegistMsg", "phone", qqPhone);
        post("/public/api/User/doRegistStepOne", "phone", qqPhone, "code", sms(qqPhone), "pwd", "secret7", "pwdV", "secret7",
                "login_status", "2", "openId", "qq-open-1");
        screen.qqLogin("qq-open-1");
        assertEquals(qqPhone, nextStarted(screen).getStringExtra("phone"));
    }

    @Test
    public void registerStepOneChecksItsFieldsAndOpensStepTwo() {
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.tv_register));
        Intent open = shadowOf(login).getNextStartedActivity();
        // The register link passes login_status 0.
        assertEquals("0", open.getStringExtra("login_status"));

        RegisterActivity declined = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
        // Declining the consent dialog the register screen shows on start finishes that screen.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(declined.isFinishing());

        RegisterActivity reg = registerScreen(open);
        // The agreement link opens RegisterAgreementActivity, whose WebView receives the terms
        // through loadDataWithBaseURL, with a matching title.
        click(reg.findViewById(R.id.activity_register_agreement_book_tv));
        RegisterAgreementActivity terms = Robolectric.buildActivity(RegisterAgreementActivity.class,
                shadowOf(reg).getNextStartedActivity()).setup().get();
        WebView page = terms.findViewById(R.id.tv_content);
        await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("用户协议"));
        assertEquals("用户协议", ((TextView) terms.findViewById(R.id.tv_title_text)).getText().toString());

        // Requesting a code with no phone entered gives the phone prompt.
        click(reg.findViewById(R.id.tv_msg));
        assertEquals("请输入手机号", toast());
        String phone = newPhone();
        TestScheduler clock = new TestScheduler();
        // The resend countdown runs on RxJava's computation scheduler, so a TestScheduler is
        // swapped in to move time by hand; the finally block restores the default so later tests
        // don't run on the frozen clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            fillStepOne(reg, phone, "secret3", "secret4");
            // triggerActions runs the first tick without advancing time, so the label reads 60
            // once the main looper idles; advancing 60 seconds runs the countdown out, after which
            // the label loses its number and the view is clickable again.
            clock.triggerActions();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("获取校准码 60", ((TextView) reg.findViewById(R.id.tv_msg)).getText().toString());
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        assertTrue(reg.findViewById(R.id.tv_msg).isClickable());
        assertEquals("获取校准码 ", ((TextView) reg.findViewById(R.id.tv_msg)).getText().toString());
        // Mismatched passwords are reported before any code check with the server.
        click(reg.findViewById(R.id.bt_next));
        assertEquals("两次密码输入不一致", toast());
        String code = sms(phone);
        type(reg, R.id.et_pass_wd2, "secret3");
        // Picks a code sure to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type(reg, R.id.et_verify, code.equals("000000") ? "111111" : "000000");
        click(reg.findViewById(R.id.bt_next));
        await(() -> "验证码错误或已过期".equals(toast()));

        // With the right code, step one opens step two for this phone while the server still holds
        // the account as incomplete.
        type(reg, R.id.et_verify, code);
        click(reg.findViewById(R.id.bt_next));
        Intent second = nextStarted(reg);
        assertEquals(RegisterSecondStepActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(phone, second.getStringExtra("phone"));
        assertFalse(server().store().userByPhone(phone).isComplete());
        // Result code 1 from step two also finishes step one.
        shadowOf(reg).receiveResult(second, 1, null);
        assertTrue(reg.isFinishing());
    }

    @Test
    public void registerStepTwoCompletesTheAccountAndItCanLogIn() throws Exception {
        String phone = newPhone();
        // Only step one is done over HTTP, so the server has the phone and password but no profile
        // for this screen to fill.
        stepOne(phone, "secret5");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), RegisterSecondStepActivity.class).putExtra("phone", phone);
        ActivityController<RegisterSecondStepActivity> c = Robolectric.buildActivity(RegisterSecondStepActivity.class, open).setup();
        RegisterSecondStepActivity step = c.get();
        tapText(step, "完成注册");
        assertEquals("请输入昵称", toast());
        type(step, R.id.et_nickname, "新同学");
        // Waits for the country and study data the screen loads; the country sheet and the study
        // popup use them.
        await(() -> step.countryListInfo != null && step.studyModel != null);
        click(step.findViewById(R.id.activity_register_second_step_ll));
        // The sheet's list must be laid out by hand before getChildAt returns rows; row 1 sets the
        // account label checked next.
        RecyclerView countries = step.bottomSheetDialog.findViewById(R.id.activity_select_country_list_layout_rv);
        layOut(countries);
        click(countries.getChildAt(1));
        assertEquals("美国", ((TextView) step.findViewById(R.id.tv_account)).getText().toString());
        click(step.findViewById(R.id.rb_woman));
        type(step, R.id.et_real_age, "16");

        // A last-known GPS fix is placed in the shadow LocationManager so the map picker can fill
        // in an address, which must come back starting with the province and city.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.1291);
        here.setLongitude(113.2644);
        LocationManager lm = (LocationManager) step.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        click(step.findViewById(R.id.ll_choose_city));
        Intent pick = shadowOf(step).getNextStartedActivity();
        ChooseAddressOnMapActivity map = Robolectric.buildActivity(ChooseAddressOnMapActivity.class, pick).setup().get();
        await(() -> ((TextView) map.findViewById(R.id.tv_address)).length() > 0);
        click(map.findViewById(R.id.tv_confirm));
        // Robolectric does not pass results between activities, so the picker's result code and
        // intent are handed to step two by hand.
        shadowOf(step).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertTrue(((TextView) step.findViewById(R.id.tv_city)).getText().toString().startsWith("广东省广州市"));

        click(step.findViewById(R.id.activity_register_jiguan_ll));
        com.alvebex.yunshisheng.view.sortlistview.MainActivity cities = Robolectric.buildActivity(
                com.alvebex.yunshisheng.view.sortlistview.MainActivity.class, shadowOf(step).getNextStartedActivity()).setup().get();
        RecyclerView list = cities.findViewById(R.id.rv);
        layOut(list);
        // The first city's name is read before the tap, and step two is paused and resumed before
        // its native-place label is compared with it.
        String city = ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        click(list.getChildAt(0));
        c.pause().resume();
        assertEquals(city, ((TextView) step.findViewById(R.id.register_guoji_text)).getText().toString());

        // Ticking cb_want_learn makes the study section required, so finishing now asks for a
        // school stage.
        click(step.findViewById(R.id.cb_want_learn));
        tapText(step, "完成注册");
        assertEquals("请选择在读学部", toast());
        click(step.findViewById(R.id.ll_study_sort));
        View popup = step.popupWindow.getContentView();
        // In the study popup, row 1 of the first list and rows 0 and 2 of the second are picked
        // before closing; the server later stores 小学 as the grade and the label's remaining text
        // as the kinds.
        RecyclerView grades = popup.findViewById(R.id.rv_1), kinds = popup.findViewById(R.id.rv_2);
        layOut(grades);
        layOut(kinds);
        click(grades.getChildAt(1));
        click(kinds.getChildAt(0).findViewById(R.id.tv_item));
        click(kinds.getChildAt(2).findViewById(R.id.tv_item));
        click(popup.findViewById(R.id.iv_dismiss));
        tapText(step, "完成注册");
        await(step::isFinishing);
        // Completion finishes with result code 1, the code step one waits for.
        assertEquals(1, shadowOf(step).getResultCode());

        User u = server().store().userByPhone(phone);
        assertTrue(u.isComplete());
        assertEquals("新同学", u.get("nickname"));
        // Sex 2 follows the rb_woman tap, and teach_type stays 0.
        assertEquals("2", u.get("sex"));
        assertEquals(city, u.get("native_place"));
        assertEquals("广东省", u.get("province"));
        assertEquals("小学", u.get("lear_grade"));
        assertEquals(kindsShown(step), u.get("lear_study"));
        assertEquals("0", u.get("teach_type"));

        // The completed account can log in and sign in to chat.
        LoginActivity login = logIn(phone, "secret5");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        await(() -> phone.equals(EMClient.getInstance().getCurrentUser()));
    }

    private static String kindsShown(RegisterSecondStepActivity step) {
        // Cuts the grade and its trailing space off the study label, e.g. "小学 a,b" gives "a,b",
        // for comparison with what the server stored.
        return ((TextView) step.findViewById(R.id.tv_study_sort)).getText().toString().substring("小学 ".length());
    }

    private static void layOut(View v) {
        // Measuring and laying out at exactly 1080 by 1920 makes a RecyclerView create its rows;
        // without it, getChildAt returns null.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    @Test
    public void forgottenPasswordIsReplacedWithACode() throws Exception {
        String phone = newPhone();
        account(phone, "oldpass");
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.tv_forget_password));
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // Submitting empty asks for the phone first, and an unregistered phone is refused as soon
        // as a code is requested.
        click(forget.findViewById(R.id.bt_sure));
        assertEquals("请输入手机号", toast());
        type(forget, R.id.et_phone, "13999999999");
        click(forget.findViewById(R.id.tv_msg));
        await(() -> "该手机号未注册".equals(toast()));
        type(forget, R.id.et_phone, phone);
        click(forget.findViewById(R.id.tv_msg));
        // For a registered phone, the code button turns unclickable once the code is sent.
        await(() -> !forget.findViewById(R.id.tv_msg).isClickable());
        // Checks run in order: the code is present, the passwords match, then the server checks
        // the code.
        click(forget.findViewById(R.id.bt_sure));
        assertEquals("请输入验证码", toast());
        String code = sms(phone);
        type(forget, R.id.et_verify, code.equals("000000") ? "111111" : "000000");
        type(forget, R.id.et_pass_wd, "newpass");
        type(forget, R.id.et_pass_wd2, "newpas");
        click(forget.findViewById(R.id.bt_sure));
        assertEquals("两次密码输入不一致", toast());
        type(forget, R.id.et_pass_wd2, "newpass");
        click(forget.findViewById(R.id.bt_sure));
        await(() -> "验证码错误或已过期".equals(toast()));
        type(forget, R.id.et_verify, code);
        click(forget.findViewById(R.id.bt_sure));
        // A correct code resets the password and closes the screen; after that, the old password
        // fails and the new one reaches MainActivity.
        await(forget::isFinishing);
        assertEquals("密码已重置，请重新登录", toast());

        LoginActivity old = logIn(phone, "oldpass");
        await(() -> "密码错误".equals(toast()));
        assertFalse(old.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted(logIn(phone, "newpass")).getComponent().getClassName());
    }

    @Test
    public void logOutLeavesNoIdentityAndAConflictLogsOut() throws Exception {
        String phone = newPhone();
        account(phone, "secret6");
        nextStarted(logIn(phone, "secret6"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logout opens the login screen and clears the token, phone, nickname and avatar in
        // WanLHApp as well as the chat user.
        click(settings.findViewById(R.id.tv_logout));
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", WanLHApp.get().getTOKEN());
        assertEquals("", WanLHApp.get().getPhone());
        assertEquals("", WanLHApp.get().getNickname());
        assertNull(WanLHApp.get().getHead_pic());
        assertNull(EMClient.getInstance().getCurrentUser());

        nextStarted(logIn(phone, "secret6"));
        // Reads EMClient's private connectionListeners list by reflection so the listener
        // MainActivity adds can be called directly.
        Field f = EMClient.class.getDeclaredField("connectionListeners");
        f.setAccessible(true);
        List<?> listeners = (List<?>) f.get(EMClient.getInstance());
        int added = listeners.size(); // earlier tests' main screens keep theirs on the one chat client
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The listener added by this MainActivity is the newest entry once the list grows past its
        // earlier size.
        await(() -> listeners.size() > added);
        EMConnectionListener l = (EMConnectionListener) listeners.get(listeners.size() - 1);
        // Code 207 only shows a toast and keeps the session; 206 finishes MainActivity, shows its
        // toast and clears the token and phone.
        l.onDisconnected(207);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账号已被删除", toast());
        assertEquals(phone, WanLHApp.get().getPhone());
        l.onDisconnected(206);
        await(main::isFinishing);
        // showedToast looks at every toast shown, not only the latest one.
        await(() -> ShadowToast.showedToast("账号已在别地登录"));
        assertEquals("", WanLHApp.get().getTOKEN());
        assertEquals("", WanLHApp.get().getPhone());
    }

    /** WeChat's sign-in answer with a code for the openId, sent to WXEntryActivity as WeChat sends it, by the SDK's own channel. */
    private static void weChatAnswers(String openId) throws Exception {
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        // The stub server hands out a code tied to this openId, read from the response's
        // data.code.
        answer.code = new JSONObject(post("/wx/authorize", "openid", openId)).getJSONObject("data").getString("code");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        answer.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // send must succeed, and the intent it starts must target the app's WXEntryActivity.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), sent.getComponent().getClassName());
        // The entry screen handles the answer during setup and finishes; callers then read the
        // next activity started from the login screen.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, sent).setup().get().isFinishing());
    }

    private static RegisterActivity registerScreen(Intent intent) {
        // The register screen opens a consent dialog on start; accepting it here and checking that
        // it closed gives callers a usable screen.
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
        // The button turning unclickable marks the code as sent; reading the log before that could
        // find no line and fail.
        await(() -> !reg.findViewById(R.id.tv_msg).isClickable());
        type(reg, R.id.et_verify, sms(phone));
        type(reg, R.id.et_pass_wd, pwd);
        type(reg, R.id.et_pass_wd2, pwdV);
    }
}
