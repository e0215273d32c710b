/*
 * Mutable request bean describing one file to upload: its name, path, type code, MD5, size, URL,
 * key, device serial, creation time and sender type. Each field has a plain getter and setter with
 * no checks, so nulls, zero and negative values are stored as given.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

/**
 * 上传文件至R1
 */
public class UploadFilesToR1 extends BaseInfo {

	private String fileName;
	private String filePath;
	/**
	 * The file type is an int code; this class gives no meaning to its values.
	 */
	private int fileType;
	private String fileMd5;
	/**
	 * Held as a long, so sizes above the int range (over 2147483647 bytes) fit without overflow.
	 */
	private long fileSize;
	private String fileUrl;
	private String fileKey;
	private String deviceSerial;
	/**
	 * Kept as a string, so no time format is checked or parsed here.
	 */
	private String createTime;
	private String senderType;

	public final String getFileName() {
		return this.fileName;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public final String getFilePath() {
		return this.filePath;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final int getFileType() {
		return this.fileType;
	}

	public final void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public final String getFileMd5() {
		return this.fileMd5;
	}

	public final void setFileMd5(String fileMd5) {
		this.fileMd5 = fileMd5;
	}

	public final long getFileSize() {
		return this.fileSize;
	}

	public final void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public final String getFileUrl() {
		return this.fileUrl;
	}

	public final void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public final String getFileKey() {
		return this.fileKey;
	}

	public final void setFileKey(String fileKey) {
		this.fileKey = fileKey;
	}

	public final String getDeviceSerial() {
		return this.deviceSerial;
	}

	public final void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public final String getCreateTime() {
		return this.createTime;
	}

	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public final String getSenderType() {
		return this.senderType;
	}

	public final void setSenderType(String senderType) {
		this.senderType = senderType;
	}

}
