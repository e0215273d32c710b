// Stand-in for Umeng SnapshotEvent (the SDK is served only as an AAR). It keeps its data on the device; nothing is sent.
package com.umeng.analytics.event;

/** An event kept in the event snapshot. */
public class SnapshotEvent {
}
