// Stand-in for Umeng StoreHelper (the SDK is served only as an AAR). It keeps its data on the device; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** The analytics settings and the envelope kept for a later attempt, in the app's private storage. */
public class StoreHelper {

	private static Context context;

	public static synchronized void init(Context ctx) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
	}

	public static SharedPreferences getPreferences() {
		return context.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE);
	}

	private static File envelopeFile() {
		return new File(context.getFilesDir(), ".umeng_envelope");
	}

	private static File cacheFile() {
		return new File(context.getFilesDir(), ".umeng_cache");
	}

	public static boolean hasEnvelopeBackup() {
		return envelopeFile().exists();
	}

	public static byte[] readEnvelopeBackup() {
		File file = envelopeFile();
		byte[] data = new byte[(int) file.length()];
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				int read = 0;
				while (read < data.length) {
					int n = in.read(data, read, data.length - read);
					if (n < 0) {
						break;
					}
					read += n;
				}
			} finally {
				in.close();
			}
			return data;
		} catch (IOException e) {
			return null;
		}
	}

	public static void saveEnvelopeBackup(byte[] data) {
		try {
			FileOutputStream out = new FileOutputStream(envelopeFile());
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void deleteEnvelopeBackup() {
		envelopeFile().delete();
	}

	public static void clearCachedMessage() {
		cacheFile().delete();
	}
}
