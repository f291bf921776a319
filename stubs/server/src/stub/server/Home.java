// Part of the stand-in for the app's backend (which can't be had here): see StandInServer.
package stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** The home feed: banner, articles, questions, teachers, students' open needs (grabList), follow and grab. */
final class Home {
    private Home() {
    }

    static void register(final StandInServer s) {
        final Store st = s.store();
        // BannerModel: the file names of the newest articles' pictures, ";"-joined
        s.api("POST", "Home/banner", r -> {
            List<String> names = new ArrayList<>();
            for (Map<String, Object> a : newest(st.table("articles"))) {
                Object imgs = a.get("img_url");
                if (imgs instanceof List && !((List<?>) imgs).isEmpty() && names.size() < 5) {
                    names.add(((List<?>) imgs).get(0).toString().replace(Store.UPLOADS, ""));
                }
            }
            return Reply.ok(Json.obj("goods_imgss", String.join(";", names)));
        });
        // ArticleModel: articles and teaching tips (not questions), newest first, a page of count
        s.api("POST", "Home/article", r -> {
            User u = viewer(st, r);
            if (u == null && !r.text("TOKEN").isEmpty()) return Needs.denied(st, r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : newest(st.table("articles"))) {
                if ("2".equals(a.get("article_type"))) continue;
                Map<String, Object> m = Json.obj("id", a.get("id"));
                m.put("article_title", a.get("article_title"));
                m.put("dz_count", a.get("dz_count"));
                m.put("rd_count", a.get("rd_count"));
                List<?> imgs = a.get("img_url") instanceof List ? (List<?>) a.get("img_url") : Collections.emptyList();
                m.put("img_url", imgs.isEmpty() ? "" : imgs.get(0));
                m.put("is_action", liked(st, u, a) ? 1 : 0);
                out.add(m);
            }
            return Reply.ok(page(out, r, 3));
        });
        // OnlineQusModel: three questions other than the last batch (ids), from the start again when none are left
        s.api("POST", "index/onlineQus", r -> {
            User u = viewer(st, r);
            if (u == null) return Needs.denied(st, r);
            List<String> seen = Arrays.asList(r.text("ids").split(","));
            List<Map<String, Object>> qs = new ArrayList<>(), fresh = new ArrayList<>();
            for (Map<String, Object> a : newest(st.table("articles"))) {
                if (!"2".equals(a.get("article_type"))) continue;
                Map<String, Object> m = Json.obj("id", a.get("id"));
                m.put("article_title", a.get("article_title"));
                m.put("rd_count", a.get("rd_count"));
                m.put("is_dz", liked(st, u, a) ? "1" : "0");
                qs.add(m);
                if (!seen.contains(a.get("id"))) fresh.add(m);
            }
            List<Map<String, Object>> from = fresh.isEmpty() ? qs : fresh;
            return Reply.ok(from.subList(0, Math.min(3, from.size())));
        });
        // OptimizationTeacherModel: is_good "1" the certified teachers, else all teachers
        s.api("POST", "home/teacher_good_more", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (User t : teachers(st)) {
                if (!r.text("is_good").equals("1") || t.get("is_real").equals("1")) out.add(teacher(st, t));
            }
            return Reply.ok(page(out, r, 10));
        });
        s.api("POST", "Home/teacher_pt", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (User t : teachers(st)) out.add(teacher(st, t));
            return Reply.ok(page(out, r, 4));
        });
        // SubjectListInfo: the teachers who teach the subject (study) or offer it
        s.api("POST", "home/subject_list", r -> {
            String study = r.text("study");
            List<Map<String, Object>> out = new ArrayList<>();
            for (User t : teachers(st)) {
                boolean offers = t.get("teach_study").contains(study);
                for (Map<String, Object> d : st.table("demands")) {
                    if ("2".equals(d.get("role")) && t.id.equals(d.get("uid")) && study.equals(d.get("learn_type"))) offers = true;
                }
                if (!study.isEmpty() && offers) out.add(teacher(st, t));
            }
            return Reply.ok(page(out, r, 10));
        });
        s.api("POST", "Login_info/grabList", r -> grabList(st, r));
        s.api("POST", "Login_info/follow", r -> {
            User u = viewer(st, r);
            if (u == null) return Needs.denied(st, r);
            User t = st.userById(r.text("tid"));
            if (t == null) return Reply.fail("用户不存在");
            if (t == u) return Reply.fail("不能关注自己");
            if (follows(st, u, t.id)) return Reply.fail("已关注该用户");
            Map<String, Object> row = Json.obj("uid", u.id);
            row.put("tid", t.id);
            st.insert("follows", row);
            return Reply.ok("关注成功", null);
        });
        // a teacher takes a student's open need: it is then his (grab_uid) and leaves the lists
        s.api("POST", "Login_info/grabSheet", r -> {
            User u = Needs.user(st, r, "2");
            if (u == null) return Needs.denied(st, r);
            Map<String, Object> d = Needs.find(st, r.text("stu_id"), "1");
            if (d == null) return Reply.fail("该需求不存在");
            if (u.id.equals(d.get("uid"))) return Reply.fail("不能抢自己的需求");
            if (!"".equals(d.get("grab_uid"))) return Reply.fail("该需求已被抢");
            d.put("grab_uid", u.id);
            return Reply.ok("抢单成功", null);
        });
    }

    /** GrabListModel rows: students' open needs others can grab, filtered by type ("1" distance, "2" grade, "3" subject, "4" the panel). */
    private static Reply grabList(Store st, Request r) {
        User u = viewer(st, r);
        if (u == null && !r.text("TOKEN").isEmpty()) return Needs.denied(st, r);
        String type = r.text("type");
        double[] here = point(r.text("lat"), r.text("log"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : st.table("demands")) {
            if (!"1".equals(d.get("role")) || !"".equals(d.get("grab_uid")) || (u != null && u.id.equals(d.get("uid")))) continue;
            User a = st.userById((String) d.get("uid"));
            double km = km(here, a == null ? null : point(a.get("latitude"), a.get("longitude")));
            if (type.equals("1") && !within(km, r.text("min"), r.text("max"))) continue;
            if (type.equals("2") && !r.text("grade_type").equals(d.get("grade_type"))) continue;
            if (type.equals("3") && !r.text("learn_type").equals(d.get("learn_type"))) continue;
            if (type.equals("4") && !panel(r, d, a)) continue;
            Map<String, Object> m = Needs.view(st, d);
            m.put("juli", km < 0 ? "" : String.format("%.1fkm", km));
            m.put("time", ago(Long.parseLong((String) d.get("addtime"))));
            m.put("is_action", u != null && follows(st, u, (String) d.get("uid")) ? 1 : 0);
            m.put("km", km < 0 ? Double.MAX_VALUE : km);
            out.add(m);
        }
        if (type.equals("1")) out.sort(Comparator.comparingDouble(m -> (Double) m.get("km")));
        else Collections.reverse(out);
        for (Map<String, Object> m : out) m.remove("km");
        return Reply.ok(page(out, r, 20));
    }

    private static boolean panel(Request r, Map<String, Object> d, User a) {
        if (!r.text("start_time").isEmpty() && r.text("start_time").compareTo((String) d.get("start_time")) > 0) return false;
        if (!r.text("end_time").isEmpty() && r.text("end_time").compareTo((String) d.get("end_time")) < 0) return false;
        if (!r.text("country").isEmpty() && (a == null || !r.text("country").equals(a.get("country")))) return false;
        String[] days = (r.text("specific_time") + ",").split(",", -1);
        String day = (String) d.get("specific_time");
        if (!days[0].isEmpty() && day.compareTo(days[0]) < 0 || !days[1].isEmpty() && day.compareTo(days[1]) > 0) return false;
        String[] money = (r.text("money") + ",").split(",", -1);
        return within(Double.parseDouble((String) d.get("price")), money[0], money[1]);
    }

    static boolean within(double v, String min, String max) {
        if (!min.isEmpty() && (v < 0 || v < Double.parseDouble(min))) return false;
        return max.isEmpty() || v >= 0 && v <= Double.parseDouble(max);
    }

    /** A page of count rows from the "page" field (pages from 0). */
    static <T> List<T> page(List<T> all, Request r, int dflt) {
        int count = r.text("count").matches("\\d+") ? Integer.parseInt(r.text("count")) : dflt;
        int from = Math.min(all.size(), (r.text("page").matches("\\d+") ? Integer.parseInt(r.text("page")) : 0) * count);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    static User viewer(Store st, Request r) {
        return st.userByToken(r.text("TOKEN"));
    }

    static boolean follows(Store st, User u, String tid) {
        for (Map<String, Object> f : st.table("follows")) {
            if (u.id.equals(f.get("uid")) && tid.equals(f.get("tid"))) return true;
        }
        return false;
    }

    private static boolean liked(Store st, User u, Map<String, Object> a) {
        if (u == null) return false;
        for (Map<String, Object> l : st.table("likes")) {
            if (a.get("id").equals(l.get("articleId")) && u.phone.equals(l.get("phone"))) return true;
        }
        return false;
    }

    static List<User> teachers(Store st) {
        List<User> out = new ArrayList<>();
        for (User u : st.users()) if (u.complete && u.get("teach_type").equals("1")) out.add(u);
        return out;
    }

    /** OptimizationTeacherModel / SubjectListInfo: price is the teacher's lowest offer. */
    static Map<String, Object> teacher(Store st, User t) {
        Map<String, Object> m = Json.obj("id", t.id);
        m.put("phone", t.phone);
        for (String k : new String[]{"nickname", "head_pic", "teacher_experience", "teacher_label"}) m.put(k, t.get(k));
        String low = "";
        for (Map<String, Object> d : st.table("demands")) {
            String p = (String) d.get("price");
            if ("2".equals(d.get("role")) && t.id.equals(d.get("uid")) && (low.isEmpty() || Double.parseDouble(p) < Double.parseDouble(low))) low = p;
        }
        m.put("price", low);
        int hours = 0;
        for (Map<String, Object> d : st.table("demands")) if (t.id.equals(d.get("grab_uid"))) hours++;
        m.put("hour", String.valueOf(hours));
        return m;
    }

    static List<Map<String, Object>> newest(List<Map<String, Object>> t) {
        List<Map<String, Object>> all = new ArrayList<>(t);
        Collections.reverse(all);
        return all;
    }

    static double[] point(String lat, String lon) {
        try {
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lon)};
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /** Great-circle distance in km, -1 when a point is unknown. */
    static double km(double[] a, double[] b) {
        if (a == null || b == null) return -1;
        double dLat = Math.toRadians(b[0] - a[0]), dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static String ago(long seconds) {
        long m = Math.max(0, System.currentTimeMillis() / 1000 - seconds) / 60;
        return m < 1 ? "刚刚" : m < 60 ? m + "分钟前" : m < 1440 ? m / 60 + "小时前" : m / 1440 + "天前";
    }
}
