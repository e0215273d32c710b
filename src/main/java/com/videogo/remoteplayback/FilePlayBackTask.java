/*
 * Starts playback of one device-recorded file (RemoteFileInfo) or cloud file (CloudFile) on a
 * worker thread, moving the shared RemotePlayBackManager through RemotePlayBackHelper.PlayMode
 * values. It returns at once if the manager is already STARTING, PLAYING or FINISHED. Otherwise it
 * checks abort and the password, builds a RemotePlayBackFile with start and stop times, looks up a
 * cloud download path when one is missing, waits for a play surface and calls startPlay. Each
 * early exit sets STOPPED and posts a numbered message to the manager's handler. Once startPlay
 * has been attempted, the finally block records display time and closes the statistics.
 */
package com.videogo.remoteplayback;

import android.text.TextUtils;

import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.VideoGoException;
import com.videogo.report.playback.PlayBackReportInfo;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.util.LogUtil;

import java.util.Calendar;

final class FilePlayBackTask implements Runnable
{
	final RemotePlayBackHelper helper;
	final RemotePlayBackManager playBack;
	final DeviceInfoEx deviceInfo;
	final String password;
	final RemoteFileInfo fileInfo;
	final CloudFile cloudFile;
	final Calendar startTime;
	
	FilePlayBackTask(RemotePlayBackHelper helper, RemotePlayBackManager task,
			DeviceInfoEx deviceInfo, RemoteFileInfo fileInfo,
			CloudFile cloudFile, Calendar startTime)
	{
		this.helper = helper;
		this.playBack = task;
		this.deviceInfo = deviceInfo;
		// The password is fixed to null, so the device branch passes null to checkDevicePassword
		// and the report at the end records encryption as 0.
		this.password = null;
		this.fileInfo = fileInfo;
		this.cloudFile = cloudFile;
		this.startTime = startTime;
	}

	@Override
	public void run()
	{
		// Only statuses other than these three go on, for example STOPPED.
		if(playBack.getStatus() == com.videogo.remoteplayback.RemotePlayBackHelper.PlayMode.STARTING
				|| playBack.getStatus() == RemotePlayBackHelper.PlayMode.PLAYING || playBack.getStatus() == RemotePlayBackHelper.PlayMode.FINISHED)
		{
			return;
		}
		
		// Once STARTING is set, a later run of a task on this manager stops at the guard above; if
		// an abort is found here, the status goes back to STOPPED.
		playBack.setStatus(RemotePlayBackHelper.PlayMode.STARTING);
		LogUtil.infoLog("RemotePlayBackHelper", "startFilePlayBackTask: " + playBack + " Thread start!");
		if (playBack.isAborted())
		{
			playBack.setStatus(RemotePlayBackHelper.PlayMode.STOPPED);
			LogUtil.infoLog("RemotePlayBackHelper", "startFilePlayBackTask: " + playBack + " Thread exist!");
			return;
		}
		
		// With device info, the helper checks the device password; without it, the static match
		// against the file data is used. On a mismatch the task stops and posts message 207 with
		// the device file, or with the cloud file when there is no device file.
		if(!(deviceInfo != null ? helper.checkDevicePassword(deviceInfo, password, fileInfo, cloudFile)
				: RemotePlayBackHelper.isPasswordMatched(password, fileInfo, cloudFile))){
			playBack.setStatus(RemotePlayBackHelper.PlayMode.STOPPED);
			RemotePlayBackHelper.sendMessageWithObj(playBack.getHandler(), 207
					, fileInfo != null ? fileInfo : cloudFile);
			LogUtil.infoLog("RemotePlayBackHelper", "startFilePlayBackTask: " + playBack + " Thread exist!");
			return;
		}
		
		RemotePlayBackFile playbackFile = new RemotePlayBackFile();
		playbackFile.setRemoteFileInfo(fileInfo);
		playbackFile.setCloudFile(cloudFile);
		// The same object is stored in the manager before its times are set, so the times filled
		// in below are seen through the manager's reference.
		playBack.setFileInfo(playbackFile, null, null);
		
		// For a device file, start is the requested startTime when given, otherwise the file's own
		// start; stop is always the file's own stop.
		if(fileInfo != null)
		{
			playbackFile.setStartTime(startTime != null ? startTime : fileInfo.getStartTime());
			playbackFile.setStopTime(fileInfo.getStopTime());
		}
		// Cloud times are built from millisecond values; when both a device file and a cloud file
		// are given, they overwrite the device-file times set just above.
		if(cloudFile != null){
			if(startTime != null){
				playbackFile.setStartTime(startTime);
			}else{
				Calendar startTime = Calendar.getInstance();
				startTime.setTimeInMillis(cloudFile.getStartMillis());
				playbackFile.setStartTime(startTime);
			}
			Calendar endTime = Calendar.getInstance();
			endTime.setTimeInMillis(cloudFile.getStopMillis());
			playbackFile.setStopTime(endTime);
			
			// The search runs only when the cloud file has no download path. It uses the device
			// serial when device info exists, otherwise the cloud file's own serial.
			if(TextUtils.isEmpty(cloudFile.getDownloadPath())){
				//搜索云存储具体播放地址
				int ret = playBack.getPlayController().searchCloudFileInfo(cloudFile, deviceInfo != null ? deviceInfo.getDeviceSerial() : cloudFile.getDeviceSerial());
				if(ret != 0){
					playBack.setStatus(RemotePlayBackHelper.PlayMode.STOPPED);
					// A result of -1 posts 213 with 0; any other non-zero result posts 212
					// carrying that code.
					if(ret == -1){
						RemotePlayBackHelper.sendMessageWithArg1(playBack.getHandler(), 213, 0);
					}else{
						RemotePlayBackHelper.sendMessageWithArg1(playBack.getHandler(), 212, ret);
					}
					LogUtil.infoLog("RemotePlayBackHelper", "startFilePlayBackTask: " + playBack + " Thread exist!");
					return;
				}
			}
		}
		
		// Polls every 50 ms until the controller has a surface or abort is set; an interrupt is
		// only printed and the wait goes on.
		while(playBack.getPlaySurface() == null && !playBack.isAborted()){
			LogUtil.warnLog("RemotePlayBackHelper", "watting for surfaceview not create,isAbort:"+playBack.isAborted());
	        try {
	            Thread.sleep(50);
	        } catch (InterruptedException e) {
	            e.printStackTrace();
	        }
		}
		
		// Message 214 is posted and the start time stamped before the blocking start call.
		RemotePlayBackHelper.sendMessageWithArg1(playBack.getHandler(), 214, 0);
		playBack.setStartTime();
		try
		{
			// With device info, the start relies on the setup from setCameraInfo; otherwise the
			// password overload is used.
			if(deviceInfo != null){
				playBack.startPlay();
			}else{
				playBack.startPlay(password);
			}
			LogUtil.debugLog("RemotePlayBackHelper", "play succeed");
			playBack.setStatus(RemotePlayBackHelper.PlayMode.PLAYING);
			RemotePlayBackHelper.sendMessageWithArg1(playBack.getHandler(), 216, 0);
		}
		catch (VideoGoException e)
		{
			// A VideoGoException posts 205 with its own error code; any other exception posts 205
			// with 0.
			e.printStackTrace();
			playBack.setStatus(RemotePlayBackHelper.PlayMode.STOPPED);
			RemotePlayBackHelper.sendMessageWithArg1(playBack.getHandler(), 205, e.getErrorCode());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			playBack.setStatus(RemotePlayBackHelper.PlayMode.STOPPED);
			RemotePlayBackHelper.sendMessageWithArg1(playBack.getHandler(), 205, 0);
		} finally {
			// Runs after success and after both failures: it stamps the display time, records
			// encryption as 1 only for a non-empty password, and closes the statistics.
			PlayBackReportInfo reportInfo = playBack.getPlayBackReportInfo();
			reportInfo.markDisplayTime();
			reportInfo.setEncrypt(TextUtils.isEmpty(password) ? 0 : 1);
			
			RemotePlayBackHelper.finishPlayBackStatistics(playBack);
			LogUtil.infoLog("RemotePlayBackHelper", "startFilePlayBackTask: " + playBack + " Thread exist!");
		}
	}
	
}
