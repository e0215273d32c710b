package com.videogo.universalimageloader.core.download;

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
}
