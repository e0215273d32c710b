package com.videogo.restful;

import com.videogo.leavemessage.LeaveMessageItem;
import com.videogo.restful.bean.resp.LeaveItem;

import org.json.JSONObject;

/**
 * Turns beans with @NameAlias fields into JSON and between bean types with the same keys.
 */
public final class BeanConverter {

    private BeanConverter() {
    }

    public static JSONObject toJson(Object bean) {
        return ReflectionUtils.toJson(bean);
    }

    public static JSONObject convertToJson(Object bean) {
        return ReflectionUtils.toJson(bean);
    }

    /** A leave message of the list reply as the app's LeaveMessageItem (same JSON keys). */
    public static LeaveMessageItem toLeaveMessageItem(LeaveItem item) {
        LeaveMessageItem message = new LeaveMessageItem();
        ReflectionUtils.fromJson(ReflectionUtils.toJson(item), message);
        return message;
    }
}
