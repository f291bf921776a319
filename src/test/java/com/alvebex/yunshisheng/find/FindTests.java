package com.alvebex.yunshisheng.find;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.WanLHApp;
import com.alvebex.yunshisheng.common.base.BaseLazyLoadListFragment;
import com.alvebex.yunshisheng.model.ArticleListModel;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** People and posts made through the stand-in server as the app makes them, and taps in dialogs. */
public final class FindTests {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static int people;

    private FindTests() {
    }

    public static String base() {
        return "http://127.0.0.1:" + TestHost.server().port();
    }

    /** Multipart POST under /public/api/; pairs of name and value, a File value goes as an "img_url[]" file. */
    public static JsonObject post(String path, Object... kv) throws IOException {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("_", "");
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof File) {
                File f = (File) kv[i + 1];
                b.addFormDataPart("img_url[]", f.getName(), RequestBody.create(MediaType.parse("image/jpeg"), f));
            } else {
                b.addFormDataPart((String) kv[i], (String) kv[i + 1]);
            }
        }
        return new JsonParser().parse(get(new Request.Builder().url(base() + "/public/api/" + path).post(b.build()).build()))
                .getAsJsonObject();
    }

    public static String get(String url) throws IOException {
        return get(new Request.Builder().url(url).build());
    }

    private static String get(Request r) throws IOException {
        try (okhttp3.Response res = HTTP.newCall(r).execute()) {
            return res.body().string();
        }
    }

    /** A new registered account with the role ("1" student, "2" teacher), logged in: {phone, TOKEN, id}. */
    public static String[] signUp(String nickname, String role) throws IOException {
        String phone = String.format("1390000%04d", ++people);
        post("User/sendRegistMsg", "phone", phone);
        Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(String.join("\n", TestHost.server().log()));
        m.find();
        post("User/doRegistStepOne", "phone", phone, "code", m.group(1), "pwd", "123456", "pwdV", "123456", "login_status", "0");
        post("User/doRegistStepTwo", "phone", phone, "nickname", nickname, "sex", "1", "age", "30",
                role.equals("1") ? "lear_type" : "teach_type", "1", "teach_study", "数学", "city", "广州市");
        String token = post("User/login", "phone", phone, "pwd", "123456", "type", role)
                .getAsJsonObject("data").get("TOKEN").getAsString();
        return new String[]{phone, token, TestHost.server().store().userByPhone(phone).id()};
    }

    /** Signs up and is the app's user. */
    public static String[] signIn(String nickname, String role) throws IOException {
        String[] u = signUp(nickname, role);
        WanLHApp.get().loginIn(u[1], u[0], role, nickname, "");
        return u;
    }

    /** An article or question written through index/ArticleAdd by the user with this TOKEN; answers its id. */
    public static String write(String token, String type, String title, String subject) throws IOException {
        post("index/ArticleAdd", "TOKEN", token, "article_type", type, "article_title", title, "content", title + "的内容",
                "learn_type", subject);
        List<Map<String, Object>> t = TestHost.server().store().table("articles");
        return (String) t.get(t.size() - 1).get("id");
    }

    /** An organisation as the organisations' area keeps it. */
    public static Map<String, Object> organ(String name, String phone) {
        List<Map<String, Object>> t = TestHost.server().store().table("organs");
        Map<String, Object> o = new HashMap<>();
        o.put("id", String.valueOf(t.isEmpty() ? 1 : Integer.parseInt((String) t.get(t.size() - 1).get("id")) + 1));
        o.put("organ_name", name);
        o.put("phone", phone);
        o.put("organ_label", "小班教学");
        t.add(o);
        return o;
    }

    /** Opens the Find tab's page and taps its first row: the detail page's Intent. */
    public static Intent tapFirstRow(int tab) {
        FindFragment find = FindFragmentTest.openFindTab();
        BaseLazyLoadListFragment<ArticleListModel, BaseViewHolder> page = FindFragmentTest.page(find, tab);
        TestHost.await(() -> !page.getQuickAdapter().getData().isEmpty());
        TestHost.click(FindFragmentTest.row(page, 0));
        return shadowOf(find.getActivity()).getNextStartedActivity();
    }

    /** Taps the view of the dialog that shows this text. */
    public static void tapText(Dialog dialog, String text) {
        View v = find(dialog.getWindow().getDecorView(), text);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the option picker of the dialog to the index and confirms. */
    public static void pickIn(Dialog dialog, int index) {
        ((NumberPicker) find(dialog.getWindow().getDecorView(), null)).setValue(index);
        tapText(dialog, "确定");
    }

    private static View find(View v, String text) {
        if (text == null ? v instanceof NumberPicker : v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
