/*
 * Callback that WheelView calls with the new index whenever it changes its current item without
 * animation.
 */
package com.welrivik.xdenvision.widget.timepiker;

public interface OnWheelChangedListener {
	
	void onValueChanged(int newValue);
	
}
