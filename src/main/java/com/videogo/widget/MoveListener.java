/*
 * Callback for incremental moves; the fling animation uses it to pan the image.
 */
package com.videogo.widget;

public abstract interface MoveListener {
	public abstract void onMove(float dx, float dy);
}
