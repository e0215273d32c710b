/*
 * Maps objects to and from org.json values, and to flat name/value lists, by reflection over
 * annotated fields. fromJson and toJson use each field's @NameAlias key and recurse into lists and
 * into nested types whose class carries @NameAlias; toNamedValues uses @FieldName names instead.
 * All three take their field list from getClassInfo, which walks a class and its superclasses once
 * per class name and caches the result in a shared static map. Per-field failures are logged and
 * skipped, so a result can lack fields that failed to convert.
 */
package com.videogo.restful;

import android.text.TextUtils;

import com.videogo.restful.annotation.FieldName;
import com.videogo.restful.annotation.NameAlias;
import com.videogo.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReflectionUtils {

    public static final String TAG = ReflectionUtils.class.getSimpleName();

    /**
     * Keyed by Class.getName(). Entries are never removed, so each class's field list is built
     * once for the life of the process.
     */
    private static Map<String, ClassInfo> classInfoCache = new HashMap<String, ClassInfo>();

    public static class ClassInfo {
        /**
         * Declared fields of the class followed by those of each superclass, static fields
         * included.
         */
        public List<Field> fields;
    }

    /**
     * Builds and stores the field list on the first request for a class name; later calls return
     * the cached entry.
     */
    private static ClassInfo getClassInfo(Class<?> clazz) {
        ClassInfo classInfo = classInfoCache.get(clazz.getName());
        if (classInfo == null) {
            classInfo = new ClassInfo();
            classInfo.fields = getAllFields(clazz);
            classInfoCache.put(clazz.getName(), classInfo);
        }
        return classInfo;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void fromJson(JSONObject json, Object obj) {
        ClassInfo classInfo = getClassInfo(obj.getClass());
        Field[] fields = classInfo.fields.toArray(new Field[0]);
        for (Field field : fields) {
            NameAlias ar = field.getAnnotation(NameAlias.class);
            if (ar == null || TextUtils.isEmpty(ar.value())) {
                continue;
            }
            String filedName = ar.value();
            if (!json.has(filedName) || json.isNull(filedName)) {
                continue;
            }
            // Lets private fields such as reconnectPolicy be set as well as public ones.
            field.setAccessible(true);
            try {
                if (field.getType() == String.class) {
                    field.set(obj, json.optString(filedName));
                } else if (field.getType() == int.class || field.getType() == Integer.class) {
                    field.set(obj, json.optInt(filedName));
                } else if (field.getType() == long.class || field.getType() == Long.class) {
                    field.set(obj, json.optLong(filedName));
                } else if (field.getType() == double.class || field.getType() == Double.class) {
                    field.set(obj, json.optDouble(filedName));
                } else if (field.getType() == boolean.class || field.getType() == Boolean.class) {
                    field.set(obj, json.optBoolean(filedName));
                } else if (List.class.isAssignableFrom(field.getType())) {
                    // The element class comes from the first generic argument. A raw List field is
                    // not parameterized, so it stays unchanged.
                    Type type = field.getGenericType();
                    if (type instanceof ParameterizedType) {
                        Class<?> cls = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
                        ArrayList<Object> list = new ArrayList<Object>();
                        Object value = json.opt(filedName);
                        // Array items that are JSON objects become new element instances, built
                        // through the element class's no-argument constructor and filled
                        // recursively. Other items are added as they are. Example: [{"a":1}, 5]
                        // gives a list holding one filled element and the Integer 5.
                        if (value instanceof JSONArray) {
                            JSONArray array = (JSONArray) value;
                            for (int i = 0; i < array.length(); i++) {
                                Object item = array.opt(i);
                                if (!(item instanceof JSONObject)) {
                                    list.add(item);
                                    continue;
                                }
                                Object obj1 = cls.newInstance();
                                fromJson((JSONObject) item, obj1);
                                list.add(obj1);
                            }
                        } else if (value instanceof JSONObject) {
                            Object obj1 = cls.newInstance();
                            fromJson((JSONObject)value, obj1);
                            list.add(obj1);
                        } else {
                            list.add(value);
                        }
                        field.set(obj, list);
                    }
                } else {
                    // Only types annotated with @NameAlias at class level are treated as nested
                    // objects. Other field types receive the raw org.json value, which must match
                    // the field's type; otherwise the set fails and is logged.
                    NameAlias field_ar = field.getType().getAnnotation(NameAlias.class);
                    if (field_ar != null) {
                        Object obj1 = field.getType().newInstance();
                        fromJson(json.optJSONObject(filedName), obj1);
                        field.set(obj, obj1);
                    } else {
                        field.set(obj, json.opt(filedName));
                    }
                }
            } catch (Exception e) {
                // Each field has its own catch, so one bad value doesn't stop the remaining fields
                // from being filled.
                LogUtil.logException(TAG, e.getMessage(), e);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static JSONObject toJson(Object obj) {
        JSONObject json = new JSONObject();
        ClassInfo classInfo = getClassInfo(obj.getClass());
        Field[] fields = classInfo.fields.toArray(new Field[0]);
        for (Field field : fields) {
            NameAlias ar = field.getAnnotation(NameAlias.class);
            if (ar == null || TextUtils.isEmpty(ar.value())) {
                continue;
            }
            String tag = ar.value();
            field.setAccessible(true);
            try {
                Object value = field.get(obj);
                if (value == null) {
                    continue;
                }
                // Any Iterable becomes a JSONArray. Each item is converted recursively only if its
                // own runtime class carries @NameAlias; otherwise it is stored as it is.
                if (value instanceof Iterable<?>) {
                    Iterable<?> iter = (Iterable<?>) value;
                    JSONArray jsons = new JSONArray();
                    for (Object valueItem : iter) {
                        ar = valueItem.getClass().getAnnotation(NameAlias.class);
                        if (ar != null) {
                            jsons.put(toJson(valueItem));
                        } else {
                            jsons.put(valueItem);
                        }
                    }
                    json.put(tag, jsons);
                } else {
                    // Unlike the list branch, nesting here is decided by the field's declared
                    // type, not by the runtime class of the value.
                    ar = field.getType().getAnnotation(NameAlias.class);
                    if (ar != null) {
                        json.put(tag, toJson(value));
                    } else {
                        json.put(tag, value);
                    }
                }
            } catch (Exception e) {
                LogUtil.logException(TAG, e.getMessage(), e);
            }
        }
        return json;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<NamedValue> toNamedValues(Object obj) {
        List<NamedValue> valueList = new ArrayList<ReflectionUtils.NamedValue>();
        ClassInfo classInfo = getClassInfo(obj.getClass());
        Field[] fields = classInfo.fields.toArray(new Field[0]);
        for (Field field : fields) {
            FieldName ar = field.getAnnotation(FieldName.class);
            if (ar == null || TextUtils.isEmpty(ar.name())) {
                continue;
            }
            String tag = ar.name();
            field.setAccessible(true);
            try {
                Object value = field.get(obj);
                if (value == null) {
                    continue;
                }
                if (value instanceof Iterable<?>) {
                    Iterable<?> iter = (Iterable<?>) value;
                    int index = 0;
                    for (Object valueItem : iter) {
                        valueList.add(new NamedValue(tag + "[" + index + "]", valueItem));
                        index++;
                    }
                } else {
                    valueList.add(new NamedValue(tag, value));
                }
            } catch (Exception e) {
                LogUtil.logException(TAG, e.getMessage(), e);
            }
        }
        return valueList;
    }

    /**
     * Pair produced by toNamedValues. Date values are stored already formatted as text instead of
     * as Date objects.
     */
    public static final class NamedValue {
        String name;
        Object value;

        public NamedValue(String n, Object v) {
            name = n;
            if (v instanceof Date) {
                Date date = (Date) v;
                // A new formatter is made on each call, using the default locale and time zone, so
                // no formatter instance is shared between calls.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                value = format.format(date);
            } else {
                value = v;
            }
        }
    }

    /**
     * Recursion ends at Object, whose superclass is null. Subclass fields come before superclass
     * fields in the returned list.
     */
    private static final List<Field> getAllFields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        Field[] declaredFields = type.getDeclaredFields();
        for (Field field : declaredFields) {
            fields.add(field);
        }
        Class<?> superClass = type.getSuperclass();
        if (superClass != null) {
            List<Field> superFields = getAllFields(superClass);
            fields.addAll(superFields);
        }
        return fields;
    }

}
