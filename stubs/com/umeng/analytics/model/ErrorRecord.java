// Stand-in for Umeng ErrorRecord (the SDK is served only as an AAR). It keeps its data on the device; nothing is sent.
package com.umeng.analytics.model;

/** A recorded error. */
public class ErrorRecord {
}
