// Stand-in for PersistentCookieJar's SharedPrefsCookiePersistor (not served): keeps persistent cookies in SharedPreferences as Set-Cookie text.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class SharedPrefsCookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> list = new ArrayList<>();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            HttpUrl url = HttpUrl.parse(e.getKey().substring(0, e.getKey().indexOf('|')));
            Cookie c = url == null ? null : Cookie.parse(url, String.valueOf(e.getValue()));
            if (c != null) list.add(c);
        }
        return list;
    }

    /**
     * Each cookie is stored as its Set-Cookie text, where the library stores its own serialized
     * encoding, so entries saved by one cannot be read by the other.
     */
    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor ed = prefs.edit();
        for (Cookie c : cookies) ed.putString(SetCookieCache.key(c), c.toString());
        ed.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor ed = prefs.edit();
        for (Cookie c : cookies) ed.remove(SetCookieCache.key(c));
        ed.apply();
    }
}
