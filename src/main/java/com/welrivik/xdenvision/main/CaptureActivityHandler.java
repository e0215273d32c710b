package com.welrivik.xdenvision.main;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.videogo.scan.camera.CameraManager;
import com.videogo.util.LogUtil;
import com.welrivik.xdenvision.R;

import java.util.Collection;

/**
 * Scan page handler: runs the decode thread, asks the camera for preview frames and hands decoded
 * text to the activity. decode_failed asks for the next frame; restart_preview starts again.
 */
final class CaptureActivityHandler extends Handler {
	private final CaptureActivity activity;
	private final DecodeThread decodeThread;
	private final CameraManager cameraManager;
	/** 0 preview, 1 success, 2 done */
	private int state;

	CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
			String characterSet, CameraManager cameraManager) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet, null);
		decodeThread.start();
		state = 1;
		this.cameraManager = cameraManager;
		cameraManager.startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case R.id.restart_preview:
			LogUtil.debug("CaptureActivityHandler", "restart preview");
			restartPreviewAndDecode();
			break;
		case R.id.decode_succeeded:
			state = 1;
			activity.handleDecode((String) message.obj);
			break;
		case R.id.decode_failed:
			// The frame held no code: ask for the next one.
			state = 0;
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			break;
		default:
			break;
		}
	}

	/**
	 * Stops the preview and the decode thread, and drops queued messages.
	 */
	final void quitSynchronously() {
		state = 2;
		cameraManager.stopPreview();
		Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
		quit.sendToTarget();
		try {
			// Waits at most half a second for the thread to end.
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue
		}
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		if (state == 1) {
			state = 0;
			cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			activity.drawViewfinder();
		}
	}
}
