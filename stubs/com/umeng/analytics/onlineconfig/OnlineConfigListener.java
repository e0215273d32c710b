// Stand-in for Umeng OnlineConfigListener (the SDK is served only as an AAR). It keeps its data on the device; nothing is sent.
package com.umeng.analytics.onlineconfig;

/** Told when the online configuration changes; this stand-in never fetches one. */
public interface OnlineConfigListener {
}
