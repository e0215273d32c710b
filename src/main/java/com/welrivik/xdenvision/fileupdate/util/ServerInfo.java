/*
 * Holds generic connection settings. The constructor sets the text fields to empty strings, and
 * port and retryCount to -1 rather than 0.
 */
package com.welrivik.xdenvision.fileupdate.util;

/**
 * Description:服务器连接的详细信息实体类
 *
 */
public class ServerInfo {
	public String name; //连接名称
	public String host; //主机名
	public int port; //端口
	public String remoteDir; //服务器默认路径
	public int retryCount; //重试次数
	public String account; //个人账号
	public String remark; //备注

	public ServerInfo() {
		this.name = "";
		this.host = "";
		this.port = -1;
		this.remoteDir = "";
		this.retryCount = -1;
		this.account = "";
		this.remark = "";
	}

}
