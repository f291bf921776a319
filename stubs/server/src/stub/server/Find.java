// Part of the stand-in for the app's backend (which can't be had here): see StandInServer.
package stub.server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Find tab: articles and questions ("articles", ArticleListModel names, with dz_count and rd_count), likes
 * ("likes": articleId, phone), shares to a user (a message in "messages"), a user's card, and the three
 * detail pages of AppConfig that call the app's bridge "app".
 */
final class Find {
    private static final String[] TYPES = {"", "教学技巧", "在线答疑", "文章"};

    private Find() {
    }

    static void register(final StandInServer s) {
        final Store st = s.store();
        s.api("POST", "Article/ArticleList", r -> {
            User u = st.userByToken(r.text("TOKEN"));
            if (u == null) return denied();
            String type = r.text("article_type"), learn = r.text("learn_type");
            boolean all = learn.isEmpty() || learn.equals("全部");
            List<Map<String, Object>> hits = new ArrayList<>();
            for (Map<String, Object> a : newestFirst(st)) {
                if (type.equals(a.get("article_type")) && (all || learn.equals(a.get("learn_type")))) hits.add(a);
            }
            int count = num(r.text("count"), 10), from = num(r.text("page"), 0) * count;
            return Reply.ok(rows(st, u, hits.subList(Math.min(from, hits.size()), Math.min(from + count, hits.size()))));
        });
        // article_type "2": my questions; otherwise my articles (教学技巧 and 文章)
        s.api("POST", "index/MyArticle", r -> {
            User u = st.userByToken(r.text("TOKEN"));
            if (u == null) return denied();
            boolean questions = r.text("article_type").equals("2");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> a : newestFirst(st)) {
                if (u.phone.equals(a.get("phone")) && questions == "2".equals(a.get("article_type"))) mine.add(a);
            }
            return Reply.ok(rows(st, u, mine));
        });
        s.api("POST", "index/ArticleAdd", r -> {
            User u = st.userByToken(r.text("TOKEN"));
            if (u == null) return denied();
            String type = r.text("article_type");
            if (!type.matches("[123]")) return Reply.fail("请选择类型");
            if (r.text("article_title").isEmpty()) return Reply.fail("请输入标题");
            if (r.text("content").isEmpty()) return Reply.fail("请输入内容");
            if (!s.list("subjects").contains(r.text("learn_type"))) return Reply.fail("请选择学科");
            if (r.files.size() > 3) return Reply.fail("最多上传3张图片");
            List<String> imgs = new ArrayList<>();
            for (Request.Part p : r.files) {
                if (!p.name.equals("img_url[]") || p.bytes.length == 0) return Reply.fail("图片上传失败");
                imgs.add(st.saveUpload(p));
            }
            Map<String, Object> a = Json.obj("article_type", type);
            for (String k : new String[]{"article_title", "content", "learn_type"}) a.put(k, r.text(k));
            a.put("phone", u.phone);
            a.put("nickname", u.get("nickname"));
            a.put("head_pic", u.get("head_pic"));
            a.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            a.put("img_url", imgs);
            a.put("dz_count", "0");
            a.put("rd_count", "0");
            st.insert("articles", a);
            return Reply.ok("发布成功", null);
        });
        s.api("POST", "Login_info/dzArticle", r -> like(st, r, true));
        s.api("POST", "Login_info/Cancle_dzArticle", r -> like(st, r, false));
        // ConversationListUserInfo of the user with this phone
        s.api("POST", "home/tCenter", r -> {
            User u = st.userByPhone(r.text("phone"));
            if (u == null || !u.complete) return Reply.fail("用户不存在");
            Map<String, Object> m = Json.obj("nickname", u.get("nickname"));
            m.put("head_pic", u.get("head_pic"));
            return Reply.ok(m);
        });
        // share_type "1" organisation, "2" teacher, "3" article; tid the user it goes to: a message for them
        s.api("POST", "login_info/shareFollow", r -> {
            User u = st.userByToken(r.text("TOKEN"));
            if (u == null) return denied();
            User to = st.userById(r.text("tid"));
            if (to == null || to == u) return Reply.fail("请选择分享的好友");
            String type = r.text("share_type"), what = null;
            Map<String, Object> rec = type.equals("1") ? find(st.table("organs"), r.text("mid"))
                    : type.equals("3") ? find(st.table("articles"), r.text("mid")) : null;
            if (type.equals("1") && rec != null) what = "机构" + rec.get("organ_name");
            if (type.equals("3") && rec != null) what = "文章《" + rec.get("article_title") + "》";
            User t = type.equals("2") ? st.userById(r.text("mid")) : null;
            if (t != null) what = "老师" + t.get("nickname");
            if (what == null) return Reply.fail("分享的内容不存在");
            Map<String, Object> m = Json.obj("uid", to.id);
            m.put("content", u.get("nickname") + "分享了" + what + "给你");
            m.put("mssage_type", type);
            m.put("mid", r.text("mid"));
            m.put("create_time", String.valueOf(System.currentTimeMillis() / 1000));
            m.put("status", "0");
            m.put("is_type", 0);
            st.insert("messages", m);
            return Reply.ok("分享成功", null);
        });

        s.page("GET", "/public/template/article_details", r -> {
            Map<String, Object> a = find(st.table("articles"), r.text("id"));
            if (a == null) return page("文章不存在", "<p>文章不存在或已删除</p>");
            a.put("rd_count", String.valueOf(num((String) a.get("rd_count"), 0) + 1));
            StringBuilder b = new StringBuilder("<h2>").append(esc(a.get("article_title"))).append("</h2><p>")
                    .append(img(a.get("head_pic"), 40)).append(esc(a.get("nickname"))).append(" · ").append(esc(a.get("addtime")))
                    .append(" · ").append(TYPES[num((String) a.get("article_type"), 0)]).append(" · ").append(esc(a.get("learn_type")))
                    .append("</p><p>").append(esc(a.get("content"))).append("</p>");
            for (Object i : (List<?>) a.get("img_url")) b.append(img(i, 0));
            b.append("<p>赞 ").append(a.get("dz_count")).append(" · 阅读 ").append(a.get("rd_count")).append("</p>");
            return page(String.valueOf(a.get("article_title")), b.toString());
        });
        s.page("GET", "/public/template/teacher_details", r -> {
            User t = st.userById(r.text("id"));
            if (t == null || !t.complete) return page("老师不存在", "<p>老师不存在</p>");
            StringBuilder b = new StringBuilder("<h2>").append(img(t.get("head_pic"), 60)).append(esc(t.get("nickname")))
                    .append("</h2><p>").append(t.get("sex").equals("1") ? "男" : "女").append(" · ").append(esc(t.get("age")))
                    .append("岁 · ").append(esc(t.get("city"))).append("</p><p>教授：").append(esc(t.get("teach_study")))
                    .append(" ").append(esc(t.get("teach_grade"))).append("</p>")
                    .append("<button onclick=\"app.ask()\">咨询老师</button> <button onclick=\"app.jumpCar()\">购买课程</button> ")
                    .append(follow(r, "follow", "tid", t.id, "关注老师"));
            return page(t.get("nickname"), b.toString());
        });
        s.page("GET", "/public/template/house_details", r -> {
            Map<String, Object> o = find(st.table("organs"), r.text("id"));
            if (o == null) return page("机构不存在", "<p>机构不存在</p>");
            StringBuilder b = new StringBuilder("<h2>").append(img(o.get("thumb"), 60)).append(esc(o.get("organ_name")))
                    .append("</h2><p>").append(esc(o.get("organ_label"))).append("</p><p>电话：").append(esc(o.get("phone")))
                    .append("</p><button onclick=\"app.look()\">查看课程</button> <button onclick=\"app.review()\">评价机构</button> ")
                    .append(follow(r, "followOrgan", "organ_id", (String) o.get("id"), "关注机构"));
            return page(String.valueOf(o.get("organ_name")), b.toString());
        });
    }

    private static Reply like(Store st, Request r, boolean on) {
        User u = st.userByToken(r.text("TOKEN"));
        if (u == null) return denied();
        Map<String, Object> a = find(st.table("articles"), r.text("articleId"));
        if (a == null) return Reply.fail("文章不存在");
        Map<String, Object> mine = null;
        for (Map<String, Object> l : st.table("likes")) {
            if (l.get("articleId").equals(a.get("id")) && l.get("phone").equals(u.phone)) mine = l;
        }
        if (on == (mine != null)) return Reply.fail(on ? "您已经点过赞了" : "您还没有点赞");
        if (on) {
            Map<String, Object> l = Json.obj("articleId", a.get("id"));
            l.put("phone", u.phone);
            st.insert("likes", l);
        } else {
            st.table("likes").remove(mine);
        }
        a.put("dz_count", String.valueOf(num((String) a.get("dz_count"), 0) + (on ? 1 : -1)));
        return Reply.ok(on ? "点赞成功" : "已取消点赞", null);
    }

    private static List<Map<String, Object>> rows(Store st, User u, List<Map<String, Object>> articles) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : articles) {
            Map<String, Object> m = Json.obj("id", a.get("id"));
            for (String k : new String[]{"nickname", "head_pic", "article_title", "content", "addtime", "img_url", "dz_count"}) {
                m.put(k, a.get(k));
            }
            m.put("is_dz", "0");
            for (Map<String, Object> l : st.table("likes")) {
                if (l.get("articleId").equals(a.get("id")) && l.get("phone").equals(u.phone)) m.put("is_dz", "1");
            }
            out.add(m);
        }
        return out;
    }

    private static List<Map<String, Object>> newestFirst(Store st) {
        List<Map<String, Object>> all = new ArrayList<>(st.table("articles"));
        Collections.reverse(all);
        return all;
    }

    static Map<String, Object> find(List<Map<String, Object>> table, String id) {
        for (Map<String, Object> m : table) {
            if (m.get("id").equals(id)) return m;
        }
        return null;
    }

    private static int num(String v, int dflt) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Reply denied() {
        return Reply.fail("403", "登录已失效，请重新登录");
    }

    /** A follow button for a signed-in viewer: posts to the API with the page's TOKEN, then app.refresh(message). */
    private static String follow(Request r, String path, String key, String id, String label) {
        if (r.text("TOKEN").isEmpty()) return "";
        String body = "TOKEN=" + r.text("TOKEN") + "&phone=" + r.text("phone") + "&role=" + r.text("role") + "&" + key + "=" + id;
        return "<button onclick=\"var x=new XMLHttpRequest();x.open('POST','" + StandInServer.API + "Login_info/" + path
                + "');x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                + "x.onload=function(){app.refresh(JSON.parse(x.responseText).message)};x.send('" + esc(body) + "')\">"
                + label + "</button>";
    }

    private static Reply page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body>" + body
                + "<script>function androidCallBack(){}</script></body></html>";
        return Reply.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String img(Object src, int size) {
        if (src == null || src.toString().isEmpty()) return "";
        return "<img src=\"" + esc(src) + "\"" + (size > 0 ? " width=\"" + size + "\"" : " style=\"max-width:100%\"") + "> ";
    }

    private static String esc(Object v) {
        return v == null ? "" : v.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
