// Part of the stand-in for the app's backend (which can't be had here): see StandInServer.
package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The goods shop on the "v1" paths, by user_id (answers code "1"): goods and specs, collections, the cart,
 * orders from the cart, delivery addresses, regions and coupons. Goods, regions and coupons come from the data file.
 */
final class Shop {
    private Shop() {
    }

    private static Reply ok(String message, Object data) {
        return Reply.envelope(200, "1", message, data);
    }

    static void register(final StandInServer s) {
        final Store st = s.store();
        // GoodsDetailModel: goods, goods_img [{image_url}], attr, change, spec (the first), collect_status
        s.api("POST", "v1/goods/detail", r -> {
            Map<String, Object> g = goods(s, r.text("goods_id"));
            if (g == null) return Reply.fail("商品不存在");
            Map<String, Object> m = Json.obj("goods", pick(g, "goods_id", "goods_name", "original_img", "market_price", "goods_content"));
            List<Object> imgs = new ArrayList<>();
            for (Object u : (List<?>) g.get("images")) imgs.add(Json.obj("image_url", u));
            m.put("goods_img", imgs);
            m.put("attr", g.get("attr"));
            m.put("change", g.get("change"));
            m.put("spec", ((List<?>) g.get("spec")).get(0));
            m.put("collect_status", find(st, "collects", "user_id", r.text("user_id"), "goods_id", r.text("goods_id")) == null ? 0 : 1);
            return ok("成功", m);
        });
        // SpecBean of the "_"-joined type ids
        s.api("POST", "v1/goods/change_spec", r -> {
            Map<String, Object> g = goods(s, r.text("goods_id"));
            Map<String, Object> spec = g == null ? null : spec(g, "key", r.text("key"));
            return spec == null ? Reply.fail("该规格不存在") : ok("成功", spec);
        });
        s.api("POST", "v1/personal/collect_add", r -> {
            User u = user(st, r);
            if (u == null) return noUser();
            if (goods(s, r.text("goods_id")) == null) return Reply.fail("商品不存在");
            Map<String, Object> c = find(st, "collects", "user_id", u.id, "goods_id", r.text("goods_id"));
            if (c != null) {
                st.table("collects").remove(c);
                return ok("已取消收藏", null);
            }
            Map<String, Object> row = Json.obj("user_id", u.id);
            row.put("goods_id", r.text("goods_id"));
            st.insert("collects", row);
            return ok("收藏成功", null);
        });
        // CartGoodsModel rows: id, goods_name, goods_num, goods_price, selected, original_img, spec_img, spec_key_name
        s.api("POST", "v1/cart/add", r -> {
            User u = user(st, r);
            if (u == null) return noUser();
            Map<String, Object> g = goods(s, r.text("goods_id"));
            Map<String, Object> spec = g == null ? null : spec(g, "item_id", r.text("item_id"));
            if (spec == null) return Reply.fail("请选择商品规格");
            if (!r.text("goods_num").matches("[1-9]\\d{0,3}")) return Reply.fail("商品数量不正确");
            int num = Integer.parseInt(r.text("goods_num"));
            Map<String, Object> row = find(st, "cart", "user_id", u.id, "item_id", r.text("item_id"));
            if (row != null) {
                row.put("goods_num", (Integer) row.get("goods_num") + num);
                return ok("已加入购物车", null);
            }
            row = Json.obj("user_id", u.id);
            row.put("goods_id", g.get("goods_id"));
            row.put("item_id", spec.get("item_id"));
            row.put("goods_name", g.get("goods_name"));
            row.put("goods_num", num);
            row.put("goods_price", spec.get("price"));
            row.put("selected", 1);
            row.put("original_img", g.get("original_img"));
            row.put("spec_img", spec.get("spec_img"));
            row.put("spec_key_name", spec.get("key_name"));
            st.insert("cart", row);
            return ok("已加入购物车", null);
        });
        s.api("POST", "v1/cart/cartList", r -> {
            User u = user(st, r);
            return u == null ? noUser() : ok("成功", rows(st, "cart", u.id, false));
        });
        s.api("POST", "v1/personal/order_cart_list", r -> {
            User u = user(st, r);
            return u == null ? noUser() : ok("成功", rows(st, "cart", u.id, true));
        });
        // type "1" selects the comma-joined cart ids, "0" unselects them
        s.api("POST", "v1/cart/cart_change", r -> {
            User u = user(st, r);
            if (u == null) return noUser();
            if (!r.text("type").matches("[01]")) return Reply.fail("参数错误");
            for (Map<String, Object> row : rows(st, "cart", u.id, false)) {
                if (ids(r.text("cart_ids")).contains(row.get("id"))) row.put("selected", Integer.parseInt(r.text("type")));
            }
            return ok("成功", null);
        });
        // the cart line's new count in "type"
        s.api("POST", "v1/cart/cart_number", r -> {
            Map<String, Object> row = find(st, "cart", "id", r.text("id"), null, null);
            if (row == null) return Reply.fail("购物车中没有该商品");
            if (!r.text("type").matches("[1-9]\\d{0,3}")) return Reply.fail("商品数量不正确");
            row.put("goods_num", Integer.parseInt(r.text("type")));
            return ok("成功", null);
        });
        s.api("POST", "v1/cart/delete", r -> {
            User u = user(st, r);
            if (u == null) return noUser();
            List<String> ids = ids(r.text("cart_ids"));
            st.table("cart").removeIf(row -> u.id.equals(row.get("user_id")) && ids.contains(row.get("id")));
            return ok("删除成功", null);
        });
        // act=submit_order: the selected cart lines become one order, less the coupon when its condition is met
        s.api("POST", "v1/cart/cart3", r -> {
            User u = user(st, r);
            if (u == null) return noUser();
            List<Map<String, Object>> lines = rows(st, "cart", u.id, true);
            if (lines.isEmpty()) return Reply.fail("请选择要结算的商品");
            if (find(st, "addresses", "user_id", u.id, "address_id", r.text("address_id")) == null) return Reply.fail("请选择收货地址");
            double total = 0;
            for (Map<String, Object> l : lines) total += (Integer) l.get("goods_num") * Double.parseDouble((String) l.get("goods_price"));
            String couponId = r.text("coupon_id");
            if (!couponId.isEmpty()) {
                Map<String, Object> c = coupon(s, couponId);
                if (c == null || find(st, "used_coupons", "user_id", u.id, "coupon_id", couponId) != null) return Reply.fail("优惠券不可用");
                if (Double.parseDouble((String) c.get("condition")) > total) return Reply.fail("未达到优惠券使用条件");
                total -= Double.parseDouble((String) c.get("money"));
                Map<String, Object> used = Json.obj("user_id", u.id);
                used.put("coupon_id", couponId);
                st.insert("used_coupons", used);
            }
            Map<String, Object> order = Json.obj("user_id", u.id);
            order.put("title", lines.get(0).get("goods_name") + (lines.size() > 1 ? "等" + lines.size() + "件商品" : ""));
            order.put("price", String.format(Locale.ROOT, "%.2f", total));
            order.put("head_pic", lines.get(0).get("original_img"));
            order.put("status", "1");
            order.put("address_id", r.text("address_id"));
            order.put("coupon_id", couponId);
            order.put("user_note", r.text("user_note"));
            order.put("goods", new ArrayList<>(lines));
            order.put("order", "SO" + (st.table("shop_orders").size() + 1001));
            st.insert("shop_orders", order);
            st.table("cart").removeAll(lines);
            return ok("下单成功", null);
        });
        // OrderModel: order, title, price, head_pic, status ("1" to be received, "2" received); type filters by status
        s.api("POST", "v1/personal/order_list", r -> {
            User u = user(st, r);
            if (u == null) return noUser();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> o : rows(st, "shop_orders", u.id, false)) {
                if (r.text("type").isEmpty() || r.text("type").equals(o.get("status")))
                    out.add(pick(o, "order", "title", "price", "head_pic", "status"));
            }
            return ok("成功", out);
        });
        s.api("POST", "v1/personal/order_sure", r -> {
            User u = user(st, r);
            if (u == null) return noUser();
            Map<String, Object> o = find(st, "shop_orders", "user_id", u.id, "order", r.text("order_id"));
            if (o == null) return Reply.fail("订单不存在");
            o.put("status", "2");
            return ok("已确认收货", null);
        });
        // AddressModel rows
        s.api("POST", "v1/personal/address_list", r -> {
            User u = user(st, r);
            if (u == null) return noUser();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> a : rows(st, "addresses", u.id, false)) {
                Map<String, Object> m = pick(a, "address_id", "consignee", "mobile", "province", "city", "district", "address", "is_default");
                for (String k : new String[]{"province", "city", "district"}) m.put(k + "_name", region(s, (String) a.get(k)).get("name"));
                out.add(m);
            }
            return ok("成功", out);
        });
        // type "1" adds, "2" edits address_id
        s.api("POST", "v1/personal/address_add", r -> {
            User u = user(st, r);
            if (u == null) return noUser();
            if (r.text("consignee").isEmpty()) return Reply.fail("请输入收货人姓名");
            if (!r.text("mobile").matches("1\\d{10}")) return Reply.fail("请输入正确的手机号");
            Map<String, Object> p = region(s, r.text("province")), c = region(s, r.text("city")), d = region(s, r.text("district"));
            if (p == null || c == null || d == null || !p.get("id").equals(c.get("parent_id")) || !c.get("id").equals(d.get("parent_id")))
                return Reply.fail("请选择所在地区");
            if (r.text("address").isEmpty()) return Reply.fail("请输入详细地址");
            Map<String, Object> a;
            if (r.text("type").equals("2")) {
                a = find(st, "addresses", "user_id", u.id, "address_id", r.text("address_id"));
                if (a == null) return Reply.fail("地址不存在");
            } else if (r.text("type").equals("1")) {
                a = Json.obj("user_id", u.id);
                st.insert("addresses", a);
                a.put("address_id", a.get("id"));
            } else {
                return Reply.fail("参数错误");
            }
            boolean isDefault = r.text("is_default").equals("1");
            if (isDefault) for (Map<String, Object> o : rows(st, "addresses", u.id, false)) o.put("is_default", 0);
            for (String k : new String[]{"consignee", "mobile", "province", "city", "district", "address"}) a.put(k, r.text(k));
            a.put("is_default", isDefault ? 1 : 0);
            return ok("保存成功", null);
        });
        s.api("POST", "v1/personal/address_del", r -> {
            User u = user(st, r);
            if (u == null) return noUser();
            Map<String, Object> a = find(st, "addresses", "user_id", u.id, "address_id", r.text("address_id"));
            if (a == null) return Reply.fail("地址不存在");
            st.table("addresses").remove(a);
            return ok("删除成功", null);
        });
        // RegionModel: id, name, level; parent_id 0 gives the provinces
        s.api("POST", "v1/personal/region", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> g : data(s, "regions")) {
                if (r.text("parent_id").equals(String.valueOf(g.get("parent_id")))) out.add(pick(g, "id", "name", "level"));
            }
            return ok("成功", out);
        });
        // CouponModel: the user's coupons not yet used
        s.api("POST", "v1/personal/couponList", r -> {
            User u = user(st, r);
            if (u == null) return noUser();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : data(s, "coupons")) {
                if (find(st, "used_coupons", "user_id", u.id, "coupon_id", c.get("id")) == null) out.add(c);
            }
            return ok("成功", out);
        });
        // UserModel of the TOKEN: the user_id the other shop paths take
        s.api("POST", "v1/personal/personal", r -> {
            User u = st.userByToken(r.text("TOKEN"));
            return u == null ? noUser() : ok("成功", Json.obj("user_id", u.id));
        });
    }

    private static Reply noUser() {
        return Reply.fail("用户不存在，请重新登录");
    }

    private static User user(Store st, Request r) {
        return st.userById(r.text("user_id"));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> data(StandInServer s, String key) {
        return (List<Map<String, Object>>) s.data.get(key);
    }

    private static Map<String, Object> goods(StandInServer s, String id) {
        for (Map<String, Object> g : data(s, "goods")) if (g.get("goods_id").equals(id)) return g;
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> spec(Map<String, Object> g, String key, String value) {
        for (Map<String, Object> sp : (List<Map<String, Object>>) g.get("spec")) if (value.equals(sp.get(key))) return sp;
        return null;
    }

    private static Map<String, Object> region(StandInServer s, String id) {
        for (Map<String, Object> g : data(s, "regions")) if (String.valueOf(g.get("id")).equals(id)) return g;
        return null;
    }

    private static Map<String, Object> coupon(StandInServer s, String id) {
        for (Map<String, Object> c : data(s, "coupons")) if (c.get("id").equals(id)) return c;
        return null;
    }

    private static Map<String, Object> find(Store st, String table, String k1, Object v1, String k2, Object v2) {
        for (Map<String, Object> row : st.table(table)) {
            if (v1.equals(row.get(k1)) && (k2 == null || v2.equals(row.get(k2)))) return row;
        }
        return null;
    }

    /** The user's rows of a table, only the selected ones when asked. */
    private static List<Map<String, Object>> rows(Store st, String table, String userId, boolean selected) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : st.table(table)) {
            if (userId.equals(row.get("user_id")) && (!selected || Integer.valueOf(1).equals(row.get("selected")))) out.add(row);
        }
        return out;
    }

    private static List<String> ids(String commaJoined) {
        List<String> out = new ArrayList<>();
        for (String id : commaJoined.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> m = Json.obj(keys[0], from.get(keys[0]));
        for (int i = 1; i < keys.length; i++) m.put(keys[i], from.get(keys[i]));
        return m;
    }
}
