package com.alvebex.yunshisheng.mine;

import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.WanLHApp;

import java.io.IOException;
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
}
