// Part of the stand-in for the app's backend (which can't be had here): see StandInServer.
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

/** A registered account: phone, password, bound WeChat/QQ openIds, login TOKEN and role, and its profile fields. */
public final class User {
    final String id;
    final String phone;
    String pwd;
    String token;
    /** "1" student, "2" teacher: the role of the last login. */
    String role = "";
    String wxOpenId;
    String qqOpenId;
    /** True once step two (the profile) is done. */
    boolean complete;
    /** Fields as the app sent them (nickname, sex, age, province, lear_type ...), by the app's names. */
    final Map<String, String> profile = new LinkedHashMap<>();

    User(String id, String phone) {
        this.id = id;
        this.phone = phone;
    }

    public String phone() {
        return phone;
    }

    public String role() {
        return role;
    }

    public boolean isComplete() {
        return complete;
    }

    /** A profile field, "" when never sent. */
    public String get(String key) {
        String v = profile.get(key);
        return v == null ? "" : v;
    }

    public String id() {
        return id;
    }
}
