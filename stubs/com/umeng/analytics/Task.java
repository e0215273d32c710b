// Stand-in for Umeng Task (the SDK is served only as an AAR). It keeps its data on the device; nothing is sent.
package com.umeng.analytics;

/** A piece of analytics work run by {@link TaskExecutor}. */
public abstract class Task {

	public abstract void perform();
}
