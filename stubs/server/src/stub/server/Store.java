// Part of the stand-in for the app's backend (which can't be had here): see StandInServer.
package stub.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Everything the app has sent, in memory: accounts, text-message codes, WeChat codes, uploaded files. */
public final class Store {
    static final String UPLOADS = "/public/static/uploads/";
    private static final long CODE_LIFE_MS = 10 * 60 * 1000;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    /** "regist:phone" / "forget:phone" -> {code, expiry}. */
    private final Map<String, Object[]> smsCodes = new HashMap<>();
    /** WeChat authorization code -> {openId, expiry}. */
    private final Map<String, Object[]> wxCodes = new HashMap<>();
    private final Map<String, Request.Part> uploads = new LinkedHashMap<>();
    /** Records that several areas share (articles, demands, follows, organs, courses, orders ...): rows by the app's JSON names. */
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a row to a table with the next "id" of that table, and answers the row. */
    synchronized Map<String, Object> insert(String name, Map<String, Object> row) {
        List<Map<String, Object>> t = table(name);
        row.put("id", String.valueOf(t.isEmpty() ? 1 : Integer.parseInt((String) t.get(t.size() - 1).get("id")) + 1));
        t.add(row);
        return row;
    }

    public synchronized User userById(Object id) {
        for (User u : users.values()) {
            if (u.id.equals(id)) return u;
        }
        return null;
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized User userByPhone(String phone) {
        return users.get(phone);
    }

    /** The account that logged in with this TOKEN, null for an unknown or empty one. */
    public synchronized User userByToken(String token) {
        return token == null || token.isEmpty() ? null : byToken.get(token);
    }

    synchronized User addUser(String phone) {
        User u = new User(String.valueOf(users.size() + 1), phone);
        users.put(phone, u);
        return u;
    }

    synchronized User userByOpenId(boolean wx, String openId) {
        for (User u : users.values()) {
            if (openId.equals(wx ? u.wxOpenId : u.qqOpenId)) return u;
        }
        return null;
    }

    /** Gives the user a new login TOKEN; the previous one stops working. */
    synchronized String login(User u, String role) {
        if (u.token != null) byToken.remove(u.token);
        u.token = hex(16);
        u.role = role;
        byToken.put(u.token, u);
        return u.token;
    }

    synchronized void logout(User u) {
        if (u.token != null) byToken.remove(u.token);
        u.token = null;
    }

    synchronized String issueSms(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + phone, new Object[]{code, System.currentTimeMillis() + CODE_LIFE_MS});
        return code;
    }

    /** True when the code is the last one sent to the phone for the purpose and still fresh; it is used up then. */
    synchronized boolean useSms(String purpose, String phone, String code) {
        Object[] v = smsCodes.get(purpose + ":" + phone);
        if (v == null || (Long) v[1] < System.currentTimeMillis() || !v[0].equals(code)) return false;
        smsCodes.remove(purpose + ":" + phone);
        return true;
    }

    synchronized String issueWxCode(String openId) {
        String code = hex(12);
        wxCodes.put(code, new Object[]{openId, System.currentTimeMillis() + CODE_LIFE_MS});
        return code;
    }

    /** The openId a WeChat code was issued for, once; null for a code never issued, used or stale. */
    synchronized String takeWxCode(String code) {
        Object[] v = wxCodes.remove(code);
        return v == null || (Long) v[1] < System.currentTimeMillis() ? null : (String) v[0];
    }

    /** Keeps an uploaded file and answers its URL path, which the app prefixes with its image base URL. */
    synchronized String saveUpload(Request.Part p) {
        String ext = p.filename.lastIndexOf('.') >= 0 ? p.filename.substring(p.filename.lastIndexOf('.')) : "";
        String name = (uploads.size() + 1) + "_" + hex(4) + ext.toLowerCase();
        uploads.put(name, p);
        return UPLOADS + name;
    }

    synchronized Request.Part upload(String name) {
        return uploads.get(name);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
