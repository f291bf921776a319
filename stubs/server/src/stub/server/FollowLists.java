// Part of the stand-in for the app's backend (which can't be had here): see StandInServer.
package stub.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** Fans, followed people and organisations (table "follows": uid follows tid or organ_id), and a user's card by phone. */
final class FollowLists {
    private FollowLists() {
    }

    static void register(final StandInServer s) {
        final Store st = s.store();
        // ConversationListUserInfo: nickname, head_pic; data null for an unknown phone
        s.api("GET", "home/tCenter", r -> {
            User u = st.userByPhone(r.text("phone"));
            if (u == null) return Reply.ok(null);
            Map<String, Object> m = Json.obj("nickname", u.get("nickname"));
            m.put("head_pic", u.get("head_pic"));
            return Reply.ok(m);
        });
        // MyFanceModel: uid, phone, nickname, head_pic, sex
        s.api("POST", "index/my_fance", r -> {
            User me = st.userByToken(r.text("TOKEN"));
            if (me == null) return notLoggedIn();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : st.table("follows")) {
                User fan = st.userById(f.get("uid"));
                if (me.id.equals(f.get("tid")) && fan != null) out.add(card(fan, "uid"));
            }
            return Reply.ok(out);
        });
        // MyFlowListModel: id (the followed user's), phone, nickname, head_pic, sex, teacher_label; count per page from page 0
        s.api("POST", "Login_info/followList", r -> {
            User me = st.userByToken(r.text("TOKEN"));
            if (me == null) return notLoggedIn();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : st.table("follows")) {
                User u = st.userById(f.get("tid"));
                if (me.id.equals(f.get("uid")) && u != null) {
                    Map<String, Object> m = card(u, "id");
                    m.put("teacher_label", u.get("teacher_label"));
                    out.add(m);
                }
            }
            int count = r.text("count").matches("\\d+") ? Integer.parseInt(r.text("count")) : 20;
            int from = Math.min(out.size(), (r.text("page").matches("\\d+") ? Integer.parseInt(r.text("page")) : 0) * count);
            return Reply.ok(out.subList(from, Math.min(out.size(), from + count)));
        });
        s.api("POST", "Login_info/followCancel", r -> {
            User me = st.userByToken(r.text("TOKEN"));
            if (me == null) return notLoggedIn();
            for (Iterator<Map<String, Object>> it = st.table("follows").iterator(); it.hasNext(); ) {
                Map<String, Object> f = it.next();
                if (me.id.equals(f.get("uid")) && r.text("tid").equals(f.get("tid"))) {
                    it.remove();
                    return Reply.ok("已取消关注", null);
                }
            }
            return Reply.fail("未关注该用户");
        });
        // MyFollowOrgListModel: id, organ_name, thumb, organ_label
        s.api("POST", "Login_info/followOrgList", r -> {
            User me = st.userByToken(r.text("TOKEN"));
            if (me == null) return notLoggedIn();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : st.table("follows")) {
                Map<String, Object> o = organ(st, f.get("organ_id"));
                if (me.id.equals(f.get("uid")) && o != null) {
                    Map<String, Object> m = Json.obj("id", o.get("id"));
                    for (String k : new String[]{"organ_name", "thumb", "organ_label"}) m.put(k, o.get(k));
                    out.add(m);
                }
            }
            return Reply.ok(out);
        });
        // one path for both: follows the organisation, or unfollows it when already followed
        s.api("POST", "Login_info/followOrgan", r -> {
            User me = st.userByToken(r.text("TOKEN"));
            if (me == null) return notLoggedIn();
            String id = r.text("organ_id");
            if (organ(st, id) == null) return Reply.fail("机构不存在");
            for (Iterator<Map<String, Object>> it = st.table("follows").iterator(); it.hasNext(); ) {
                Map<String, Object> f = it.next();
                if (me.id.equals(f.get("uid")) && id.equals(f.get("organ_id"))) {
                    it.remove();
                    return Reply.ok("已取消关注", null);
                }
            }
            Map<String, Object> row = Json.obj("uid", me.id);
            row.put("organ_id", id);
            st.insert("follows", row);
            return Reply.ok("关注成功", null);
        });
    }

    static Reply notLoggedIn() {
        return Reply.fail("401", "登录已失效，请重新登录");
    }

    private static Map<String, Object> organ(Store st, Object id) {
        for (Map<String, Object> o : st.table("organs")) {
            if (o.get("id").equals(id)) return o;
        }
        return null;
    }

    private static Map<String, Object> card(User u, String idKey) {
        Map<String, Object> m = Json.obj(idKey, u.id);
        m.put("phone", u.phone);
        for (String k : new String[]{"nickname", "head_pic", "sex"}) m.put(k, u.get(k));
        return m;
    }
}
