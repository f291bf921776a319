// Part of the stand-in for the app's backend (which can't be had here): see StandInServer.
package stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A teacher's offers (rows of "demands" with kind "tch" and the teacher's uid), orders made from them, payment
 * requests, reviews of orders and of organisations, refunds, my teachers and my students.
 * Order status: "1" unpaid, "0" cancelled, "2" paid, "3" refund asked, "4" refunded, "5" to review, "6" reviewed.
 * Nothing here turns an order paid: that is the payment service's notice, which this stand-in never receives.
 */
final class Orders {
    private Orders() {
    }

    static void register(final StandInServer s) {
        final Store st = s.store();
        s.api("POST", "Login_info/xqList", r -> {
            if (user(st, r) == null) return denied();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> d : st.table("demands")) {
                if ("tch".equals(d.get("kind")) && r.text("uid").equals(d.get("uid"))) out.add(offer(st, d));
            }
            return Reply.ok(out);
        });
        s.api("POST", "Login_info/teachXq", r -> {
            if (user(st, r) == null) return denied();
            Map<String, Object> d = offerRow(st, r.text("stu_xq_id"));
            return d == null ? Reply.fail("该课程不存在") : Reply.ok(offer(st, d));
        });
        s.api("POST", "login_info/stuOrderMap", r -> {
            User u = user(st, r);
            if (u == null) return denied();
            Map<String, Object> d = offerRow(st, r.text("demand_id"));
            if (d == null) return Reply.fail("该课程不存在");
            return Reply.ok(address(d, u));
        });
        s.api("POST", "login_info/okOrder", r -> {
            User u = user(st, r);
            if (u == null) return denied();
            if (!"1".equals(u.role)) return Reply.fail("请以学生身份购买");
            Map<String, Object> d = offerRow(st, r.text("demand_id"));
            if (d == null) return Reply.fail("该课程不存在");
            if (u.id.equals(d.get("uid"))) return Reply.fail("不能购买自己发布的课程");
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("order", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", st.table("orders").size() + 1));
            for (String k : new String[]{"title", "price", "type", "start_time", "end_time", "specific_time"}) o.put(k, str(d.get(k)));
            o.put("address", address(d, u));
            o.put("remark", "");
            o.put("addtime", now());
            o.put("status", "1");
            o.put("uid", u.id);
            o.put("tid", d.get("uid"));
            o.put("demand_id", d.get("id"));
            st.insert("orders", o);
            return Reply.ok("下单成功", o.get("order"));
        });

        // Alipay: the signed order string the SDK takes; WeChat: the prepay fields PayReq takes.
        s.api("POST", "Notify/zhifu", r -> {
            Map<String, Object> o = payable(st, r);
            if (o == null) return Reply.fail("订单不存在或不可支付");
            Map<String, String> p = new TreeMap<>();
            p.put("app_id", pay(s, "alipay_app_id"));
            p.put("method", "alipay.trade.app.pay");
            p.put("charset", "utf-8");
            p.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            p.put("biz_content", "{\"out_trade_no\":\"" + o.get("order") + "\",\"total_amount\":\"" + o.get("price")
                    + "\",\"subject\":\"" + r.text("subject") + "\"}");
            StringBuilder b = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) b.append(e.getKey()).append('=').append(e.getValue()).append('&');
            // The sign here is an MD5 hex digest of the joined parameters, and the string has no
            // sign_type field. Alipay's app payment instead checks an RSA or RSA2 signature made
            // with the merchant's private key.
            b.append("sign=").append(md5(b.toString() + pay(s, "wx_key")));
            return Reply.ok(Json.obj("pay_info", b.toString()));
        });
        s.api("POST", "Wxnotify/zhifu", r -> {
            Map<String, Object> o = payable(st, r);
            if (o == null) return Reply.fail("订单不存在或不可支付");
            Map<String, String> p = new TreeMap<>();
            p.put("appid", pay(s, "wx_appid"));
            p.put("partnerid", pay(s, "wx_partnerid"));
            // The prepay id is made here from an MD5 of the order number and the current time.
            // With WeChat Pay, a prepayid is returned by its unified order API, so WeChat has no
            // record of this one.
            p.put("prepayid", "wx" + md5(o.get("order") + now()).substring(0, 24));
            p.put("noncestr", md5(String.valueOf(System.nanoTime())).substring(0, 16));
            p.put("timestamp", now());
            p.put("package", "Sign=WXPay");
            StringBuilder b = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) b.append(e.getKey()).append('=').append(e.getValue()).append('&');
            p.put("sign", md5(b + "key=" + pay(s, "wx_key")).toUpperCase());
            p.remove("package");
            return Reply.ok(new LinkedHashMap<String, Object>(p));
        });

        // order_type: 0 all, 1 unpaid, 2 to review (student) / to confirm (teacher)
        s.api("POST", "index/myOrderTotal", r -> orderList(st, r, false));
        s.api("POST", "index/myOrderTotal1", r -> orderList(st, r, true));
        s.api("POST", "Login_info/orderInfo", r -> {
            User u = user(st, r);
            if (u == null) return denied();
            Map<String, Object> o = mine(st, u, r.text("order"));
            return o == null ? Reply.fail("订单不存在") : Reply.ok(info(st, u, o));
        });
        s.api("POST", "Login_info/cancelOrder", r -> change(st, r, r.text("order"), "1", "0", "只能取消待支付的订单", true));
        s.api("POST", "Login_info/refundOrder", r -> change(st, r, r.text("order"), "25", "3", "该订单不能申请退款", true));
        s.api("POST", "index/qr_order", r -> change(st, r, r.text("order_id"), "2", "5", "该订单不能确认完成", false));
        s.api("POST", "Login_info/order_del", r -> {
            User u = user(st, r);
            if (u == null) return denied();
            Map<String, Object> o = mine(st, u, r.text("order_id"));
            if (o == null) return Reply.fail("订单不存在");
            if (!"0456".contains(str(o.get("status")))) return Reply.fail("进行中的订单不能删除");
            o.put(u.id.equals(o.get("uid")) ? "del_stu" : "del_tch", "1");
            return Reply.ok("删除成功", null);
        });

        s.api("POST", "Login_info/label", r -> {
            if (user(st, r) == null) return denied();
            List<Map<String, Object>> out = new ArrayList<>();
            for (String l : s.list("teacher_labels")) out.add(Json.obj("label", l));
            return Reply.ok(out);
        });
        // label: the organisation's count of reviews naming it; text: the label
        s.api("POST", "Home/organ_label_count", r -> {
            List<String> names = s.list("organ_labels");
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = 0; i < names.size(); i++) {
                int n = 0;
                for (Map<String, Object> v : st.table("organ_reviews")) {
                    if (r.text("organ_id").equals(v.get("og_id")) && Arrays.asList(str(v.get("label")).split(",")).contains(String.valueOf(i + 1))) n++;
                }
                Map<String, Object> m = Json.obj("label", String.valueOf(n));
                m.put("text", names.get(i));
                out.add(m);
            }
            return Reply.ok(out);
        });
        s.api("POST", "Login_info/uploadImg", r -> {
            if (r.files.isEmpty() || !r.files.get(0).type.startsWith("image/")) return Reply.fail("请上传图片");
            return Reply.ok("上传成功", Json.obj("name", st.saveUpload(r.files.get(0))));
        });
        s.api("POST", "Login_info/orderPl", r -> {
            User u = user(st, r);
            if (u == null) return denied();
            Map<String, Object> o = mine(st, u, r.text("order"));
            if (o == null || !u.id.equals(o.get("uid"))) return Reply.fail("订单不存在");
            if (!"5".equals(o.get("status"))) return Reply.fail("该订单不能评价");
            Reply bad = review(r.text("score"), r.text("evaluate"), r.text("evaluate_label"), s.list("teacher_labels"));
            if (bad != null) return bad;
            String imgs = r.text("evaluate_img");
            if (!imgs.isEmpty() && imgs.split(",").length > 3) return Reply.fail("最多上传3张图片");
            o.put("score", r.text("score"));
            o.put("evaluate", r.text("evaluate"));
            o.put("evaluate_label", r.text("evaluate_label"));
            o.put("evaluate_img", imgs.replace(',', ';'));
            o.put("is_conceal", "1".equals(r.text("is_conceal")) ? "1" : "0");
            o.put("create_time", now());
            o.put("status", "6");
            return Reply.ok("评价成功", null);
        });
        s.api("POST", "Home/organ_pl_add", r -> {
            User u = user(st, r);
            if (u == null) return denied();
            if (!has(st.table("organs"), r.text("og_id"))) return Reply.fail("机构不存在");
            List<String> codes = new ArrayList<>();
            for (int i = 1; i <= s.list("organ_labels").size(); i++) codes.add(String.valueOf(i));
            Reply bad = review(r.text("score"), r.text("content"), r.text("label"), codes);
            if (bad != null) return bad;
            Map<String, Object> v = Json.obj("og_id", r.text("og_id"));
            v.put("uid", u.id);
            v.put("content", r.text("content"));
            v.put("score", r.text("score"));
            v.put("label", r.text("label"));
            v.put("create_time", now());
            st.insert("organ_reviews", v);
            return Reply.ok("评价成功", null);
        });
        // type 0: to review, 1: reviewed (a student's orders)
        s.api("POST", "Login_info/orderPlList", r -> {
            User u = user(st, r);
            if (u == null) return denied();
            String want = "1".equals(r.text("type")) ? "6" : "5";
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : visible(st, u)) {
                if (!want.equals(o.get("status")) || !u.id.equals(o.get("uid"))) continue;
                User t = st.userById(str(o.get("tid")));
                Map<String, Object> m = Json.obj("order", o.get("order"));
                m.put("nickname", t == null ? "" : t.get("nickname"));
                m.put("head_pic", t == null ? "" : t.get("head_pic"));
                m.put("title", o.get("title"));
                m.put("price", o.get("price"));
                out.add(m);
            }
            return Reply.ok(out);
        });
        s.api("POST", "Login_info/my_pl_centre", r -> {
            User u = user(st, r);
            if (u == null) return denied();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : st.table("orders")) {
                if (!"6".equals(o.get("status")) || !u.id.equals(o.get("tid"))) continue;
                User b = st.userById(str(o.get("uid")));
                boolean hide = "1".equals(o.get("is_conceal")) || b == null;
                Map<String, Object> m = Json.obj("nickname", hide ? "匿名用户" : b.get("nickname"));
                m.put("head_pic", hide ? "" : b.get("head_pic"));
                for (String k : new String[]{"create_time", "score", "evaluate", "evaluate_label", "evaluate_img"}) m.put(k, o.get(k));
                out.add(0, m);
            }
            return Reply.ok(page(out, r));
        });
        // status 3: refund asked, 4: refunded
        s.api("POST", "Login_info/orderRefund", r -> {
            User u = user(st, r);
            if (u == null) return denied();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : visible(st, u)) {
                if (!r.text("status").equals(o.get("status"))) continue;
                Map<String, Object> m = Json.obj("head_pic", other(st, u, o).get("head_pic"));
                m.put("title", o.get("title"));
                m.put("price", o.get("price"));
                out.add(m);
            }
            return Reply.ok(out);
        });
        // type 0: teachers of my paid orders; 1: other teachers with offers
        s.api("POST", "Login_info/myTeacher", r -> {
            User u = user(st, r);
            if (u == null) return denied();
            List<String> had = new ArrayList<>();
            for (Map<String, Object> o : st.table("orders")) {
                if (u.id.equals(o.get("uid")) && "256".contains(str(o.get("status"))) && !had.contains(str(o.get("tid")))) had.add(str(o.get("tid")));
            }
            List<String> ids = new ArrayList<>();
            if ("1".equals(r.text("type"))) {
                for (Map<String, Object> d : st.table("demands")) {
                    String t = str(d.get("uid"));
                    if ("tch".equals(d.get("kind")) && !t.equals(u.id) && !had.contains(t) && !ids.contains(t)) ids.add(t);
                }
            } else {
                ids = had;
            }
            List<Map<String, Object>> out = new ArrayList<>();
            for (String id : ids) {
                User t = st.userById(id);
                if (t == null) continue;
                Map<String, Object> m = Json.obj("name", t.get("name"));
                for (String k : new String[]{"nickname", "head_pic", "teacher_experience", "teacher_label"}) m.put(k, t.get(k));
                m.put("score", score(st, id));
                m.put("juli", distance(u, t));
                out.add(m);
            }
            return Reply.ok(page(out, r));
        });
        s.api("POST", "index/myStudent", r -> {
            User u = user(st, r);
            if (u == null) return denied();
            List<String> ids = new ArrayList<>();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : st.table("orders")) {
                String b = str(o.get("uid"));
                if (!u.id.equals(o.get("tid")) || !"256".contains(str(o.get("status"))) || ids.contains(b)) continue;
                ids.add(b);
                User x = st.userById(b);
                if (x == null) continue;
                Map<String, Object> m = Json.obj("phone", x.phone);
                for (String k : new String[]{"nickname", "head_pic", "sex"}) m.put(k, x.get(k));
                out.add(m);
            }
            return Reply.ok(out);
        });
    }

    static User user(Store st, Request r) {
        User u = st.userByToken(r.text("TOKEN"));
        return u != null && u.phone.equals(r.text("phone")) ? u : null;
    }

    static Reply denied() {
        return Reply.fail("401", "登录已失效，请重新登录");
    }

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static boolean has(List<Map<String, Object>> t, String id) {
        for (Map<String, Object> m : t) if (id.equals(m.get("id"))) return true;
        return false;
    }

    private static Map<String, Object> offerRow(Store st, String id) {
        for (Map<String, Object> d : st.table("demands")) if ("tch".equals(d.get("kind")) && id.equals(d.get("id"))) return d;
        return null;
    }

    private static Map<String, Object> offer(Store st, Map<String, Object> d) {
        Map<String, Object> m = new LinkedHashMap<>();
        User t = st.userById(str(d.get("uid")));
        for (String k : new String[]{"id", "type", "title", "price", "grade_type", "learn_type", "start_time", "end_time",
                "specific_time", "address", "addtime", "nickname", "head_pic", "teacher_experience", "teacher_label"}) {
            String v = str(d.get(k));
            m.put(k, v.isEmpty() && t != null ? t.get(k) : v);
        }
        return m;
    }

    private static String pay(StandInServer s, String key) {
        return str(((Map<?, ?>) s.data.get("pay")).get(key));
    }

    private static Map<String, Object> payable(Store st, Request r) {
        for (Map<String, Object> o : st.table("orders")) {
            if (r.text("out_trade_no").equals(o.get("order"))) {
                return "1".equals(o.get("status")) && r.text("total_fee").equals(o.get("price")) ? o : null;
            }
        }
        return null;
    }

    static String md5(String s) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
        return b.toString();
    }

    private static List<Map<String, Object>> visible(Store st, User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : st.table("orders")) {
            if (u.id.equals(o.get("uid")) && o.get("del_stu") == null || u.id.equals(o.get("tid")) && o.get("del_tch") == null) out.add(0, o);
        }
        return out;
    }

    private static Map<String, Object> mine(Store st, User u, String order) {
        for (Map<String, Object> o : visible(st, u)) if (order.equals(o.get("order"))) return o;
        return null;
    }

    /** The other side of the order: the teacher for its student, the student for its teacher. */
    private static Map<String, Object> other(Store st, User u, Map<String, Object> o) {
        User x = st.userById(str(o.get(u.id.equals(o.get("uid")) ? "tid" : "uid")));
        Map<String, Object> m = Json.obj("head_pic", x == null ? "" : x.get("head_pic"));
        m.put("nickname", x == null ? "" : x.get("nickname"));
        return m;
    }

    private static Reply orderList(Store st, Request r, boolean student) {
        User u = user(st, r);
        if (u == null) return denied();
        String t = r.text("order_type");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : visible(st, u)) {
            if (!u.id.equals(o.get(student ? "uid" : "tid"))) continue;
            String status = str(o.get("status"));
            if (t.equals("1") && !status.equals("1") || t.equals("2") && !status.equals(student ? "5" : "2")) continue;
            Map<String, Object> m = Json.obj("order", o.get("order"));
            m.put("title", o.get("title"));
            m.put("price", o.get("price"));
            m.put("head_pic", other(st, u, o).get("head_pic"));
            m.put("status", status);
            out.add(m);
        }
        return Reply.ok(out);
    }

    private static Map<String, Object> info(Store st, User u, Map<String, Object> o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"order", "title", "price", "type", "start_time", "end_time", "address", "remark", "addtime", "status"}) {
            m.put(k, o.get(k));
        }
        m.put("head_pic", other(st, u, o).get("head_pic"));
        return m;
    }

    /** Moves an order of the caller from one of the statuses in "from" to "to"; byStudent: only its buyer may. */
    private static Reply change(Store st, Request r, String order, String from, String to, String refusal, boolean byStudent) {
        User u = user(st, r);
        if (u == null) return denied();
        Map<String, Object> o = mine(st, u, order);
        if (o == null) return Reply.fail("订单不存在");
        if (!u.id.equals(o.get(byStudent ? "uid" : "tid")) || !from.contains(str(o.get("status")))) return Reply.fail(refusal);
        o.put("status", to);
        return Reply.ok("操作成功", info(st, u, o));
    }

    private static Reply review(String score, String text, String labels, List<String> allowed) {
        double v;
        try {
            v = Double.parseDouble(score);
        } catch (NumberFormatException e) {
            return Reply.fail("请打分");
        }
        if (v <= 0 || v > 5) return Reply.fail("评分应在0到5分之间");
        if (text.isEmpty()) return Reply.fail("请输入评价内容");
        if (!labels.isEmpty()) {
            for (String l : labels.split(",")) if (!allowed.contains(l)) return Reply.fail("标签无效: " + l);
        }
        return null;
    }

    private static String score(Store st, String tid) {
        double sum = 0;
        int n = 0;
        for (Map<String, Object> o : st.table("orders")) {
            if (tid.equals(o.get("tid")) && "6".equals(o.get("status"))) {
                sum += Double.parseDouble(str(o.get("score")));
                n++;
            }
        }
        return n == 0 ? "0" : String.format("%.1f", sum / n);
    }

    private static String distance(User a, User b) {
        try {
            double la1 = Math.toRadians(Double.parseDouble(a.get("latitude"))), la2 = Math.toRadians(Double.parseDouble(b.get("latitude")));
            double dl = Math.toRadians(Double.parseDouble(b.get("longitude")) - Double.parseDouble(a.get("longitude")));
            double km = 6371 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dl)));
            return String.format("%.1fkm", km);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** The page ("page" from 0, "count" rows) of a list. */
    static List<Map<String, Object>> page(List<Map<String, Object>> all, Request r) {
        int count = r.text("count").isEmpty() ? 20 : Integer.parseInt(r.text("count"));
        int from = (r.text("page").isEmpty() ? 0 : Integer.parseInt(r.text("page"))) * count;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    /** The offer's address, or the student's own for an online offer (none given): what the confirmation shows and the order keeps. */
    private static String address(Map<String, Object> d, User u) {
        String a = str(d.get("address"));
        return a.isEmpty() ? u.get("province") + u.get("city") + u.get("area") + u.get("addr") : a;
    }
}
