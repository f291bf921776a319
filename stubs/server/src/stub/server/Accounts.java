// Part of the stand-in for the app's backend (which can't be had here): see StandInServer.
package stub.server;

import java.util.Map;

/** Accounts: text-message codes, two-step registration, phone binding after WeChat/QQ, login and password reset. */
final class Accounts {
    private static final String[] PROFILE = {"nickname", "country", "sex", "age", "native_place", "province", "city",
            "area", "longitude", "latitude", "addr", "lear_type", "lear_grade", "lear_study", "teach_type",
            "teach_grade", "teach_study"};

    private Accounts() {
    }

    static void register(final StandInServer s) {
        final Store st = s.store();
        s.api("POST", "User/sendRegistMsg", r -> sms(s, r, "regist"));
        s.api("POST", "User/sendForgetMsg", r -> {
            if (st.userByPhone(r.text("phone")) == null) return Reply.fail("该手机号未注册");
            return sms(s, r, "forget");
        });

        // login_status "0": new account, step one; "1" WeChat / "2" QQ: binds the openId to the phone ("201")
        s.api("POST", "User/doRegistStepOne", r -> {
            String phone = r.text("phone"), pwd = r.text("pwd"), status = r.text("login_status"), openId = r.text("openId");
            boolean bind = status.equals("1") || status.equals("2");
            Reply bad = checkPhoneAndPwd(phone, pwd, r.text("pwdV"));
            if (bad != null) return bad;
            if (bind && openId.isEmpty()) return Reply.fail("缺少第三方账号信息");
            User u = st.userByPhone(phone);
            if (!bind && u != null && u.complete) return Reply.fail("该手机号已注册，请直接登录");
            if (bind) {
                if (u != null && u.complete && !u.pwd.equals(pwd)) return Reply.fail("密码与该手机号的账号不符");
                User other = st.userByOpenId(status.equals("1"), openId);
                if (other != null && other != u) return Reply.fail("该" + (status.equals("1") ? "微信" : "QQ") + "已绑定其他手机号");
            }
            if (!st.useSms("regist", phone, r.text("code"))) return Reply.fail("验证码错误或已过期");
            if (u == null) u = st.addUser(phone);
            if (!bind || !u.complete) u.pwd = pwd;
            if (!bind) return Reply.ok("请完善个人信息", null);
            if (status.equals("1")) u.wxOpenId = openId;
            else u.qqOpenId = openId;
            return Reply.envelope(200, "201", "绑定成功", null);
        });

        s.api("POST", "User/doRegistStepTwo", r -> {
            User u = st.userByPhone(r.text("phone"));
            if (u == null) return Reply.fail("该手机号未注册");
            if (u.complete) return Reply.fail("该账号已完善信息");
            if (r.text("nickname").isEmpty()) return Reply.fail("请输入昵称");
            if (!r.text("sex").matches("[12]")) return Reply.fail("请选择性别");
            if (!r.text("age").matches("\\d{1,3}")) return Reply.fail("请输入真实年龄");
            if (!r.text("lear_type").equals("1") && !r.text("teach_type").equals("1")) return Reply.fail("请选择角色");
            for (String k : PROFILE) u.profile.put(k, r.text(k));
            u.profile.put("head_pic", "");
            u.complete = true;
            s.log("Registered " + u.phone + " (" + u.get("nickname") + ")");
            return Reply.ok("注册成功", null);
        });

        // type "1" student / "2" teacher; answers LoginModel
        s.api("POST", "User/login", r -> {
            User u = st.userByPhone(r.text("phone"));
            String type = r.text("type");
            if (u == null) return Reply.fail("该手机号未注册");
            if (!u.pwd.equals(r.text("pwd"))) return Reply.fail("密码错误");
            if (!type.matches("[12]")) return Reply.fail("请选择身份");
            if (!u.complete) return Reply.fail("该账号未完善信息，请重新注册");
            st.login(u, type);
            return Reply.ok("登录成功", loginData(u, false));
        });

        s.api("POST", "User/forget_pwd", r -> {
            String phone = r.text("phone"), pwd = r.text("pwd");
            User u = st.userByPhone(phone);
            if (u == null) return Reply.fail("该手机号未注册");
            if (pwd.length() < 6) return Reply.fail("密码至少6位");
            if (!st.useSms("forget", phone, r.text("code"))) return Reply.fail("验证码错误或已过期");
            u.pwd = pwd;
            st.logout(u);
            return Reply.ok("密码已重置，请重新登录", null);
        });

        // LoginUtil's posts: "200" BindLoginModel, "401" not bound (data openId), "402" profile not done (data phone)
        s.api("POST", "User/wxLogin", r -> {
            // The one-time code is mapped to an openId through the in-memory store. A real backend
            // would instead exchange the code with WeChat's OAuth service to get the openId.
            String openId = st.takeWxCode(r.text("code"));
            if (openId == null) return Reply.fail("微信授权无效，请重新授权");
            return thirdPartyLogin(st, true, openId, r.text("role"));
        });
        s.api("POST", "User/qqLogin", r -> {
            String openId = r.text("openId");
            if (openId.isEmpty()) return Reply.fail("QQ授权无效，请重新授权");
            return thirdPartyLogin(st, false, openId, r.text("role"));
        });
        // Stand-in for WeChat's authorization: the user agrees for an openId, WeChat hands the app a one-time code.
        s.page("POST", "/wx/authorize", r -> {
            String openId = r.text("openid");
            if (openId.isEmpty()) return Reply.fail("缺少openid");
            String code = st.issueWxCode(openId);
            s.log("WeChat code for " + openId + ": " + code);
            return Reply.ok(Json.obj("code", code));
        });
    }

    private static Reply sms(StandInServer s, Request r, String purpose) {
        String phone = r.text("phone");
        if (!phone.matches("1\\d{10}")) return Reply.fail("请输入正确的手机号");
        String code = s.store().issueSms(purpose, phone);
        s.log("SMS code for " + phone + ": " + code);
        return Reply.ok("验证码已发送", null);
    }

    private static Reply checkPhoneAndPwd(String phone, String pwd, String pwdV) {
        if (!phone.matches("1\\d{10}")) return Reply.fail("请输入正确的手机号");
        if (pwd.length() < 6) return Reply.fail("密码至少6位");
        if (!pwd.equals(pwdV)) return Reply.fail("两次密码输入不一致");
        return null;
    }

    private static Reply thirdPartyLogin(Store st, boolean wx, String openId, String role) {
        User u = st.userByOpenId(wx, openId);
        if (u == null) return Reply.envelope(200, "401", "请绑定手机号", openId);
        if (!u.complete) return Reply.envelope(200, "402", "请完善个人信息", u.phone);
        if (!role.matches("[12]")) return Reply.fail("请选择身份");
        st.login(u, role);
        return Reply.ok("登录成功", loginData(u, true));
    }

    private static Map<String, Object> loginData(User u, boolean withPhone) {
        Map<String, Object> m = Json.obj("TOKEN", u.token);
        if (withPhone) m.put("phone", u.phone);
        m.put("nickname", u.get("nickname"));
        m.put("head_pic", u.get("head_pic"));
        return m;
    }
}
