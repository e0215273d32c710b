package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** A text button with a checked state; a tap flips it unless the screen sets the state itself. */
public class CheckTextButton extends CheckBox {

	private boolean toggleOnClick = true;

	public CheckTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** A tap no longer flips the state; the screen sets it (e.g. once the device has answered). */
	public void disableToggleOnClick() {
		toggleOnClick = false;
	}

	@Override
	public void toggle() {
		if (toggleOnClick) {
			super.toggle();
		}
	}
}
