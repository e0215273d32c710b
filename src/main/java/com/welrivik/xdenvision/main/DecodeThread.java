/*
 * Builds the decode hints, then runs a Looper thread that owns a DecodeHandler. The constructor
 * takes the barcode formats passed in or, when none are given, picks them from default shared
 * preferences. It also adds the charset and result-point callback hints. run creates the handler
 * on this thread and then opens a latch, so getHandler blocks callers until the handler exists.
 */
package com.welrivik.xdenvision.main;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.videogo.scan.main.DecodeFormats;
import com.videogo.util.LogUtil;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * @ClassName: DecodeThread
 * @Description: 解码线程
 */
final class DecodeThread
		extends Thread {
	/**
	 * activity
	 */
	private final CaptureActivity activity;

	/**
	 * map
	 */
	private final Map<DecodeHintType, Object> hints;

	/**
	 * handler
	 */
	private Handler handler;

	/**
	 * countDownLatch 信号量
	 */
	private final CountDownLatch handlerReady;

	DecodeThread(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats, String characterSet,
			ResultPointCallback resultPointCallback) {

		this.activity = activity;
		handlerReady = new CountDownLatch(1);

		hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);

		// 外部没有传入格式,采用默认格式
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

			decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
			if (prefs.getBoolean("preferences_decode_1D_product", true)) {
				decodeFormats.addAll(DecodeFormats.PRODUCT_FORMATS);
			}
			if (prefs.getBoolean("preferences_decode_1D_industrial", true)) {
				decodeFormats.addAll(DecodeFormats.INDUSTRIAL_FORMATS);
			}
			if (prefs.getBoolean("preferences_decode_QR", true)) {
				decodeFormats.addAll(DecodeFormats.QR_CODE_FORMATS);
			}
			if (prefs.getBoolean("preferences_decode_Data_Matrix", true)) {
				decodeFormats.addAll(DecodeFormats.DATA_MATRIX_FORMATS);
			}
			if (prefs.getBoolean("preferences_decode_Aztec", false)) {
				decodeFormats.addAll(DecodeFormats.AZTEC_FORMATS);
			}
			if (prefs.getBoolean("preferences_decode_PDF417", false)) {
				decodeFormats.addAll(DecodeFormats.PDF417_FORMATS);
			}
		}

		// 设置解码支持的格式,当前的解码格式主要根据HintS
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

		// The charset hint is added only when given, but the callback hint is always put, even
		// when it is null.
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
		LogUtil.info("DecodeThread", "Hints: " + hints);
	}

	/**
	 * 同步返回Handler
	 * 
	 * @return
	 */
	final Handler getHandler() {
		try {
			// Blocks until run has counted down; if called before start, it waits for start. If
			// interrupted, the wait ends early and handler may still be null.
			handlerReady.await();
		} catch (InterruptedException ie) {
		}
		return handler;
	}

	@Override
	public final void run() {
		// 初始化当前线程
		Looper.prepare();
		// Must come after prepare, because the Handler binds to the Looper of the thread that
		// creates it.
		handler = new DecodeHandler(activity, hints);
		// 放开
		handlerReady.countDown();
		Looper.loop();
	}

}
