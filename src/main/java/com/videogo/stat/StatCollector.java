/*
 * Holds the statistics HikStat records in memory until they are reported. Action ids are counted
 * in a sorted map, event records and page durations go into one list in arrival order, and page
 * start times wait in a map until their page ends. pendingData joins the string saved in
 * SharedPreferences with the in-memory items, separated by ';'. uploadStatData clears memory and
 * the saved copy before sending, and puts the string back if the send throws. Every method that
 * touches the collections synchronizes on the single instance.
 */
package com.videogo.stat;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dianping.app.MyApplication;
import com.videogo.restful.ApiClient;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps the statistics HikStat records (action counts, event records, page times) until they
 * are reported to the server; what is not reported yet is saved across a restart.
 */
public final class StatCollector {
    private static final String PREFS = "hik_stat";
    private static final String KEY_PENDING = "pending";
    private static StatCollector instance;

    /**
     * TreeMap keeps action ids in ascending order, so the "a:" items always come out sorted by id,
     * e.g. "a:3=2;a:9=1".
     */
    private final Map<Integer, Integer> actionCounts = new TreeMap<Integer, Integer>();
    private final List<String> records = new ArrayList<String>();
    /**
     * Start time per page id; an entry lives from pageStart to the matching pageEnd.
     */
    private final Map<Integer, Long> pageStarts = new HashMap<Integer, Long>();

    private StatCollector() {
    }

    public static synchronized StatCollector getInstance() {
        if (instance == null) {
            instance = new StatCollector();
        }
        return instance;
    }

    synchronized void addAction(int action) {
        Integer count = actionCounts.get(action);
        actionCounts.put(action, count == null ? 1 : count + 1);
    }

    synchronized void addRecord(String record) {
        records.add("e:" + record);
    }

    synchronized void pageStart(int pageId, long time) {
        // Negative page ids are never stored, so their pageEnd finds no start and records nothing.
        if (pageId >= 0) {
            pageStarts.put(pageId, time);
        }
    }

    synchronized void pageEnd(int pageId, long time) {
        // remove() means a second pageEnd for the same page adds nothing; a start at 1000 and an
        // end at 2500 for page 7 give "p:7=1500".
        Long start = pageStarts.remove(pageId);
        if (start != null) {
            records.add("p:" + pageId + "=" + (time - start));
        }
    }

    /** What is recorded and not reported yet, saved data first, items separated by ';'. */
    synchronized String pendingData() {
        StringBuilder data = new StringBuilder(savedPending());
        for (Map.Entry<Integer, Integer> entry : actionCounts.entrySet()) {
            append(data, "a:" + entry.getKey() + "=" + entry.getValue());
        }
        for (String record : records) {
            append(data, record);
        }
        return data.toString();
    }

    /** Sends what is pending to the server; on success it is cleared, on failure it stays. */
    public void uploadStatData() throws VideoGoNetSDKException {
        String data;
        // Reading and clearing in one block means items recorded during the network call go into
        // fresh collections and are sent next time, not lost or sent twice.
        synchronized (this) {
            data = pendingData();
            if (TextUtils.isEmpty(data)) {
                return;
            }
            actionCounts.clear();
            records.clear();
            savePending("");
        }
        try {
            ApiClient.getInstance().reportStat(0, data);
        } catch (VideoGoNetSDKException e) {
            synchronized (this) {
                // The unsent string goes back in front of anything saved meanwhile, joined by ';',
                // so the next pendingData includes it again.
                String saved = savedPending();
                savePending(TextUtils.isEmpty(saved) ? data : data + ";" + saved);
            }
            throw e;
        }
    }

    /** Saves what is pending (at logout), so that it is reported after the next login. */
    public synchronized void saveMobileStatData() {
        String data = pendingData();
        actionCounts.clear();
        records.clear();
        savePending(data);
    }

    private void savePending(String data) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_PENDING, data).commit();
        }
    }

    /**
     * Empty when the application is not available, so pendingData then starts from memory only.
     */
    private static String savedPending() {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(KEY_PENDING, "");
    }

    private static SharedPreferences prefs() {
        Application app = MyApplication.instance();
        return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void append(StringBuilder data, String item) {
        // The separator goes only between items, never before the first.
        if (data.length() > 0) {
            data.append(';');
        }
        data.append(item);
    }
}
