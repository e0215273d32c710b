/*
 * Cloud file entry that adds an offset, a length and a stored file name to CloudFile, and derives
 * its start and stop times from the offset and length.
 */
package com.videogo.restful.bean.resp;

/**
 * 云存储用的文件信息
 * 
 */
public class BdCloudFile extends CloudFile {

	private long offset;
	private long length;
	private String fileName2;
	
	public final void parseTime(String fileName){
		this.fileName2 = fileName;
	}

	public final void setOffset(long offset) {
		this.offset = offset;
		setStartMillis(offset);
	}

	public final void setLength(long length) {
		this.length = length;
		// Uses the current offset, so setOffset must run first: offset 1000 followed by length 500
		// gives a stop of 1500.
		setStopMillis(offset + length);
	}
	
}
