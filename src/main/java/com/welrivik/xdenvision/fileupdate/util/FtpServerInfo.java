/*
 * Describes an FTP login on top of ServerInfo. The local storage path parts are static, so they
 * are shared by every instance.
 */
package com.welrivik.xdenvision.fileupdate.util;

import java.io.File;

/**FTP服务器连接详细
 *
 */
public class FtpServerInfo extends ServerInfo {

	// sd卡存储路径，以/分隔
	public static String rootDir = "/sdcard";
	public static String folderName = "DCIM";
	public static String subFolder = "";
	// 登录ftp服务器的用户名
	public String username;
	// 登录ftp服务器的密码
	public String password;

	public FtpServerInfo() {
		this.username = "EzvizR1";
		this.password = "";
		this.port = 21;
	}

	/**
	 * 获取完整路径
	 */
	public static String getFullPath() {
		// With rootDir "/sdcard", folderName "DCIM" and subFolder "My_Pics", this gives
		// "/sdcard/DCIM/My_Pics" where the separator is "/"; an empty subFolder leaves a trailing
		// separator.
		return (rootDir + File.separator + folderName + File.separator + subFolder)
				.trim();
	}

	/**
	 * 获取基本路径
	 */
	public static String getBasePath() {
		return (rootDir + File.separator + folderName).trim();
	}

	/**
	 * 设置备份路径
	 */
	public static void setSubFolder(String path) {
		// Example: "My Pics" is stored as "My_Pics"; a null path throws NullPointerException.
		subFolder = path.replace(" ", "_");
	}

	/**
	 * Clears the connection fields to empty text and port -1, unlike the constructor's port 21;
	 * the static path parts are left unchanged.
	 */
	public final void reset() {
		host = "";
		port = -1;
		username = "";
		password = "";
	}

}
