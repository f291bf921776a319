package com.alvebex.yunshisheng.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class JsonUtil {
    private JsonUtil() {
    }

    /** The top-level field as text (objects and arrays as JSON); null when absent or JSON null. */
    public static String getStringFieldValue(String json, String key) throws JSONException {
        Object value = new JSONObject(json).opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    /** A new empty map for form fields. */
    public static Map<String, String> getMap() {
        return new HashMap<>();
    }
}
