// Stand-in for Umeng SessionRecord (the SDK is served only as an AAR). It keeps its data on the device; nothing is sent.
package com.umeng.analytics.model;

/** A recorded session (start, end, duration). */
public class SessionRecord {
}
