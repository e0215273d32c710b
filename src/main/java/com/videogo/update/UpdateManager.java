/*
 * Holds an eagerly created singleton that fetches the latest client version through ApiClient and
 * separately keeps a version record set by callers. fetchRemoteVersion does not store its result.
 * getRemoteVersion returns null until setRemoteVersion is called with a non-null value, and null
 * arguments leave the stored value unchanged.
 */
package com.videogo.update;

import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.resp.RemoteVersion;
import com.videogo.restful.exception.VideoGoNetSDKException;

/**
 * 客户端系统更新工具类</br>
 */
public final class UpdateManager {
	private static UpdateManager instance = new UpdateManager();

	private ApiClient restClient = null;

	private RemoteVersion remoteVersion = null;

	/**
	 * 构造
	 */
	private UpdateManager() {
		restClient = ApiClient.getInstance();
	}

	/**
	 * 获取UpdateManager实例
	 * 
	 * @return 实例
	 */
	public static UpdateManager getInstance() {
		return instance;
	}

	/**
	 * 请求最新的客户端系统版本
	 * 
	 * @return 版本信息
	 */
	public final RemoteVersion fetchRemoteVersion()
			throws VideoGoNetSDKException {
		return restClient.getLatestVersion();
	}

	/**
	 * 设置远端存储的最新版本
	 * 
	 * @param remoteVersion
	 */
	public final void setRemoteVersion(RemoteVersion remoteVersion) {
		if (remoteVersion != null) {
			this.remoteVersion = remoteVersion;
		}
	}
	
	public final RemoteVersion getRemoteVersion() {
		return remoteVersion;
	}
}
