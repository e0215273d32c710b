/*
 * Lazily created singleton that loads the time-zone list from a raw JSON resource chosen by the UI
 * language and caches it until the language changes. getTimezones picks the resource,
 * parseTimezones reads the whole stream through readStream and builds TimeZoneItem entries, and
 * findTimezone looks up an item by code, falling back to the first entry.
 */
package com.welrivik.xdenvision.devicelist;

import android.content.Context;

import com.welrivik.xdenvision.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TimezoneManager {
    private static TimezoneManager instance = null;
    /**
     * Taken once when the instance is built; getTimezones reads the language from LocalInfo's
     * context again on every call.
     */
    private Context context = com.videogo.util.LocalInfo.getInstance().getContext();
    private List<TimeZoneItem> timezones;

    private String language;

    private TimezoneManager() {
    }

    public static TimezoneManager getInstance() {
        if (instance == null) {
            instance = new TimezoneManager();
        }
        return instance;
    }

    public List<TimeZoneItem> getTimezones() {
        String s = com.videogo.util.LocalInfo.getInstance().getContext().getResources().getConfiguration().locale.getLanguage();
        // reload when not loaded yet or the UI language changed
        if (timezones == null || !s.equals(language)) {
            language = s;
            // Matched with endsWith on the language code: "zh" picks the simplified Chinese file,
            // "it" the Italian one, and anything else, such as "fr", the English file.
            if (language.endsWith("zh")) {
                timezones = parseTimezones(context.getResources().openRawResource(R.raw.timezone_simpcn));
            } else if (language.endsWith("it")) {
                timezones = parseTimezones(context.getResources().openRawResource(R.raw.timezone_italy));
            } else {
                timezones = parseTimezones(context.getResources().openRawResource(R.raw.timezone_english));
            }
        }
        return timezones;
    }

    /**
     * Each array entry needs tzCode, tzValue, disPlayName and enable, and only enable 1 marks an
     * item enabled. A JSONException stops parsing but keeps the items already added, so a bad
     * third entry leaves two. The bytes are decoded with the platform default charset.
     */
    private static List<TimeZoneItem> parseTimezones(InputStream input) {
        List<TimeZoneItem> timezones = new ArrayList<TimeZoneItem>();
        byte[] bytes = readStream(input);
        String s = new String(bytes);
        try {
            JSONArray jsonArray = new JSONArray(s);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int code = jsonObject.getInt("tzCode");
                String value = jsonObject.getString("tzValue");
                String displayName = jsonObject.getString("disPlayName");
                int enable = jsonObject.getInt("enable");
                timezones.add(new TimeZoneItem(code, value, displayName, enable == 1));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return timezones;
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes it. On IOException
     * it returns whatever was copied before the error, and the stream is closed only when the end
     * is reached normally.
     */
    private static byte[] readStream(InputStream input) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte buffer[] = new byte[1024];
        try {
            int i = 0;
            do {
                if ((i = input.read(buffer)) == -1) {
                    input.close();
                    output.flush();
                    break;
                }
                output.write(buffer, 0, i);
            } while (true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output.toByteArray();
    }

    /**
     * Loads the list if it was never loaded, then returns the first item whose code equals cod,
     * otherwise the first item in the list. With codes [1, 8, 9], cod 8 gives the item with code 8
     * and cod 5 gives the one with code 1. An empty list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public TimeZoneItem findTimezone(int cod) {
        TimeZoneItem timezone;
        Iterator i;
        if (timezones == null) {
            getTimezones();
        }
        i = timezones.iterator();
        do {
            if (!i.hasNext()) {
                break;
            }
            TimeZoneItem timezoneItem = (TimeZoneItem) i.next();
            if (timezoneItem.getCode() != cod) {
                continue;
            }
            return timezoneItem;
        } while (true);
        if (timezones == null) {
            timezone = null;
        } else {
            timezone = timezones.get(0);
        }
        return timezone;
    }
}
