// Stand-in for Umeng EventRecord (the SDK is served only as an AAR). It keeps its data on the device; nothing is sent.
package com.umeng.analytics.model;

/** A recorded event. */
public class EventRecord {
}
