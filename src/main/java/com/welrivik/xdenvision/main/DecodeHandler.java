/*
 * Runs on the decode thread's Looper and turns camera frames into barcode results. A decode
 * message carries the frame bytes, with width in arg1 and height in arg2. The frame is cropped to
 * the camera's framing rectangle and decoded with ZBar. The outcome goes back to CaptureActivity's
 * handler as decode_succeeded with the text, or as decode_failed. A quit message stops the Looper
 * and makes every later message return at once.
 */
package com.welrivik.xdenvision.main;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dtr.zbar.build.ZBarDecoder;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.videogo.util.LogUtil;
import com.welrivik.xdenvision.R;

import java.util.Map;

/**
 * @ClassName: DecodeHandler
 * @Description: 处理解码信息的类
 */
final class DecodeHandler
		extends Handler {
	private static final String TAG = DecodeHandler.class.getSimpleName();

	private final MultiFormatReader reader;

	private final CaptureActivity activity;

	/**
	 * Once false, every later message returns immediately without decoding.
	 */
	private boolean running = true;

	/**
	 * 结构函数
	 * 
	 * @param activity
	 * @param hints
	 */
	DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
		reader = new MultiFormatReader();
		reader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (!running) {
			return;
		}
		switch (message.what) {
			case R.id.decode:
				LogUtil.debug(TAG, "decode width:" + message.arg1 + ", height:" + message.arg2);
				decode((byte[]) message.obj, message.arg1, message.arg2);
				break;
			case R.id.quit:
				running = false;
				// myLooper is the decode thread's own Looper, so quitting ends the loop in
				// DecodeThread.run and lets that thread finish.
				Looper.myLooper().quit();
				break;
			default:
				break;
		}
	}

	/**
	 * 开始解码检测
	 * 
	 * @param data
	 * @param width
	 * @param height
	 */
	private void decode(byte[] data, int width, int height) {
		long start = System.currentTimeMillis();
		String result = null;
		// 获取主线程
		Handler handler = activity.getHandler();

		// A null frame still gets a decode_failed reply, so the sender hears back for every
		// request.
		if (data == null) {
			if (handler != null) {
				Message message = Message.obtain(handler, R.id.decode_failed);
				message.sendToTarget();
			}
			return;
		}
		Rect rect = activity.getCameraManager().getFramingRect();

		// With no framing rectangle, no decode is tried; result stays null and the caller gets
		// decode_failed.
		if (rect != null) {
			LogUtil.debug(TAG, "ZBarDecode decodeCrop");
			ZBarDecoder decoder = ZBarDecoder.getInstance();
			// Crop coordinates come straight from the rectangle. For example, left 100, top 200,
			// width 400 and height 400 decodes the 400 by 400 region whose top-left corner is at
			// (100, 200).
			result = decoder.decodeCrop(data, width, height, rect.left, rect.top, rect.width(), rect.height());
		}

		if (result != null) {

			long end = System.currentTimeMillis();
			LogUtil.debug(TAG, "Found barcode in " + (end - start) + " ms");
			LogUtil.debug(TAG, "Found:" + result);
			if (handler != null) {
				Message message = Message.obtain(handler, R.id.decode_succeeded, result);
				message.sendToTarget();
			}

		} else {

			long end = System.currentTimeMillis();
			LogUtil.debug(TAG, "Unfound barcode in " + (end - start) + " ms");
			if (handler != null) {
				Message message = Message.obtain(handler, R.id.decode_failed);
				message.sendToTarget();
			}
		}
	}

}
