package com.videogo.localmgt.download;

/**
 * 工作线程接口
 */
public interface DownloadWorker {
	/**
	 * 工作线程是否继续使用
	 */
	public boolean isActive();
	
	/**
	 * 指定工作线程的任务
	 */
	public void assignTask(DownloadTask task, DownloadListener2 listener);
	
	/**
	 * 恢复
	 */
	public void recover();
	
	/**
	 * 终止下载
	 */
	public void terminate();
	
	/**
	 * 工作线程处于空闲中，外界可分配任务
	 */
	public boolean isIdle();
	
	/**
	 * 启动workre线程
	 */
	public void start();
}
