// Part of the stand-in for the app's backend (which can't be had here): see StandInServer.
package stub.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The Me tab: profile, roles, teacher credentials, service texts, feedback, points, wallet, messages, red packets. */
final class Mine {
    private static final String[] EDITABLE = {"nickname", "sex", "age", "province", "city", "area", "addr"};
    private static final String[] CENTER = {"head_pic", "nickname", "name", "sex", "age", "country", "native_place",
            "province", "city", "area", "addr", "teacher_experience", "teach_study", "organ_name"};

    private Mine() {
    }

    interface Authed {
        Reply handle(Request r, User u) throws Exception;
    }

    static void register(final StandInServer s) {
        final Store st = s.store();
        auth(s, "Login_info/myCenter", (r, u) -> {
            Map<String, Object> m = Json.obj("is_real", u.profile.getOrDefault("is_real", "0"));
            for (String k : CENTER) m.put(k, u.get(k));
            boolean unread = false;
            for (Map<String, Object> row : mine(st, "messages", u)) unread |= "0".equals(row.get("status"));
            m.put("is_message", unread ? 1 : 0);
            return Reply.ok(m);
        });
        auth(s, "Login_info/sign", (r, u) -> {
            for (Map<String, Object> p : mine(st, "points", u)) {
                if ("每日签到".equals(p.get("description")) && day(p).equals(LocalDate.now())) return Reply.fail("今天已签到");
            }
            String n = (String) s.data.get("sign_points");
            point(st, u, "每日签到", n, "1");
            return Reply.ok("签到成功，获得" + n + "积分", null);
        });
        auth(s, "Login_info/editMy", (r, u) -> {
            boolean any = false;
            for (String k : EDITABLE) any |= !r.text(k).isEmpty();
            if (!any) return Reply.fail("没有要修改的内容");
            if (!r.text("sex").isEmpty() && !r.text("sex").matches("[12]")) return Reply.fail("请选择性别");
            if (!r.text("age").isEmpty() && !r.text("age").matches("\\d{1,3}")) return Reply.fail("请输入真实年龄");
            for (String k : EDITABLE) if (!r.text(k).isEmpty()) u.profile.put(k, r.text(k));
            return Reply.ok("修改成功", null);
        });
        auth(s, "login_info/myEditAddress", (r, u) -> {
            if (r.text("province").isEmpty() || r.text("addr").isEmpty()) return Reply.fail("请选择地址并填写详细地址");
            for (String k : new String[]{"province", "city", "area", "addr"}) u.profile.put(k, r.text(k));
            u.profile.put("latitude", r.text("lat"));
            u.profile.put("longitude", r.text("log"));
            return Reply.ok("地址已保存", null);
        });
        auth(s, "Login_info/uploadUserImg", (r, u) -> {
            if (r.files.isEmpty()) return Reply.fail("请选择图片");
            u.profile.put("head_pic", st.saveUpload(r.files.get(0)));
            return Reply.ok("上传成功", Json.obj("name", u.get("head_pic")));
        });
        auth(s, "Login_info/updateIsTeacher", (r, u) -> {
            if (r.text("teacher_status").isEmpty()) return Reply.fail("请上传教师资格证");
            u.profile.put("teacher_status", r.text("teacher_status"));
            return Reply.ok("已提交，等待审核", null);
        });
        auth(s, "Login_info/updateReal", (r, u) -> {
            for (String k : new String[]{"front_img", "back_img", "hand_img"}) {
                if (r.text(k).isEmpty()) return Reply.fail("请上传身份证正反面和手持身份证照片");
                u.profile.put(k, r.text(k));
            }
            u.profile.put("is_real", "1");
            return Reply.ok("已提交，等待审核", null);
        });
        auth(s, "index/teaching_experience", (r, u) -> {
            Map<String, Object> m = Json.obj("start_date", u.get("start_date"));
            for (String k : new String[]{"end_date", "content", "remarks", "img_url"}) m.put(k, u.get(k));
            return Reply.ok(m);
        });
        auth(s, "index/teaching_experience_edit", (r, u) -> {
            String from = r.text("start_date"), to = r.text("end_date");
            if (from.isEmpty() || to.isEmpty()) return Reply.fail("请选择开始和结束时间");
            if (from.compareTo(to) > 0) return Reply.fail("结束时间不能早于开始时间");
            if (r.text("content").isEmpty()) return Reply.fail("请填写执教经历");
            if (r.files.size() > 5) return Reply.fail("最多上传5张图片");
            StringBuilder imgs = new StringBuilder();
            for (Request.Part p : r.files) imgs.append(imgs.length() == 0 ? "" : ";").append(st.saveUpload(p));
            u.profile.put("start_date", from);
            u.profile.put("end_date", to);
            u.profile.put("content", r.text("content"));
            u.profile.put("remarks", r.text("remarks"));
            u.profile.put("img_url", imgs.toString());
            u.profile.put("teacher_experience", String.valueOf(Math.max(0, year(to) - year(from))));
            return Reply.ok("保存成功", null);
        });
        auth(s, "index/get_role", (r, u) -> {
            Map<String, Object> m = Json.obj("lear_type", u.get("lear_type"));
            m.put("teach_type", u.get("teach_type"));
            return Reply.ok(m);
        });
        auth(s, "login_info/register", (r, u) -> {
            String add = r.text("role_add"), key = add.equals("1") ? "lear" : "teach";
            if (!add.matches("[12]")) return Reply.fail("角色错误");
            if (u.get(key + "_type").equals("1")) return Reply.fail("你已拥有该角色");
            if (r.text("grade").isEmpty() || r.text("study").isEmpty()) return Reply.fail("请选择学习种类");
            u.profile.put(key + "_type", "1");
            u.profile.put(key + "_grade", r.text("grade"));
            u.profile.put(key + "_study", r.text("study"));
            return Reply.ok("注册成功，可在我的身份中切换", null);
        });
        // The home tab sends only phone and the role before the switch ("type").
        s.api("POST", "index/switch_role", r -> {
            User u = st.userByPhone(r.text("phone"));
            if (u == null || u.token == null) return Reply.envelope(401, "401", "请先登录", null);
            String to = r.text("type").equals("1") ? "2" : "1";
            if (!u.get(to.equals("1") ? "lear_type" : "teach_type").equals("1")) return Reply.fail("你还没有该角色，请先注册");
            Map<String, Object> m = Json.obj("TOKEN", st.login(u, to));
            m.put("nickname", u.get("nickname"));
            return Reply.ok("切换成功", m);
        });
        s.api("POST", "home/aboutContacts", r -> Reply.ok(s.data.get("contacts")));
        s.api("POST", "Home/about", r -> {
            Object text = ((Map<?, ?>) s.data.get("about")).get(r.text("type"));
            return text == null ? Reply.fail("类型错误") : Reply.ok(text);
        });
        s.api("GET", "v1/personal/about", r -> Reply.ok(((Map<?, ?>) s.data.get("about")).get("1")));
        s.api("POST", "v1/personal/article_category", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object o : (List<?>) s.data.get("help")) {
                Map<?, ?> c = (Map<?, ?>) o;
                if (r.text("parent_id").equals(c.get("parent_id"))) {
                    Map<String, Object> m = Json.obj("cat_id", c.get("cat_id"));
                    m.put("cat_name", c.get("cat_name"));
                    out.add(m);
                }
            }
            return Reply.ok(out);
        });
        auth(s, "Login_info/userFeedback", (r, u) -> {
            if (r.text("content").isEmpty()) return Reply.fail("请输入反馈内容");
            Map<String, Object> row = row(u);
            row.put("content", r.text("content"));
            st.insert("feedback", row);
            return Reply.ok("感谢您的反馈", null);
        });
        auth(s, "index/point_dh", (r, u) -> {
            if (r.method.equals("GET")) return Reply.ok(String.valueOf(points(st, u)), null);
            String p = r.text("point");
            int rate = Integer.parseInt((String) s.data.get("points_per_yuan"));
            if (!p.matches("\\d{1,9}") || Integer.parseInt(p) < rate) return Reply.fail("至少兑换" + rate + "积分");
            if (Integer.parseInt(p) > points(st, u)) return Reply.fail("积分不足");
            BigDecimal yuan = new BigDecimal(p).divide(new BigDecimal(rate), 2, RoundingMode.DOWN);
            point(st, u, "兑换余额", p, "2");
            money(st, u, "3", "", "", yuan, "4");
            return Reply.ok("已兑换" + yuan.toPlainString() + "元", null);
        });
        auth(s, "index/point_info", (r, u) -> Reply.ok(reversed(mine(st, "points", u))));

        auth(s, "Login_info/balance", (r, u) -> {
            Map<String, Object> m = Json.obj("available", available(st, u).toPlainString());
            m.put("total", total(st, u).toPlainString());
            return Reply.ok(m);
        });
        auth(s, "Login_info/myListMoneyAccount", (r, u) -> Reply.ok(mine(st, "money_accounts", u)));
        auth(s, "Login_info/myAddMoneyAccount", (r, u) -> {
            Reply bad = checkAccount(r);
            if (bad != null) return bad;
            Map<String, Object> row = row(u);
            for (String k : new String[]{"type", "account", "name"}) row.put(k, r.text(k));
            st.insert("money_accounts", row);
            return Reply.ok("绑定成功", null);
        });
        auth(s, "Login_info/myEditMoneyAccount", (r, u) -> {
            Reply bad = checkAccount(r);
            if (bad != null) return bad;
            for (Map<String, Object> row : mine(st, "money_accounts", u)) {
                if (row.get("id").equals(r.text("account_id"))) {
                    for (String k : new String[]{"type", "account", "name"}) row.put(k, r.text(k));
                    return Reply.ok("修改成功", null);
                }
            }
            return Reply.fail("账号不存在");
        });
        auth(s, "login_info/myApplyMoney", (r, u) -> {
            boolean bound = false;
            for (Map<String, Object> a : mine(st, "money_accounts", u)) {
                bound |= a.get("account").equals(r.text("account")) && a.get("type").equals(r.text("account_type"));
            }
            if (!bound) return Reply.fail("请绑定返现账号");
            BigDecimal price;
            try {
                price = new BigDecimal(r.text("price")).setScale(2, RoundingMode.DOWN);
            } catch (NumberFormatException e) {
                return Reply.fail("请输入提现金额");
            }
            if (price.signum() <= 0) return Reply.fail("请输入提现金额");
            if (price.compareTo(available(st, u)) > 0) return Reply.fail("提现金额超过可用余额");
            money(st, u, "1", r.text("account_type"), r.text("account"), price, "1");
            message(st, u, "您申请提现" + price.toPlainString() + "元，正在审核中");
            return Reply.ok("提现申请已提交", null);
        });
        auth(s, "login_info/myListMoney", (r, u) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : reversed(mine(st, "money", u))) {
                if (r.text("status").equals("0") || r.text("status").equals(m.get("status"))) out.add(m);
            }
            return Reply.ok(out);
        });

        auth(s, "Login_info/message", (r, u) -> {
            grant(s, u);
            return Reply.ok(reversed(mine(st, "messages", u)));
        });
        auth(s, "Login_info/cancelMessage", (r, u) -> {
            for (Map<String, Object> m : mine(st, "messages", u)) m.put("status", "1");
            return Reply.ok("已读", null);
        });
        auth(s, "login_info/message_info", (r, u) -> {
            for (Map<String, Object> m : mine(st, "messages", u)) {
                if (m.get("id").equals(r.text("id"))) {
                    m.put("status", "1");
                    Map<String, Object> d = Json.obj("content", m.get("content"));
                    d.put("mssage_type", m.get("mssage_type"));
                    d.put("mid", m.get("mid"));
                    return Reply.ok(d);
                }
            }
            return Reply.fail("消息不存在");
        });
        auth(s, "Login_info/redEnvelopesList", (r, u) -> {
            grant(s, u);
            List<Map<String, Object>> out = reversed(mine(st, "red_envelopes", u));
            for (Map<String, Object> m : out) m.put("is_type", expired(m) ? 1 : 0);
            return Reply.ok(out);
        });
        auth(s, "Login_info/redEnvelopesCollar", (r, u) -> {
            for (Map<String, Object> m : mine(st, "red_envelopes", u)) {
                if (!m.get("id").equals(r.text("rid"))) continue;
                if ("1".equals(m.get("status"))) return Reply.fail("红包已领取");
                if (expired(m)) return Reply.fail("红包已过期");
                m.put("status", "1");
                return Reply.ok("已获得" + m.get("money") + "元", null);
            }
            return Reply.fail("红包不存在");
        });
    }

    /** A path that needs the TOKEN of a logged-in user. */
    private static void auth(StandInServer s, String path, Authed h) {
        s.api("*", path, r -> {
            User u = s.store().userByToken(r.text("TOKEN"));
            return u == null ? Reply.envelope(401, "401", "请先登录", null) : h.handle(r, u);
        });
    }

    private static Map<String, Object> row(User u) {
        Map<String, Object> m = Json.obj("uid", u.id);
        m.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        return m;
    }

    private static List<Map<String, Object>> mine(Store st, String table, User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : st.table(table)) if (u.id.equals(m.get("uid"))) out.add(m);
        return out;
    }

    private static List<Map<String, Object>> reversed(List<Map<String, Object>> l) {
        java.util.Collections.reverse(l);
        return l;
    }

    private static LocalDate day(Map<String, Object> m) {
        return java.time.Instant.ofEpochSecond(Long.parseLong((String) m.get("create_time"))).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static int year(String date) {
        return Integer.parseInt(date.substring(0, 4));
    }

    private static void point(Store st, User u, String what, String n, String status) {
        Map<String, Object> m = row(u);
        m.put("description", what);
        m.put("integral", n);
        m.put("status", status);
        st.insert("points", m);
    }

    private static int points(Store st, User u) {
        int n = 0;
        for (Map<String, Object> p : mine(st, "points", u)) {
            n += ("1".equals(p.get("status")) ? 1 : -1) * Integer.parseInt((String) p.get("integral"));
        }
        return n;
    }

    /** withd_type "1" withdrawal, "3" points exchanged into money; status "1" pending ... "4" paid out. */
    private static void money(Store st, User u, String type, String accountType, String account, BigDecimal price, String status) {
        Map<String, Object> m = row(u);
        m.put("withd_type", type);
        m.put("account_type", accountType);
        m.put("account", account);
        m.put("price", price.toPlainString());
        m.put("status", status);
        m.put("addtime", m.get("create_time"));
        m.put("arrivtime", status.equals("4") ? m.get("create_time") : "");
        st.insert("money", m);
    }

    /** Claimed red packets and exchanged points. */
    private static BigDecimal total(Store st, User u) {
        BigDecimal t = BigDecimal.ZERO.setScale(2);
        for (Map<String, Object> m : mine(st, "red_envelopes", u)) {
            if ("1".equals(m.get("status"))) t = t.add(new BigDecimal((String) m.get("money")));
        }
        for (Map<String, Object> m : mine(st, "money", u)) {
            if ("3".equals(m.get("withd_type"))) t = t.add(new BigDecimal((String) m.get("price")));
        }
        return t;
    }

    /** The total less the withdrawals not refused. */
    private static BigDecimal available(Store st, User u) {
        BigDecimal a = total(st, u);
        for (Map<String, Object> m : mine(st, "money", u)) {
            if ("1".equals(m.get("withd_type")) && !"3".equals(m.get("status"))) a = a.subtract(new BigDecimal((String) m.get("price")));
        }
        return a;
    }

    private static Reply checkAccount(Request r) {
        if (!r.text("type").matches("[12]")) return Reply.fail("请选择账号类型");
        if (r.text("account").isEmpty()) return Reply.fail("请输入支付宝和微信账号");
        if (r.text("name").isEmpty()) return Reply.fail("请输入对应的姓名");
        return null;
    }

    private static void message(Store st, User u, String content) {
        Map<String, Object> m = row(u);
        m.put("content", content);
        m.put("status", "0");
        m.put("mssage_type", "1");
        m.put("mid", "");
        st.insert("messages", m);
    }

    /** The red packets of the data file, given once to each user, each with a message. */
    private static void grant(StandInServer s, User u) {
        if (!mine(s.store(), "red_envelopes", u).isEmpty()) return;
        for (Object o : (List<?>) s.data.get("red_envelopes")) {
            Map<?, ?> p = (Map<?, ?>) o;
            Map<String, Object> m = row(u);
            m.put("money", p.get("money"));
            m.put("days", p.get("days"));
            m.put("start_time", m.get("create_time"));
            m.put("status", "0");
            m.put("content", p.get("content"));
            s.store().insert("red_envelopes", m);
            message(s.store(), u, "您收到一个" + p.get("content") + "，请在红包消息中领取");
        }
    }

    private static boolean expired(Map<String, Object> m) {
        long end = Long.parseLong((String) m.get("start_time")) + Long.parseLong((String) m.get("days")) * 86400;
        return System.currentTimeMillis() / 1000 > end;
    }
}
