/*
 * Hides a window's video surface; INVISIBLE keeps its space in the layout.
 */
package com.welrivik.xdenvision.realplay;

import android.view.View;

final class HideLayoutRunnable implements Runnable {

	HideLayoutRunnable(RealPlayControl window) {
		this.window = window;
	}

	public void run() {
		window.surfaceView.setVisibility(View.INVISIBLE);
	}

	private RealPlayControl window;
}
