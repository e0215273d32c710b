package com.videogo.widget;

import org.MediaPlayer.PlayM4.Player;

/** A rectangle in float coordinates: the picture's frame, or the part of it that is shown zoomed. */
public class CustomRect {

	private float left;
	private float top;
	private float right;
	private float bottom;

	public CustomRect() {
	}

	public CustomRect(float left, float top, float right, float bottom) {
		setValue(left, top, right, bottom);
	}

	public void setValue(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public float getLeft() {
		return left;
	}

	public float getTop() {
		return top;
	}

	public float getWidth() {
		return right - left;
	}

	public float getHeight() {
		return bottom - top;
	}

	/** Keeps the display region inside the frame: each side of region is moved back inside frame. */
	public static void clipRect(Player.MPRect frame, Player.MPRect region) {
		region.left = Math.max(frame.left, Math.min(region.left, frame.right));
		region.top = Math.max(frame.top, Math.min(region.top, frame.bottom));
		region.right = Math.max(region.left, Math.min(region.right, frame.right));
		region.bottom = Math.max(region.top, Math.min(region.bottom, frame.bottom));
	}
}
