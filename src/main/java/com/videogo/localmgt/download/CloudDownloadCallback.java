/*
 * Forwards stream client callbacks to its CloudDownloader: data type 1 goes to onHeaderData, type
 * 2 to onData, type 100 to onReceiveEnd, and message 1 to onError with a converted code. Each
 * event is ignored unless the task's retry count is still 1, so events that arrive after an
 * outcome has been set do not change the file.
 */
package com.videogo.localmgt.download;

import com.ezviz.stream.EZStreamCallback;
import com.videogo.exception.EZStreamClientException;
import com.videogo.util.LogUtil;

final class CloudDownloadCallback implements EZStreamCallback {

	final CloudDownloader owner;

	CloudDownloadCallback(CloudDownloader cloudDownloader) {
		owner = cloudDownloader;
	}

	@Override
	public final void onDataCallBack(int nDataType, byte[] pData, int nSize) {
		if(owner.task.getRetryCount() == 1){
			if (1 == nDataType) {
				owner.onHeaderData(pData, nSize);
            } else if (2 == nDataType) {
            	owner.onData(pData, nSize);
            } else if (nDataType == 100){
            	// An end with position 0 means no bytes have been counted yet, so it is only
            	// logged and the download keeps waiting.
            	if(owner.task.getPosition() == 0){
            	    LogUtil.infoLog(CloudDownloader.class.getSimpleName(), owner.task.getCloudFile().getFileId() + " wait STREAM_TYPE_END");
            	}else{
	    	    	owner.onReceiveEnd();
            	}
            }
		}
	}

	@Override
	public final void onMessageCallBack(int msg_what, int error) {
		if(owner.task.getRetryCount() == 1){
			if (msg_what == 1) {
	    		owner.onError(EZStreamClientException.convertErrorCode(error));
	        }
		}
	}

	@Override
	public final void onStatisticsCallBack(int arg0, String arg1) { }

}
