/*
 * Runnable that, when run, makes the capture activity's input button clickable again.
 */
package com.welrivik.xdenvision.main;

final class EnableClickRunnable implements Runnable {
	final CaptureActivity activity;
	EnableClickRunnable(CaptureActivity srcActivity){
		activity = srcActivity;
	}
	public final void run(){
		activity.inputButton.setClickable(true);
		return ;
	}
}
