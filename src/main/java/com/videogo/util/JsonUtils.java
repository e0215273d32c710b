package com.videogo.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/** JSON text to objects and back (Gson). */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /** @return the object, or null when the text is empty or not valid JSON for the type */
    public static <T> T fromJson(String json, Class<T> cls) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonSyntaxException e) {
            LogUtil.errorLog("JsonUtils", "fromJson " + cls.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
