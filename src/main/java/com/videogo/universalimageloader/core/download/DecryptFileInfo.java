package com.videogo.universalimageloader.core.download;

import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.util.MD5Util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * What an encrypted image needs to be read: the device it comes from and the checksum of its key.
 * Given to the loader with DisplayImageOptions.Builder.extraForDownloader.
 */
public class DecryptFileInfo {

	private final String deviceSerial;
	private final String checkSum;

	public DecryptFileInfo(String deviceSerial, String checkSum) {
		this.deviceSerial = deviceSerial;
		this.checkSum = checkSum;
	}

	/**
	 * The image decrypted with its device's password (AES, the password's UTF-8 bytes padded with
	 * zeros to 16 as the key). Fails without a password, with one whose double MD5 is not the
	 * checksum, or when the data does not decrypt.
	 */
	byte[] decrypt(byte[] data) throws DecryptException {
		DeviceInfoEx device = DeviceManager.getInstance().getDeviceInfoEx(deviceSerial);
		String password = device == null ? null : device.getPassword();
		if (password == null || (checkSum != null && checkSum.length() > 0
				&& !checkSum.equalsIgnoreCase(MD5Util.md5(MD5Util.md5(password))))) {
			throw new DecryptException("no matching password of device " + deviceSerial, null);
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(password.getBytes(StandardCharsets.UTF_8), 16), "AES"));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new DecryptException("image of device " + deviceSerial + " does not decrypt", e);
		}
	}

	/** An encrypted image that could not be decrypted. */
	public static class DecryptException extends IOException {
		DecryptException(String message, Throwable cause) {
			super(message, cause);
		}
	}
}
