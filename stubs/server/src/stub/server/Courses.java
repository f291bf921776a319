// Part of the stand-in for the app's backend (which can't be had here): see StandInServer.
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Courses of organisations ("courses": dates kept as epoch seconds, answered as yyyy-MM-dd; is_show "1" open,
 * "0" stopped) and sign-ups ("course_signs"). Only the organisation's owner (its phone, as a teacher) manages them.
 * Sign-up runs from the start day through the whole end day.
 */
final class Courses {
    private static final String[] DATES = {"sign_start_time", "sign_end_time", "class_start_time", "class_end_time"};
    private static final int PAGE = 10;

    private Courses() {
    }

    static void register(final StandInServer s) {
        final Store st = s.store();
        s.api("POST", "organ/organ_course_list", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : st.table("courses")) {
                if (!r.text("organ_id").equals(c.get("organ_id"))) continue;
                Map<String, Object> m = Json.obj("id", c.get("id"));
                for (String k : new String[]{"thumb", "title", "number", "money"}) m.put(k, c.get(k));
                m.put("sign_start_time", day(c.get("sign_start_time")));
                m.put("sign_end_time", day(c.get("sign_end_time")));
                out.add(0, m);
            }
            return Reply.ok(page(out, r.text("page"), 1));
        });
        s.api("POST", "organ/course", r -> {
            User u = null;
            if (!r.text("TOKEN").isEmpty() && (u = Orders.user(st, r)) == null) return Orders.denied();
            Map<String, Object> c = course(st, r.text("course_id"));
            if (c == null) return Reply.fail("课程不存在");
            Map<String, Object> m = new LinkedHashMap<>(c);
            for (String k : DATES) m.put(k, day(c.get(k)));
            m.put("sign_num", String.valueOf(signs(st, c).size()));
            m.put("is_sign", u != null && signOf(st, c, u) != null ? 2 : now() < secs(c, "sign_start_time") ? 1 : 0);
            return Reply.ok(m);
        });
        s.api("POST", "organ/sign", r -> {
            User u = Orders.user(st, r);
            if (u == null) return Orders.denied();
            Map<String, Object> c = course(st, r.text("course_id"));
            if (c == null) return Reply.fail("课程不存在");
            if (!r.text("mobile").matches("1[3-9]\\d{9}")) return Reply.fail("手机号不正确");
            if (!"1".equals(c.get("is_show"))) return Reply.fail("该课程已停止报名");
            if (now() < secs(c, "sign_start_time")) return Reply.fail("报名时间未到");
            if (now() >= secs(c, "sign_end_time") + 86400) return Reply.fail("报名已结束");
            if (signOf(st, c, u) != null) return Reply.fail("已经报名过了");
            if (signs(st, c).size() >= Integer.parseInt((String) c.get("number"))) return Reply.fail("报名人数已满");
            Map<String, Object> g = Json.obj("course_id", c.get("id"));
            g.put("uid", u.id);
            g.put("mobile", r.text("mobile"));
            g.put("create_time", String.valueOf(now()));
            st.insert("course_signs", g);
            return Reply.ok("报名成功", null);
        });
        s.api("POST", "organ/add", r -> {
            Reply bad = owner(st, r);
            if (bad == null) bad = check(r);
            if (bad != null) return bad;
            Map<String, Object> c = Json.obj("organ_id", r.text("organ_id"));
            fill(c, r);
            c.put("thumb", r.files.isEmpty() ? "" : st.saveUpload(r.files.get(0)));
            c.put("is_show", "1");
            st.insert("courses", c);
            return Reply.ok("发布成功", null);
        });
        s.api("POST", "organ/edit", r -> {
            Reply bad = owner(st, r);
            Map<String, Object> c = course(st, r.text("id"));
            if (bad == null && (c == null || !r.text("organ_id").equals(c.get("organ_id")))) bad = Reply.fail("课程不存在");
            if (bad == null) bad = check(r);
            if (bad != null) return bad;
            fill(c, r);
            if (!r.files.isEmpty()) c.put("thumb", st.saveUpload(r.files.get(0)));
            else if (!r.text("thumb").equals(c.get("thumb"))) c.put("thumb", "");
            return Reply.ok("修改成功", null);
        });
        s.api("POST", "organ/update_status", r -> {
            Map<String, Object> c = owned(st, r);
            if (c == null) return owner(st, r) != null ? owner(st, r) : Reply.fail("课程不存在");
            c.put("is_show", "1".equals(c.get("is_show")) ? "0" : "1");
            return Reply.ok("1".equals(c.get("is_show")) ? "已恢复报名" : "已停止报名", null);
        });
        s.api("POST", "organ/delete", r -> {
            Map<String, Object> c = owned(st, r);
            if (c == null) return owner(st, r) != null ? owner(st, r) : Reply.fail("课程不存在");
            st.table("courses").remove(c);
            st.table("course_signs").removeAll(signs(st, c));
            return Reply.ok("删除成功", null);
        });
        // OrderCourseListModel: user{nickname}, mobile, create_time
        s.api("POST", "organ/order_course_list", r -> {
            Reply bad = owner(st, r);
            if (bad != null) return bad;
            Map<String, Object> c = course(st, r.text("course_id"));
            if (c == null || !r.text("organ_id").equals(c.get("organ_id"))) return Reply.fail("课程不存在");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : signs(st, c)) {
                User x = st.userById((String) g.get("uid"));
                Map<String, Object> m = Json.obj("user", Json.obj("nickname", x == null ? "" : x.get("nickname")));
                m.put("mobile", g.get("mobile"));
                m.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong((String) g.get("create_time")) * 1000)));
                out.add(m);
            }
            return Reply.ok(page(out, r.text("page"), 1));
        });
        // OrderCourseModel: course_id, create_time (epoch seconds), course{...}
        s.api("POST", "organ/order_course", r -> {
            User u = Orders.user(st, r);
            if (u == null) return Orders.denied();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : st.table("course_signs")) {
                Map<String, Object> c = course(st, (String) g.get("course_id"));
                if (!u.id.equals(g.get("uid")) || c == null) continue;
                Map<String, Object> dto = Json.obj("thumb", c.get("thumb"));
                dto.put("title", c.get("title"));
                dto.put("sign_num", String.valueOf(signs(st, c).size()));
                dto.put("sign_start_time", day(c.get("sign_start_time")));
                dto.put("sign_end_time", day(c.get("sign_end_time")));
                Map<String, Object> m = Json.obj("course_id", c.get("id"));
                m.put("create_time", g.get("create_time"));
                m.put("course", dto);
                out.add(0, m);
            }
            return Reply.ok(page(out, r.text("page"), 0));
        });
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long secs(Map<String, Object> c, String k) {
        return Long.parseLong((String) c.get(k));
    }

    private static String day(Object secs) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong((String) secs) * 1000));
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> all, String page, int first) {
        int p = page.matches("\\d+") ? Integer.parseInt(page) - first : 0;
        int from = Math.max(0, p) * PAGE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static Map<String, Object> course(Store st, String id) {
        for (Map<String, Object> c : st.table("courses")) if (id.equals(c.get("id"))) return c;
        return null;
    }

    private static List<Map<String, Object>> signs(Store st, Map<String, Object> c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : st.table("course_signs")) if (c.get("id").equals(g.get("course_id"))) out.add(g);
        return out;
    }

    private static Map<String, Object> signOf(Store st, Map<String, Object> c, User u) {
        for (Map<String, Object> g : signs(st, c)) if (u.id.equals(g.get("uid"))) return g;
        return null;
    }

    /** Null when the caller is the owner of organ_id, else the refusal. */
    private static Reply owner(Store st, Request r) {
        User u = Orders.user(st, r);
        if (u == null) return Orders.denied();
        for (Map<String, Object> o : st.table("organs")) {
            if (r.text("organ_id").equals(o.get("id"))) {
                return u.phone.equals(o.get("phone")) && "2".equals(u.role) ? null : Reply.fail("403", "只有机构本人可以管理课程");
            }
        }
        return Reply.fail("机构不存在");
    }

    private static Map<String, Object> owned(Store st, Request r) {
        Map<String, Object> c = course(st, r.text("id"));
        return owner(st, r) == null && c != null && r.text("organ_id").equals(c.get("organ_id")) ? c : null;
    }

    private static Reply check(Request r) {
        if (r.text("title").isEmpty()) return Reply.fail("请输入课程名称");
        long[] d = new long[4];
        for (int i = 0; i < 4; i++) {
            if (!r.text(DATES[i]).matches("\\d+")) return Reply.fail("请选择报名和上课时间");
            d[i] = Long.parseLong(r.text(DATES[i]));
        }
        if (d[1] < d[0]) return Reply.fail("报名结束时间不能早于开始时间");
        if (d[2] < d[0]) return Reply.fail("上课时间不能早于报名开始时间");
        if (d[3] < d[2]) return Reply.fail("上课结束时间不能早于开始时间");
        if (!r.text("number").matches("[1-9]\\d{0,4}")) return Reply.fail("请输入正确的人数");
        if (!r.text("money").isEmpty() && !r.text("money").matches("\\d+(\\.\\d{1,2})?")) return Reply.fail("请输入正确的价格");
        if (!r.text("mobile").matches("1[3-9]\\d{9}")) return Reply.fail("请输入正确手机号码");
        for (String k : new String[]{"address", "nickname", "description"}) if (r.text(k).isEmpty()) return Reply.fail("请完整填写课程信息");
        return null;
    }

    private static void fill(Map<String, Object> c, Request r) {
        for (String k : new String[]{"title", "sign_start_time", "sign_end_time", "class_start_time", "class_end_time",
                "number", "address", "nickname", "mobile", "description", "type"}) c.put(k, r.text(k));
        c.put("money", r.text("money").isEmpty() ? "0.00" : String.format("%.2f", Double.parseDouble(r.text("money"))));
    }
}
