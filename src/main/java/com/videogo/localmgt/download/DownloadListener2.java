package com.videogo.localmgt.download;

/**
 * 下载事件监听
 */
public interface DownloadListener2 {
	
	/**
	 * 成功
	 */
	public void onDownloadSuccess(DownloadTask task);
	
	/**
	 * 下载错误
	 */
	public void onDownloadError(DownloadTask task, int errorCOode);
	
	/**
	 * 下载进度
	 */
	public void onDownloadProgress(DownloadTask task, long complete, long toatal);
	
	/**
	 * 开始下载之前的准备工作
	 */
	public void onDownloadPreparing(DownloadTask task);
	
	/**
	 * 下载取消
	 */
	public void onDownloadCancelled(DownloadTask task);
	
	/**
	 * 开始下载
	 */
	public void onDownloadStart(DownloadTask task);
}
