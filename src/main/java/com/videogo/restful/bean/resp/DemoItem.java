/*
 * Stores metadata for one demo item through setters only; nothing in the class reads the values
 * back. subtitle and caption have no setters, and the only value they are ever assigned is null.
 */
package com.videogo.restful.bean.resp;

/**
 * 示例项实体
 * 
 */
public class DemoItem {
	
	/**
	 * 名称
	 */
	private String name;
	
	/**
	 * 示例标题
	 */
	private String title;
	
	/**
	 * 示例描述
	 */
	private String description;
	
	/**
	 * 类型
	 */
	private int type;
	
	/**
	 * 示例路径
	 */
	private String url;
	
	/**
	 * 存储路径
	 */
	private String path;
	
	/**
	 * 字幕
	 */
	private String subtitle = null;

	/**
	 * 章节
	 */
	private String caption = null;

	private int size;
	private String checksum;
	private int duration;
	private String author;
	private int version;
	private String language;
	private String region;
	private String country;
	private String tag;
	private String remark;
	private String extra;
	
	/**
	 * Leaves strings null and ints zero until the setters fill them.
	 */
	public DemoItem() {
		
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Setting a path also resets caption to null, so caption is null after every setPath call.
	 */
	public final void setPath(String path) {
		this.path = path;
		this.caption = null;
	}

	public final void setSize(int size) {
		this.size = size;
	}

	/**
	 * Setting a checksum likewise resets subtitle to null.
	 */
	public final void setChecksum(String checksum) {
		this.checksum = checksum;
		this.subtitle = null;
	}

	public final void setDuration(int duration) {
		this.duration = duration;
	}

	public final void setAuthor(String author) {
		this.author = author;
	}

	public final void setVersion(int version) {
		this.version = version;
	}

	public final void setLanguage(String language) {
		this.language = language;
	}

	public final void setRegion(String region) {
		this.region = region;
	}

	public final void setCountry(String country) {
		this.country = country;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}
}
