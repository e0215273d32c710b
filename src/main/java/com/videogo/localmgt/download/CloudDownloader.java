/*
 * Downloads a cloud recording through a stream client taken from the app's client manager, in
 * place of the CAS session used by Downloader. Only startDownload and releaseSession are
 * overridden. startDownload builds the server address and request from the task's cloud file,
 * registers a CloudDownloadCallback and starts the stream. It then polls until the callback or
 * terminate moves the task off retry count 1, and stops the stream. Data still flows into
 * Downloader's onHeaderData, onData and onReceiveEnd, so saving and progress logic are shared with
 * the base class.
 */
package com.videogo.localmgt.download;

import com.ezviz.stream.DownloadCloudParam;
import com.ezviz.stream.EZStreamCallback;
import com.ezviz.stream.EZStreamClient;
import com.videogo.exception.EZStreamClientException;
import com.videogo.main.VideoGoApp;
import com.videogo.remoteplayback.RemoteListUtil;
import com.videogo.restful.ApiClient;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.io.IOException;
import java.util.Calendar;

public class CloudDownloader extends Downloader {
	private EZStreamClient streamClient = null;
	/**
	 * Created once per downloader, so the same callback object is registered on each client that
	 * startDownload creates.
	 */
	private EZStreamCallback streamCallback = new CloudDownloadCallback(this);
	private VideoGoApp appManager2;

	public CloudDownloader(){
		appManager2 = VideoGoApp.getInstance();
	}
	
	/**
	 * 释放资源
	 */
	@Override
	protected final void releaseSession() {
		// Downloader.run calls this after every attempt. Nulling the field makes a repeated call
		// do nothing and means the next attempt creates a fresh client.
		if(streamClient != null){
			appManager2.ezStreamClientManager.destroyClient(streamClient);
			streamClient = null;
		}
	}

	@Override
	protected final void startDownload(String path) throws IOException {
		LogUtil.infoLog(CloudDownloader.class.getSimpleName(), task.getCloudFile().getFileId() + " startDownload:" + path);
		// A new client is made for each attempt. If none is returned, the attempt fails with
		// errorCode 400001 before any request is built.
		streamClient = appManager2.ezStreamClientManager.createCASClient();
        if(streamClient == null){
        	errorCode = 400001;
	    	throw new IOException("EZStreamClientManager().createCASClient() 失败..." + errorCode);
        }
        DownloadCloudParam downloadCloudParam = new DownloadCloudParam();
        // The path must split into exactly host:port. For "host:8000" the host is resolved through
        // VideoGoApp.resolveHost unless it already is an IP address, and the port becomes 8000. A
        // non-numeric port leaves iServerPort unset, and any other shape leaves szServerIP null.
        String ip = task.getCloudFile().getDownloadPath();
        if (ip != null) {
            if ((!ip.equals("")) && (ip != null)) {
                String[] iParts = ip.split(":");
                if (iParts.length == 2) {
                    if (!Utils.isIpAddress(iParts[0])) {
                        downloadCloudParam.szServerIP = VideoGoApp.resolveHost(iParts[0]);
                    } else {
                        downloadCloudParam.szServerIP = iParts[0];
                    }
                    if (Utils.isNumeric(iParts[1])) {
                        downloadCloudParam.iServerPort = Integer.parseInt(iParts[1]);
                    }
                }
            }
        }

        // A null, empty or malformed path ends here with 389996, because szServerIP was never set.
        if(downloadCloudParam.szServerIP == null) {
        	errorCode = 389996;
        	throw new IOException("cas 服务器信息为空" + errorCode);
        }

        LogUtil.debugLog(CloudDownloader.class.getSimpleName(), downloadCloudParam.szServerIP + ":" + downloadCloudParam.iServerPort);
		
        boolean result = false;
        // The registration result is kept so that a failed registration stops the stream from
        // starting and its code becomes the reported error.
        int callbackResult = streamClient.setCallback(streamCallback);
        Calendar start = Utils.parseCalendar(task.getCloudFile().getStartTime());
        Calendar end = Utils.parseCalendar(task.getCloudFile().getStopTime());

        downloadCloudParam.iFileType = 1;
        downloadCloudParam.iStreamType = 0;
        downloadCloudParam.iPlayType = 1;
        downloadCloudParam.szAuthorization = "";
        downloadCloudParam.szFileID = task.getCloudFile().getFileId();
        downloadCloudParam.szOffsetTime = "";
        downloadCloudParam.iFrontType = 2;
        downloadCloudParam.szBeginTime = RemoteListUtil.formatCloudTime(start);
        downloadCloudParam.szEndTime = RemoteListUtil.formatCloudTime(end);
        downloadCloudParam.szCamera = task.getDevice().getDeviceSerial() + "_" + task.getChannelNo();
        downloadCloudParam.szClientSession = "hik$shipin7#1#USK#" + ApiClient.getInstance().getSessionId();
        downloadCloudParam.szTicketToken = "";
         
        LogUtil.debugLog(CloudDownloader.class.getSimpleName(), downloadCloudParam.szBeginTime + "  " + downloadCloudParam.szEndTime + "  " + downloadCloudParam.szCamera);
		// The stream starts only while the worker is active and the task is still running.
		// Otherwise the method returns without a stream, and run() decides the outcome.
		if(active && task.getRetryCount() == 1){
			LogUtil.infoLog(CloudDownloader.class.getSimpleName(), task.getCloudFile().getFileId() + " startDownloadFromCloud");
			int startResult = callbackResult;
			if(result == false){
				// 回调设置失败时不启动下载
				if(callbackResult == 0 && (startResult = streamClient.startDownloadFromCloud(downloadCloudParam)) == 0){
					result = true;
				}
			}
			// startResult holds either the failed registration code or the failed start code.
			// convertErrorCode maps it into errorCode before the IOException, which run() turns
			// into retry count 6.
			if (!result) {
				errorCode = EZStreamClientException.convertErrorCode(startResult);
				LogUtil.infoLog(CloudDownloader.class.getSimpleName(), task.getCloudFile().getFileId() + " startDownloadFromCloud fail:"+errorCode);
				throw new IOException("启动云存储下载失败..." + errorCode);
			}
			// Blocks this worker thread in 200 ms steps until the callback sets retry count 3 or
			// 6, or terminate clears active. An interruption is logged and polling continues.
			while(active && task.getRetryCount() == 1){
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					LogUtil.errorLog(CloudDownloader.class.getSimpleName(), e.toString());
				}
			}	
			
            LogUtil.infoLog(CloudDownloader.class.getSimpleName(), task.getCloudFile().getFileId() + " stopDownloadFromCloud start");
            // The stream is stopped for every outcome that reaches here. A stop failure is only
            // logged and leaves the task's retry count as it is.
            if (streamClient.stopDownloadFromCloud() != 0) {
            	errorCode = EZStreamClientException.convertErrorCode(errorCode);
            	LogUtil.infoLog(CloudDownloader.class.getSimpleName(), task.getCloudFile().getFileId() + " stopDownloadFromCloud fail:"+errorCode);
            }
		}
	}
}
