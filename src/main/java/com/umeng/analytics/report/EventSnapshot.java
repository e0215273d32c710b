/*
 * Holds an enable flag, an in-memory map from string keys to lists of SnapshotEvent, and a
 * PreferenceStore opened under a fixed name. The methods shown only open that store and set the
 * flag.
 */
package com.umeng.analytics.report;

import android.content.Context;

import com.umeng.analytics.event.SnapshotEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class EventSnapshot {

    private final String name = "umeng_event_snapshot";
    private boolean enabled = false;
    private Map<String, ArrayList<SnapshotEvent>> events = new HashMap<String, ArrayList<SnapshotEvent>>();
    private PreferenceStore snapshot;

    public EventSnapshot(Context context) {
        this.snapshot = PreferenceStore.getInstance(context, name);
    }

    public final void setEnabled(boolean b) {
        this.enabled = b;
    }
}
