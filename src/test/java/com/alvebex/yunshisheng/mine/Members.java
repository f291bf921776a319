/*
 * Test helpers that create accounts on the stub server and send form posts to it, mirroring the
 * app's own requests. `join` reads the text code from the server log and sends the two
 * registration steps, then logs in and returns the TOKEN. `logIn` hands that TOKEN to `WanLHApp`
 * so the app counts as logged in. Every URL is built from `TestHost.server().port()`, so the
 * server must be running before any call.
 */
package com.alvebex.yunshisheng.mine;

import com.alvebex.yunshisheng.TestHost;
import com.alvebex.yunshisheng.WanLHApp;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stub.server.User;

/** Accounts made the way the app makes them (text code, two steps, login), and requests sent as the app sends them. */
public final class Members {
    /**
     * One client is shared by every `post` call instead of building one per request.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    private Members() {
    }

    /**
     * `kv` alternates field names and values, e.g. ("phone", "139…", "pwd", "secret1") sends two
     * fields; an odd count throws on `kv[i + 1]`.
     */
    public static String post(String path, String... kv) {
        FormBody.Builder f = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) f.add(kv[i], kv[i + 1]);
        Request q = new Request.Builder().url("http://127.0.0.1:" + TestHost.server().port() + "/public/api/" + path).post(f.build()).build();
        // An `IOException` is rethrown as an `AssertionError`, so callers need no throws clause
        // and a failed request fails the test.
        try {
            return HTTP.newCall(q).execute().body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers the phone if new, logs it in with the role ("1" student, "2" teacher) and answers its TOKEN. */
    public static String join(String phone, String nickname, String role) {
        // Registration is skipped when the store already holds the phone, so a second `join` with
        // the same phone only logs in again.
        if (TestHost.server().store().userByPhone(phone) == null) {
            post("User/sendRegistMsg", "phone", phone);
            List<String> log = TestHost.server().log();
            String code = "";
            // The whole log is scanned and the last matching line wins; the code is its last six
            // characters and stays "" when no line matches.
            for (String l : log) if (l.startsWith("SMS code for " + phone + ": ")) code = l.substring(l.length() - 6);
            post("User/doRegistStepOne", "phone", phone, "code", code, "pwd", "secret1", "pwdV", "secret1", "login_status", "0");
            // Only the flag for the requested role is sent: "1" sets `lear_type`, any other role
            // sets `teach_type`.
            post("User/doRegistStepTwo", "phone", phone, "nickname", nickname, "sex", "1", "age", "30",
                    role.equals("1") ? "lear_type" : "teach_type", "1");
        }
        String reply = post("User/login", "phone", phone, "pwd", "secret1", "type", role);
        // Without DOTALL the pattern only matches a one-line reply with a lowercase hex TOKEN;
        // otherwise the reply comes back unchanged.
        return reply.replaceAll(".*\"TOKEN\":\"([0-9a-f]+)\".*", "$1");
    }

    /** Joins and becomes the app's logged-in user. */
    public static User logIn(String phone, String nickname, String role) {
        WanLHApp.get().loginIn(join(phone, nickname, role), phone, role, nickname, "");
        return TestHost.server().store().userByPhone(phone);
    }

    /**
     * Returns the first row whose `key` column equals `value`, or null when none does; `value`
     * must not be null.
     */
    public static Map<String, Object> row(String table, String key, Object value) {
        for (Map<String, Object> m : TestHost.server().store().table(table)) if (value.equals(m.get(key))) return m;
        return null;
    }
}
