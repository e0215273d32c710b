// Stand-in for Umeng SessionData (the SDK is served only as an AAR). It keeps its data on the device; nothing is sent.
package com.umeng.analytics.model;

import java.util.ArrayList;

/** The records of one session. */
public class SessionData {

	public String id;
	public ArrayList<EventRecord> events;
	public ArrayList<SessionRecord> sessionRecords;
	public ArrayList<Object> otherRecords;

	public boolean isSetId() {
		return id != null;
	}

	public boolean isSetEvents() {
		return events != null;
	}

	public boolean isSetSessionRecords() {
		return sessionRecords != null;
	}

	public boolean isSetOtherRecords() {
		return otherRecords != null;
	}

	public int getEventsSize() {
		return events == null ? 0 : events.size();
	}

	public int getSessionRecordsSize() {
		return sessionRecords == null ? 0 : sessionRecords.size();
	}

	public int getOtherRecordsSize() {
		return otherRecords == null ? 0 : otherRecords.size();
	}
}
