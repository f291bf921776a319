// Stand-in for PersistentCookieJar's SetCookieCache (not served): in-memory cookies, a newer cookie replacing one with the same name, domain, path, secure and host-only flags.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements Iterable<Cookie> {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public static String key(Cookie c) {
        return (c.secure() ? "https" : "http") + "://" + c.domain() + c.path() + "|" + c.name() + (c.hostOnly() ? "|h" : "");
    }

    public synchronized void addAll(Collection<Cookie> list) {
        for (Cookie c : list) {
            cookies.remove(key(c));
            cookies.put(key(c), c);
        }
    }

    @Override
    public Iterator<Cookie> iterator() {
        return cookies.values().iterator();
    }
}
