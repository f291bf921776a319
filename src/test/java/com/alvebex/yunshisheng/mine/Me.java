package com.alvebex.yunshisheng.mine;

import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.WanLHApp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stub.server.User;

/** Registers an account through the server as the app's sign-up does, and logs it in on the app. */
final class Me {
    private Me() {
    }

    static String post(String path, String... kv) throws IOException {
        FormBody.Builder b = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) b.add(kv[i], kv[i + 1]);
        Request req = new Request.Builder().url("http://127.0.0.1:" + TestHost.server().port() + "/public/api/" + path).post(b.build()).build();
        try (Response r = new OkHttpClient().newCall(req).execute()) {
            return r.body().string();
        }
    }

    /** A new account holding the roles "1" and/or "2", logged in as role. */
    static User login(boolean student, boolean teacher, String role) throws IOException {
        String phone = String.format("139%08d", new java.util.Random().nextInt(100000000));
        post("User/sendRegistMsg", "phone", phone);
        List<String> log = TestHost.server().log();
        Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(String.join("\n", log));
        m.find();
        post("User/doRegistStepOne", "phone", phone, "pwd", "secret1", "pwdV", "secret1", "code", m.group(1), "login_status", "0");
        post("User/doRegistStepTwo", "phone", phone, "nickname", "小明", "sex", "1", "age", "30",
                "lear_type", student ? "1" : "0", "teach_type", teacher ? "1" : "0");
        String body = post("User/login", "phone", phone, "pwd", "secret1", "type", role);
        Matcher t = Pattern.compile("\"TOKEN\":\"(\\w+)\"").matcher(body);
        t.find();
        WanLHApp.get().loginIn(t.group(1), phone, role, "小明", "");
        return TestHost.server().store().userByPhone(phone);
    }

    /** The texts the screen shows, in view order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** The shown view with this text, null when none. */
    static View byText(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The row (its "container" or item view) that holds the text. */
    static View row(View root, String text) {
        View v = byText(root, text);
        while (v != null && v.getId() != com.alvebex.yunshisheng.R.id.container) v = (View) v.getParent();
        return v;
    }

    /** Taps the row that shows the text (the nearest view that takes clicks). */
    static void tap(View root, String text) {
        View v = byText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        com.alvebex.yunshisheng.TestHost.click(v);
    }
}
