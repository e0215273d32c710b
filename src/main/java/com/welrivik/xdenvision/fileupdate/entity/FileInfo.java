/*
 * Holds one file's listing data for display and selection: path, name, numeric type, preformatted
 * size and date text, raw modified time and a selected flag, with a public link to an UploadFile.
 * MediaScanner builds these from media store rows, and the constructor starts every entry
 * unselected with no upload attached.
 */
package com.welrivik.xdenvision.fileupdate.entity;

import com.welrivik.xdenvision.fileupdate.util.UploadFile;

import java.io.Serializable;

/**
 * 实体类（文件信息）
 */
public class FileInfo implements Serializable {

	/**
	 * MediaScanner sets 1 for audio, 2 for images and 3 for videos; ThumbManager only makes
	 * thumbnails for 2 and 3.
	 */
	private int type; //文件类型
	private String name; //文件名
	private String path; //文件路径
	private String sizeText; //文件大小
	/**
	 * Filled from File.lastModified, so the value is in milliseconds, not seconds.
	 */
	private long modifiedTime; //修改时间的 unix时间
	private String dateText; //格式化之后的 修改时间
	private boolean selected; //是否选择
	private long resumeOffset = 0L;
	public UploadFile uploadFile;

	public FileInfo(){
		this.resumeOffset = 0L;
		this.selected = false;
		this.status = 0;
		this.totalBytes = 0L;
		this.uploadFile = null;
	}

	public final String getPath() {
		return this.path;
	}

	public final void setPath(String p) {
		this.path = p;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String n) {
		this.name = n;
	}

	public final int getType() {
		return this.type;
	}

	public final void setType(int t) {
		this.type = t;
	}

	public final long getModifiedTime() {
		return this.modifiedTime;
	}

	public final void setModifiedTime(long t) {
		this.modifiedTime = t;
	}

	public final String getDateText() {
		return this.dateText;
	}

	public final void setDateText(String t) {
		this.dateText = t;
	}

	public final String getSizeText() {
		return this.sizeText;
	}

	public final void setSizeText(String s) {
		this.sizeText = s;
	}

	public final boolean isSelected() {
		return this.selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}
	private int status;
	private long totalBytes;
}
