/*
 * Turns a report object into a JSON string by reflection: each field declared on the object's
 * class that has a non-empty NameAlias is read and put under that alias. The field list of each
 * class is fetched once and kept in a static map keyed by class name, so later calls skip the
 * reflection lookup.
 */
package com.videogo.report;

import android.text.TextUtils;

import com.videogo.restful.annotation.NameAlias;
import com.videogo.util.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReportInfo {
    private static final String TAG = ReportInfo.class.getSimpleName();
    private static Map<String, FieldCache> fieldCache = new HashMap<String, FieldCache>();

    public String toJsonString() {
        // Uses the runtime class, so a subclass reports its own declared fields; fields inherited
        // from a superclass are not in that list and are not written.
        return toJson(this.getClass());
    }

    // Puts every non-null field carrying a NameAlias into a JSON object under its alias.
    public final String toJson(Class<?> type) {
        JSONObject jsonObject = new JSONObject();
        FieldCache cache = getFieldCache(type);
        List<Field> fields = cache.fields;
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            NameAlias nameAlias = field.getAnnotation(NameAlias.class);
            if (nameAlias == null || TextUtils.isEmpty(nameAlias.value())) {
                continue;
            }
            String alias = nameAlias.value();
            // Lets private fields be read as well; if reading a field fails, the error is logged,
            // that field is skipped and the rest are still written.
            field.setAccessible(true);
            try {
                Object value = field.get(this);
                if (value != null) {
                    jsonObject.put(alias, value);
                }
            } catch (Exception e) {
                LogUtil.logError(TAG, e.getMessage(), e);
            }
        }
        return jsonObject.toString();
    }

    // Declared fields are looked up once per class name and kept.
    private static FieldCache getFieldCache(Class<?> type) {
        FieldCache cache = fieldCache.get(type.getName());
        if (cache == null) {
            cache = new FieldCache();
            List<Field> list = new ArrayList<Field>();
            Field[] fields = type.getDeclaredFields();
            for (int i = 0, len = fields.length; i < len; i++) {
                list.add(fields[i]);
            }
            cache.fields = list;
            fieldCache.put(type.getName(), cache);
        }
        return cache;
    }

    private static final class FieldCache {
        public List<Field> fields;

        private FieldCache() {
        }
    }

}
