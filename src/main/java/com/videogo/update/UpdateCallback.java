package com.videogo.update;

import com.videogo.restful.bean.resp.RemoteVersion;

/**
 * 系统更新接口</br>
 */
public interface UpdateCallback {
	/**
	 * 版本更新检查</br>
	 * 
	 * @param checkCode 返回检查结果
	 * @param remoteVersion 版本信息类
	 * @param iResult	是否已下载
	 */
	void onUpdateResult(int checkCode, RemoteVersion remoteVersion, boolean iResult);

}
