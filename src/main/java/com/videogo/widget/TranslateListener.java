/*
 * Callback that receives a pan amount as deltaX and deltaY.
 */
package com.videogo.widget;

public interface TranslateListener {
	
	public void onTranslate(float deltaX, float deltaY);
}
