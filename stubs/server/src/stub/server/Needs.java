// Part of the stand-in for the app's backend (which can't be had here): see StandInServer.
package stub.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Needs (a student's, role "1", kind "stu") and offers (a teacher's, role "2", kind "tch"), kept in the table "demands". */
final class Needs {
    static final String[] FIELDS = {"title", "grade_type", "learn_type", "price", "start_time", "end_time", "type",
            "specific_time", "address"};

    private Needs() {
    }

    static void register(final StandInServer s) {
        for (final String[] k : new String[][]{{"Stu", "1"}, {"Tch", "2"}}) {
            final String kind = k[0], role = k[1];
            s.api("POST", "index/demand" + kind + "List", r -> {
                User u = user(s.store(), r, role);
                if (u == null) return denied(s.store(), r);
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> d : s.store().table("demands")) {
                    if (role.equals(d.get("role")) && u.id.equals(d.get("uid"))) out.add(0, view(s.store(), d));
                }
                return Reply.ok(out);
            });
            s.api("POST", "index/demand" + kind + "info", r -> {
                if (user(s.store(), r, role) == null) return denied(s.store(), r);
                Map<String, Object> d = find(s.store(), r.text("id"), role);
                return d == null ? Reply.fail("该需求不存在") : Reply.ok(view(s.store(), d));
            });
            s.api("POST", "index/demand" + kind + "Add", r -> {
                User u = user(s.store(), r, role);
                if (u == null) return denied(s.store(), r);
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("uid", u.id);
                d.put("role", role);
                d.put("kind", kind.toLowerCase());
                for (String f : FIELDS) d.put(f, r.text(f));
                for (String f : FIELDS) {
                    if (!f.equals("address") && r.text(f).isEmpty()) return Reply.fail("请填写完整信息");
                }
                if (!r.text("price").matches("\\d+(\\.\\d{1,2})?")) return Reply.fail("价格格式不正确");
                if (r.text("start_time").compareTo(r.text("end_time")) >= 0) return Reply.fail("结束时间须晚于开始时间");
                if (!r.text("specific_time").matches("\\d{4}-\\d{2}-\\d{2}")) return Reply.fail("上课日期不正确");
                d.put("addtime", now());
                d.put("grab_uid", "");
                s.store().insert("demands", d);
                return Reply.ok("发布成功", null);
            });
            s.api("POST", "index/demand" + kind + "Del", r -> {
                User u = user(s.store(), r, role);
                if (u == null) return denied(s.store(), r);
                for (Iterator<Map<String, Object>> i = s.store().table("demands").iterator(); i.hasNext(); ) {
                    Map<String, Object> d = i.next();
                    if (d.get("id").equals(r.text("id")) && role.equals(d.get("role")) && u.id.equals(d.get("uid"))) {
                        i.remove();
                        return Reply.ok("删除成功", null);
                    }
                }
                return Reply.fail("该需求不存在");
            });
        }
    }

    /** The account of the request's TOKEN, when it is in the given role ("" for any). */
    static User user(Store st, Request r, String role) {
        User u = st.userByToken(r.text("TOKEN"));
        return u == null || !(role.isEmpty() || role.equals(u.role)) ? null : u;
    }

    static Reply denied(Store st, Request r) {
        return st.userByToken(r.text("TOKEN")) == null ? Reply.fail("401", "请先登录") : Reply.fail("当前身份不能操作");
    }

    static Map<String, Object> find(Store st, String id, String role) {
        for (Map<String, Object> d : st.table("demands")) {
            if (d.get("id").equals(id) && (role == null || role.equals(d.get("role")))) return d;
        }
        return null;
    }

    /** The row with its author's phone, nickname and head_pic. */
    static Map<String, Object> view(Store st, Map<String, Object> d) {
        Map<String, Object> m = new LinkedHashMap<>(d);
        User a = st.userById((String) d.get("uid"));
        m.put("phone", a == null ? "" : a.phone);
        m.put("nickname", a == null ? "" : a.get("nickname"));
        m.put("head_pic", a == null ? "" : a.get("head_pic"));
        return m;
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
