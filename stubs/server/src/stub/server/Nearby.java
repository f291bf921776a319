// Part of the stand-in for the app's backend (which can't be had here): see StandInServer.
package stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Search and nearby: teachers' offers by filters, people and organisations by distance, registering an organisation. */
final class Nearby {
    private Nearby() {
    }

    static void register(final StandInServer s) {
        final Store st = s.store();
        // SearchTeacherModel: teachers' offers; type "1" distance, "2" subject, "3" price order, "4" the panel
        s.api("POST", "Login_info/nearbyListTeach", r -> {
            User u = Home.viewer(st, r);
            if (u == null && !r.text("TOKEN").isEmpty()) return Needs.denied(st, r);
            String type = r.text("type"), key = r.text("keyword");
            double[] here = Home.point(r.text("lat"), r.text("log"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : st.table("demands")) {
                User t = st.userById((String) d.get("uid"));
                if (!"2".equals(d.get("role")) || t == null) continue;
                if (!key.isEmpty() && !(d.get("title") + " " + d.get("learn_type") + " " + t.get("nickname")).contains(key)) continue;
                double km = Home.km(here, Home.point(t.get("latitude"), t.get("longitude")));
                if (type.equals("1") && !Home.within(km, r.text("min"), r.text("max"))) continue;
                if (type.equals("2") && !r.text("subject_str").equals(d.get("learn_type"))) continue;
                if (type.equals("4") && !teacherPanel(r, d, t)) continue;
                Map<String, Object> m = Json.obj("id", d.get("id"));
                for (String k : new String[]{"title", "price", "start_time", "end_time"}) m.put(k, d.get(k));
                for (String k : new String[]{"head_pic", "teacher_experience", "teacher_label"}) m.put(k, t.get(k));
                m.put("score", t.get("score").isEmpty() ? "0" : t.get("score"));
                m.put("distance", distance(km));
                m.put("km", km < 0 ? Double.MAX_VALUE : km);
                out.add(m);
            }
            if (type.equals("3")) {
                out.sort(Comparator.comparingDouble(m -> Double.parseDouble((String) m.get("price"))));
                if (r.text("sort").equals("1")) Collections.reverse(out);
            } else {
                out.sort(Comparator.comparingDouble(m -> (Double) m.get("km")));
            }
            for (Map<String, Object> m : out) m.remove("km");
            return Reply.ok(Home.page(out, r, 20));
        });
        // UserListModel: countrymen (same native place as the viewer) nearest first; type "1" distance, "2" sex, "3" age
        s.api("POST", "Home/userList", r -> {
            User u = Home.viewer(st, r);
            if (u == null && !r.text("TOKEN").isEmpty()) return Needs.denied(st, r);
            String type = r.text("type"), p1 = r.text("parameter_1"), p2 = r.text("parameter_2");
            double[] here = Home.point(r.text("lat"), r.text("log"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (User o : st.users()) {
                if (!o.complete || o == u || u != null && !u.get("native_place").isEmpty() && !u.get("native_place").equals(o.get("native_place"))) continue;
                double km = Home.km(here, Home.point(o.get("latitude"), o.get("longitude")));
                if (km < 0 || type.equals("1") && !Home.within(km, p1, p2)) continue;
                if (type.equals("2") && p1.equals("1") != o.get("sex").equals("1")) continue;
                if (type.equals("3") && !(o.get("age").matches("\\d+") && Home.within(Double.parseDouble(o.get("age")), p1, p2))) continue;
                Map<String, Object> m = Json.obj("id", o.id);
                m.put("phone", o.phone);
                for (String k : new String[]{"nickname", "head_pic", "sex", "age"}) m.put(k, o.get(k));
                m.put("distance", distance(km));
                m.put("is_action", u != null && Home.follows(st, u, o.id) ? 1 : 0);
                m.put("km", km);
                out.add(m);
            }
            out.sort(Comparator.comparingDouble(m -> (Double) m.get("km")));
            for (Map<String, Object> m : out) m.remove("km");
            return Reply.ok(Home.page(out, r, 20));
        });
        // OrganizationModel: nearest first; type "1" distance, "2" score, "3" price ("0" high to low, "1" low to high)
        s.api("POST", "Home/organ", r -> {
            User u = Home.viewer(st, r);
            if (u == null && !r.text("TOKEN").isEmpty()) return Needs.denied(st, r);
            String type = r.text("type"), p1 = r.text("parameter_1");
            double[] here = Home.point(r.text("lat"), r.text("log"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : st.table("organs")) {
                double km = Home.km(here, Home.point((String) o.get("latitude"), (String) o.get("longitude")));
                if (type.equals("1") && !Home.within(km, p1, r.text("parameter_2"))) continue;
                Map<String, Object> m = Json.obj("id", o.get("id"));
                for (String k : new String[]{"phone", "organ_name", "thumb", "organ_label"}) m.put(k, o.getOrDefault(k, ""));
                m.put("is_recommend", o.getOrDefault("is_recommend", "0"));
                m.put("distance", distance(km));
                m.put("eva", eva(st, o));
                m.put("is_action", u != null && followsOrgan(st, u, o.get("id")) ? 1 : 0);
                m.put("key", type.equals("2") ? Double.parseDouble((String) m.get("eva")) : type.equals("3") ? price(st, o) : km < 0 ? Double.MAX_VALUE : km);
                out.add(m);
            }
            out.sort(Comparator.comparingDouble(m -> (Double) m.get("key")));
            if ((type.equals("2") || type.equals("3")) && p1.equals("0")) Collections.reverse(out);
            for (Map<String, Object> m : out) m.remove("key");
            return Reply.ok(Home.page(out, r, 20));
        });
        // PeopleNearbyModel: users within max km of the position, nearest first
        s.api("POST", "Home/nearby_people", r -> {
            User u = Home.viewer(st, r);
            if (u == null && !r.text("TOKEN").isEmpty()) return Needs.denied(st, r);
            double[] here = Home.point(r.text("lat"), r.text("log"));
            if (here == null) return Reply.fail("定位失败");
            List<Map<String, Object>> out = new ArrayList<>();
            for (User o : st.users()) {
                double km = Home.km(here, Home.point(o.get("latitude"), o.get("longitude")));
                if (!o.complete || o == u || km < 0 || !Home.within(km, "", r.text("max"))) continue;
                Map<String, Object> m = Json.obj("phone", o.phone);
                for (String k : new String[]{"nickname", "head_pic", "latitude", "longitude"}) m.put(k, o.get(k));
                m.put("juli", distance(km));
                m.put("km", km);
                out.add(m);
            }
            out.sort(Comparator.comparingDouble(m -> (Double) m.get("km")));
            for (Map<String, Object> m : out) m.remove("km");
            return Reply.ok(out);
        });
        s.api("POST", "Home/organAdd", r -> {
            User u = Home.viewer(st, r);
            if (u == null) return Needs.denied(st, r);
            String name = r.text("organ_name");
            if (name.isEmpty()) return Reply.fail("请输入机构名称");
            if (r.text("intro").isEmpty()) return Reply.fail("请输入机构简介");
            if (Home.point(r.text("latitude"), r.text("longitude")) == null) return Reply.fail("请选择机构地址");
            for (Map<String, Object> o : st.table("organs")) if (name.equals(o.get("organ_name"))) return Reply.fail("该机构名称已存在");
            if (r.files.size() > 3) return Reply.fail("最多上传3张图片");
            List<String> imgs = new ArrayList<>();
            for (Request.Part p : r.files) {
                if (!p.name.equals("organ_img[]") || p.bytes.length == 0) return Reply.fail("图片上传失败");
                imgs.add(st.saveUpload(p));
            }
            Map<String, Object> o = Json.obj("uid", u.id);
            o.put("phone", u.phone);
            for (String k : new String[]{"organ_name", "province", "city", "area", "organ_addr", "longitude", "latitude", "intro", "organ_label"}) {
                o.put(k, r.text(k));
            }
            o.put("thumb", imgs.isEmpty() ? "" : imgs.get(0));
            o.put("imgs", imgs);
            o.put("is_recommend", "0");
            o.put("addtime", Needs.now());
            st.insert("organs", o);
            return Reply.ok("机构入驻成功", null);
        });
    }

    private static boolean teacherPanel(Request r, Map<String, Object> d, User t) {
        if (!r.text("mode").isEmpty() && !r.text("mode").equals(d.get("type"))) return false;
        String[] exp = (r.text("experience") + ",").split(",", -1);
        String years = t.get("teacher_experience").matches("\\d+") ? t.get("teacher_experience") : "0";
        if (!Home.within(Double.parseDouble(years), exp[0], exp[1])) return false;
        if (!r.text("sex").isEmpty() && r.text("sex").equals("1") != t.get("sex").equals("1")) return false;
        if (!r.text("nationality").isEmpty() && !r.text("nationality").equals(t.get("country"))) return false;
        if (!r.text("start_time").isEmpty() && r.text("start_time").compareTo((String) d.get("start_time")) > 0) return false;
        if (!r.text("end_time").isEmpty() && r.text("end_time").compareTo((String) d.get("end_time")) < 0) return false;
        String[] days = (r.text("specific_time") + ",").split(",", -1);
        String day = (String) d.get("specific_time");
        if (!days[0].isEmpty() && day.compareTo(days[0]) < 0 || !days[1].isEmpty() && day.compareTo(days[1]) > 0) return false;
        String[] money = (r.text("money") + ",").split(",", -1);
        return Home.within(Double.parseDouble((String) d.get("price")), money[0], money[1]);
    }

    private static String distance(double km) {
        return km < 0 ? "" : String.format("%.1fkm", km);
    }

    /** The organisation's average review score, "0" without reviews. */
    private static String eva(Store st, Map<String, Object> o) {
        double sum = 0;
        int n = 0;
        for (Map<String, Object> v : st.table("organ_reviews")) {
            if (o.get("id").equals(v.get("og_id")) && String.valueOf(v.get("score")).matches("\\d+(\\.\\d+)?")) {
                sum += Double.parseDouble(String.valueOf(v.get("score")));
                n++;
            }
        }
        return n == 0 ? "0" : String.format("%.1f", sum / n);
    }

    /** The lowest price of the organisation's courses, or the largest number without any. */
    private static double price(Store st, Map<String, Object> o) {
        double low = Double.MAX_VALUE;
        for (Map<String, Object> c : st.table("courses")) {
            if (o.get("id").equals(c.get("organ_id")) && String.valueOf(c.get("money")).matches("\\d+(\\.\\d+)?")) {
                low = Math.min(low, Double.parseDouble(String.valueOf(c.get("money"))));
            }
        }
        return low;
    }

    private static boolean followsOrgan(Store st, User u, Object id) {
        for (Map<String, Object> f : st.table("follows")) {
            if (u.id.equals(f.get("uid")) && id.equals(f.get("organ_id"))) return true;
        }
        return false;
    }
}
