/*
 * Receives zoom animation steps as a scale and pivot, plus a call when the zoom ends.
 */
package com.videogo.widget;

public abstract interface ZoomListener {
	public abstract void onZoom(float scale, float x, float y);

	public abstract void onZoomEnd();
}
