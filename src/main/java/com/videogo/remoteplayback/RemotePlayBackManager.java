/*
 * Gives one playback view a single entry point that drives a RemotePlayBackControl (built as a
 * PlaybackController) and a RemoteFileSearch. Camera info is set first, which picks the device and
 * channel that serve playback, possibly a master device; the handler, file info and surface
 * follow, then start. Status and the abort flag are plain fields that FilePlayBackTask reads and
 * writes. Capture and recording build time-stamped paths, pre-create the files, delegate to the
 * controller, delete the files on failure and register the result in the media database. The
 * manager also adds stream traffic to day, month and total counters and reports playback
 * statistics.
 */
package com.videogo.remoteplayback;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.ErrorCodeException;
import com.videogo.exception.VideoGoException;
import com.videogo.main.VideoGoApp;
import com.videogo.report.playback.PlayBackReportInfo;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.util.AppConfig;
import com.videogo.util.DatabaseUtil;
import com.videogo.util.GenerateFilePath;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

public final class RemotePlayBackManager
{
	/**
	 * When non-null, pause and resume are sent to it by play-back type instead of to the
	 * controller, and stop and surface changes also reach it.
	 */
	private RemotePlayBack remotePlayBack = null;
	private RemotePlayBackControl playController = null;

	private RemoteFileSearch fileSearch = null;
	private CameraInfoEx cameraInfo = null;
	private DeviceInfoEx deviceInfo = null;

	private VideoGoApp accountInfo = null;
	private Context context = null;

	/**
	 * Set only by abort() and never reset in this class; FilePlayBackTask checks it before
	 * starting and while waiting for a surface.
	 */
	private boolean aborted = false;
	/**
	 * Holds a RemotePlayBackHelper.PlayMode value; it starts as STOPPED and is changed by
	 * FilePlayBackTask through setStatus.
	 */
	private int status = RemotePlayBackHelper.PlayMode.STOPPED;

	private Handler handler = null;
	private RemotePlayBackFile playBackFile = null;

	public RemotePlayBackManager(Context context, int receiveBufSize)
	{
		// The application context is kept here, while the controller below receives the context
		// exactly as passed.
		this.context = context.getApplicationContext();
		this.accountInfo = VideoGoApp.getInstance();

		fileSearch = new RemoteFileSearch();
		playController = new PlaybackController(context, receiveBufSize);
	}

	/**
	 * 设置摄像机相关信息
	 * 
	 * @param cameraInfo
	 *            摄像机信息
	 */
	public void setCameraInfo(CameraInfoEx cameraInfo)
	{
		this.cameraInfo = cameraInfo;
		/// 从摄像机信息中初始化设备信息
		DeviceInfoEx slaveDeviceInfoEx = null;
		// Defaults to the camera's own channel and is replaced only when playback is redirected to
		// a master device.
		int channelNo = cameraInfo.getChannelNo();
		deviceInfo = DeviceManager.getInstance().getDeviceInfo(cameraInfo.getDeviceSerial());
		// A device with relation type 1 and a master serial is redirected to its master. This
		// happens only when the master supports remote playback and, if it has more than one
		// channel, has a camera on the stored master channel.
		if (deviceInfo != null && deviceInfo.getRelationType() == 1 && !Utils.isEmpty(deviceInfo.getMasterDeviceSerial()))
		{
			DeviceInfoEx masterDeviceInfoEx = DeviceManager.getInstance().getDeviceInfo(deviceInfo.getMasterDeviceSerial());
			boolean isSupport = true;
			if(null != masterDeviceInfoEx
					&& masterDeviceInfoEx.getChannelCount() > 1
					&& null == masterDeviceInfoEx.getCameraByChannel(deviceInfo.getMasterChannelNo())){
				isSupport = false;
			}
			if (null != masterDeviceInfoEx && masterDeviceInfoEx.supportRemotePlayBack() && isSupport)
			{
				slaveDeviceInfoEx = deviceInfo;
				channelNo = deviceInfo.getMasterChannelNo();
				// Devices not marked new get 32 added to the channel; for example, master channel
				// 3 becomes 35. The original device is then passed on as the slave.
				if (!deviceInfo.isNewDevice())
				{
					channelNo += 32;
				}
				deviceInfo = masterDeviceInfoEx;
			}
		}

		playController.setCameraInfo(deviceInfo, cameraInfo, channelNo,
				slaveDeviceInfoEx);
	}

	/**
	 * Keeps the file for getPlayBackFile and passes it with the two optional lists to the
	 * controller; FilePlayBackTask passes null for both lists.
	 */
	public void setFileInfo(RemotePlayBackFile rpFile,
			List<RemoteFileInfo> agentDeviceFileList, List<CloudFile> vtduFileList)
	{
		this.playBackFile = rpFile;
		playController.setFileInfo(rpFile, agentDeviceFileList, vtduFileList);
	}
	
	public void setStartTime()
	{
		playController.setStartTime();
	}
	
	public PlayBackReportInfo getPlayBackReportInfo()
	{
		return playController.getPlayBackReportInfo();
	}

	public CameraInfoEx getCameraInfo()
	{
		return cameraInfo;
	}

	public RemotePlayBackFile getPlayBackFile()
	{
		return playBackFile;
	}
	
	public RemoteFileSearch getFileSearch()
	{
		return fileSearch;
	}
	
	public void setFileSearch(RemoteFileSearch fileSearch)
	{
		this.fileSearch = fileSearch;
	}

	public RemotePlayBackControl getPlayController()
	{
		return playController;
	}

	public void setHandler(Handler handler)
	{
		this.handler = handler;
		// The controller gets the same handler, so both post to one receiver.
		playController.setHandler(handler);

	}

	public Handler getHandler()
	{
		return handler;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public boolean isAborted()
	{
		return aborted;
	}

	public void abort()
	{
		// The flag is set before stopping search and playback, so a start task still waiting for a
		// surface leaves its loop.
		this.aborted = true;
		// 停止文件检索
		fileSearch.stopSearch();
		// 安全停止
		playController.setAbort();
	}

	/**
	 * 开始回放
	 * @throws VideoGoException
	 */
	public void startPlay() throws VideoGoException
	{
		playController.startPlay();
	}

	public void startPlay(String password) throws VideoGoException
	{
		playController.startPlay(password);
	}

	/**
	 * 停止回放
	 */
	public void stopPlay()
	{
		// Stops the controller first, then the alternative path if present, and clears the
		// device's play count.
		playController.stopPlay();
		if (null != remotePlayBack)
		{
			remotePlayBack.newDeviceStopPlay();
			remotePlayBack.stopPlayByRtspClient();
		}
		if (null != this.deviceInfo)
		{
			this.deviceInfo.clearPlayCount();
		}
	}

	/**
	 * 暂停
	 * @throws VideoGoException 
	 */
	public void pausePlay() throws VideoGoException
	{
		if (null != remotePlayBack)
		{
			// Types 1 and 2 choose the new or old pause call by device kind; 3 pauses through the
			// RTSP client, 4 uses the new call and 5 the stream client. Any other type does
			// nothing.
			switch (remotePlayBack.getPlayBackType())
			{
				case 1:
				case 2:
					if (deviceInfo.isNewDevice())
					{
						remotePlayBack.pauseNewPlay();
					}
					else
					{
						remotePlayBack.pausePlay();
					}
					break;
				case 3:
					remotePlayBack.pauseByRtspClient();
					break;
				case 4:
					remotePlayBack.pauseNewPlay();
					break;
				case 5:
					remotePlayBack.pauseByStreamClient();
					break;
				default:
					break;
			}
		}
		else
		{ 
			// Without the alternative path, the controller does the pause.
			playController.pausePlay();
		}
	}

	/**
	 * 继续播放
	 * @throws VideoGoException 
	 */
	public void resumePlay() throws VideoGoException
	{
		if (null != remotePlayBack)
		{
			// Uses the same type dispatch as pausePlay, with the resume calls.
			switch (remotePlayBack.getPlayBackType())
			{
				case 1:
				case 2:
					if (deviceInfo.isNewDevice())
					{
						remotePlayBack.resumeNewPlay();
					}
					else
					{
						remotePlayBack.resumePlay();
					}
					break;
				case 3:
					remotePlayBack.resumeByRtspClient();
					break;
				case 4:
					remotePlayBack.resumeNewPlay();
					break;
				case 5:
					remotePlayBack.resumeByStreamClient();
					break;
				default:
					break;
			}
		}
		else
		{
			playController.resumePlay();
		}
	}

	/**
	 * 抓拍
	 * @param path 保存路径
	 * @throws VideoGoException
	 */
	public String capturePicture(String path) throws VideoGoException
	{
		// Fails with 400001 on a null path or missing camera info, and with 400002 on an empty
		// path.
		if (path == null || cameraInfo == null)
		{
			throw new ErrorCodeException("obj == null", 400001);
		}

		if (path.equalsIgnoreCase(""))
		{

			throw new ErrorCodeException("root path error", 400002);
		}

		String filePath;
		try
		{
			filePath = generateFilePath(path, cameraInfo.getCameraName());
		}
		catch (IOException e1)
		{
			throw new ErrorCodeException("IOException generate file path fail"
					+ e1.getLocalizedMessage());
		}
		if (filePath == null)
		{
			throw new ErrorCodeException("generate file path == null", 400001);
		}

		String thumbPath;

		// The thumbnail path is derived from the main path, and both get a .jpg extension.
		thumbPath = GenerateFilePath.getThumbnailPath(filePath);

		if (thumbPath == null)
		{
			throw new ErrorCodeException("generate thumbnail file path == null", 400001);
		}

		String fileName = filePath + ".jpg";
		String thumbnailName = thumbPath + ".jpg";

		// r stays true only if each file that had to be created was created; existing files are
		// reused. On failure both files are deleted and an exception is thrown.
		boolean r = true;
		File pictureFile = new File(fileName);
		if (!pictureFile.exists())
		{
			try
			{
				r = pictureFile.createNewFile();
			}
			catch (IOException e1)
			{
				r = false;
				e1.printStackTrace();
			}
		}
		File thumbnailFile = new File(thumbnailName);
		if (!thumbnailFile.exists())
		{
			try
			{
				// The create call comes before && r, so the thumbnail is still attempted after the
				// picture failed.
				r = thumbnailFile.createNewFile() && r;
			}
			catch (IOException e1)
			{
				r = false;
				e1.printStackTrace();
			}
		}
		if (!r)
		{
			if (!pictureFile.delete())
			{
				LogUtil.errorLog("RemotePlayBackManager", "pictureFile delete failed");
			}
			if (!thumbnailFile.delete())
			{
				LogUtil.errorLog("RemotePlayBackManager", "thumbnailFile delete failed");
			}
			throw new ErrorCodeException("IOException creat file fail");
		}

		try
		{
			// If the controller cannot capture, both files are removed and the original exception
			// is rethrown.
			playController.capturePictrue(fileName, thumbnailName, null, 0);
		}
		catch (VideoGoException e)
		{
			if (!pictureFile.delete())
			{
				LogUtil.errorLog("RemotePlayBackManager", "pictureFile delete failed");
			}
			if (!thumbnailFile.delete())
			{
				LogUtil.errorLog("RemotePlayBackManager", "pictureFile delete failed");
			}
			throw e;
		}

		// The entry uses the current OSD time; the last argument is 0 here and 1 in startRecord.
		android.net.Uri id = DatabaseUtil.insertImage(context, cameraInfo.getCameraName(),
				deviceInfo.getDeviceSerial(), getOSDTime(), fileName, thumbnailName, 0);
		LogUtil.debugLog("RemotePlayBackManager", "capturePictrue insertImageDatabase:" + id);
		return fileName;
	}
	
	public Calendar getOSDTime(){
	   return playController.getOSDTime();
	}

	/**
	 * Builds path/date/date-time_channelName_serial without an extension, creating the root and
	 * day folders when missing; mkdir failures are only logged. Returns null when path or
	 * channelName is null.
	 */
	private String generateFilePath(String path, String channelName) throws IOException
	{
		String ret = null;
		if (path != null && channelName != null)
		{
			/// 首先创建全局目录
			File rootFile = new File(path);
			if (!rootFile.exists())
			{
				if (!rootFile.mkdir())
				{
					LogUtil.errorLog("RemotePlayBackManager", "mkdir failed");
				}
			}

			// One Calendar snapshot serves both the folder and the file name, so their date parts
			// match.
			Calendar c = Calendar.getInstance();

			int yearInt = c.get(Calendar.YEAR);
			int monthInt = c.get(Calendar.MONTH) + 1;
			int dayInt = c.get(Calendar.DAY_OF_MONTH);

			// Zero padding gives fixed widths: month 3 and day 7 become 03 and 07.
			String subDirName = String.format("%s/%04d%02d%02d", path, yearInt,
					monthInt, dayInt);
			File subFile = new File(subDirName);
			if (!subFile.exists())
			{
				if (!subFile.mkdir())
				{
					LogUtil.errorLog("RemotePlayBackManager", "mkdir failed");
				}
			}

			int hourInt = c.get(Calendar.HOUR_OF_DAY);
			int minInt = c.get(Calendar.MINUTE);
			int secondInt = c.get(Calendar.SECOND);
			int msInt = c.get(Calendar.MILLISECOND);

			// The time part is hour, minute, second and millisecond, so 09:05:03.007 gives
			// 090503007. The serial comes from cameraInfo, not from an argument.
			ret = subDirName
					+ String.format("/%04d%02d%02d%02d%02d%02d%03d_%s_%s", 
								yearInt, monthInt, dayInt, hourInt, minInt, secondInt, msInt, channelName, cameraInfo.getDeviceSerial());

		}
		return ret;
	}

	public void setPlaySurface(SurfaceHolder surface)
	{
		// The surface goes to the controller and also to the alternative path when it is present.
		playController.setPlaySurface(surface);
		if (null != remotePlayBack)
		{
			remotePlayBack.setPlaySurface(surface);
		}
	}
	
	public SurfaceHolder getPlaySurface(){
		return playController.getPlaySurface();
	}

	
	public void openSound(){
		playController.openSound();
	}
	
	public void closeSound(){
		playController.closeSound();
	}
	
	public long getStreamFlow(){
		return playController.getStreamFlow();
	}
	
	public void resetStreamFlow(){
		playController.resetStreamFlow();
	}
	
	/**
	 * Adds the bytes counted since the last reset to the total, month and day counters in
	 * AppConfig. It then saves today's string and resets the count, so the same bytes are not
	 * added twice.
	 */
	public void updateFlowStat(){
		AppConfig g = AppConfig.getInstance();
		
		long currentFlow = getStreamFlow();
		String lastDate = g.getFlowDate();
		Calendar c = Calendar.getInstance();
		int yearInt = c.get(Calendar.YEAR);
		int monthInt = c.get(Calendar.MONTH);
		int dayInt = c.get(Calendar.DAY_OF_MONTH);

		String todayStr = String.format("%04d%02d%02d", yearInt, monthInt,
				dayInt);

		g.setTotalFlow(g.getTotalFlow() + currentFlow);
		g.setCurrentFlow(currentFlow);
		// The first six characters of the stored and current date strings decide whether this
		// traffic adds to the month or starts it again.
		if (lastDate.substring(0, 6).equalsIgnoreCase(
				todayStr.substring(0, 6)))
		{
			g.setMonthFlow(g.getMonthFlow() + currentFlow);
		}
		else
		{
			g.setMonthFlow(currentFlow);
		}
		// The full date string decides the same for the day counter.
		if (lastDate.equalsIgnoreCase(todayStr))
		{
			g.setDayFlow(currentFlow + g.getDayFlow());
		}
		else
		{
			g.setDayFlow(currentFlow);
		}
		g.setFlowDate(todayStr);
		resetStreamFlow();
	}
	
	/**
	 * Uses the same checks, path building and pre-creation as capturePicture, but with a .mp4
	 * video and a .jpeg thumbnail. It returns the thumbnail path, not the video path.
	 */
	public String startRecord(String path, Resources resources, int iconId) throws VideoGoException
	{
		LogUtil.debugLog("RemotePlayBackManager", "startRecord");
		if (path == null || cameraInfo == null)
		{
			throw new ErrorCodeException("obj == null", 400001);
		}

		if (path.equalsIgnoreCase(""))
		{

			throw new ErrorCodeException("root path error", 400002);
		}

		String filePath;
		try
		{
			filePath = generateFilePath(path, cameraInfo.getCameraName());
		}
		catch (IOException e)
		{
			throw new ErrorCodeException(e.getLocalizedMessage());
		}

		if (filePath == null)
		{
			throw new ErrorCodeException("file path == null", 400001);
		}
		String thumbnailPath = GenerateFilePath.getThumbnailPath(filePath);

		if (thumbnailPath == null)
		{
			throw new ErrorCodeException("thumbnail path == null", 400001);
		}

		String fileName = filePath + ".mp4";
		String thumbName = thumbnailPath + ".jpeg";
		boolean r = true;
		File recordFile = new File(fileName);
		if (!recordFile.exists())
		{
			try
			{
				r = recordFile.createNewFile();
			}
			catch (IOException e)
			{
				r = false;
				e.printStackTrace();
			}
		}
		File thumbnailFile = new File(thumbName);
		if (!thumbnailFile.exists())
		{
			try
			{
				r = thumbnailFile.createNewFile() && r;
			}
			catch (IOException e)
			{
				r = false;
				e.printStackTrace();
			}
		}

		if (!r)
		{
			if (!recordFile.delete())
			{
				LogUtil.errorLog("RemotePlayBackManager", "pictureFile delete failed");
			}
			if (!thumbnailFile.delete())
			{
				LogUtil.errorLog("RemotePlayBackManager", "pictureFile delete failed");
			}
			throw new ErrorCodeException("IO Exception");
		}
		LogUtil.debugLog("RemotePlayBackManager", "try");
		try
		{
			// If the controller cannot start recording, both pre-created files are deleted and the
			// exception is rethrown.
			playController.startRecord(fileName, thumbName, resources, iconId);
		}
		catch (VideoGoException e)
		{
			if (!recordFile.delete())
			{
				LogUtil.errorLog("RemotePlayBackManager", "pictureFile delete failed");
			}
			if (!thumbnailFile.delete())
			{
				LogUtil.errorLog("RemotePlayBackManager", "pictureFile delete failed");
			}
			throw e;
		}

		// Registered with type 1, while captures use 0.
		android.net.Uri id = DatabaseUtil.insertImage(context, cameraInfo.getCameraName(),
				deviceInfo.getDeviceSerial(), getOSDTime(), fileName, thumbName, 1);
		LogUtil.debugLog("RemotePlayBackManager", "startRecord insertImageDatabase:" + id);
		return thumbName;

	}
	
	public void stopRecord(){
		LogUtil.debugLog("RemotePlayBackManager", "stopRecord");
		playController.stopRecord();
	}
	
	public int getPlayBackType(){
		return playController.getPlayBackType();
	}
	
	public int getTimeOffset(){
		return playController.getTimeOffset();
	}
	
	public void setDisplayRegion(boolean videoLevel, CustomRect frameRegion, CustomRect contentRegion) 
	        throws VideoGoException{
		playController.setDisplayRegion(videoLevel, frameRegion, contentRegion);
	}
	
	/**
	 * Works only when camera info is set: it fills in the user id and stop time, then sends the
	 * report JSON as report type 1 and returns true. A failed send logs event 6006 with the time
	 * taken before sending and the error code, then rethrows. Returns false without camera info or
	 * when the JSON is empty.
	 */
	public boolean reportVideoStat() throws VideoGoNetSDKException{
		if(null != cameraInfo){
			PlayBackReportInfo reportInfo = getPlayBackReportInfo();
			reportInfo.userId = accountInfo.getUserId();
			reportInfo.markStopTime();
			String action = reportInfo.toJsonString();
			if(!TextUtils.isEmpty(action)){
				long reportTime = System.currentTimeMillis();
				try{
					ApiClient.getInstance().reportStat(1, action);
					LogUtil.infoLog("RemotePlayBackManager", "reportVideoStat success 1:"+cameraInfo.getDeviceSerial()+"/"+cameraInfo.getChannelNo());
					return true;
				}catch(VideoGoNetSDKException e){
					LogUtil.infoLog("RemotePlayBackManager", "reportVideoStat fail 1:"+cameraInfo.getDeviceSerial()+"/"+cameraInfo.getChannelNo()+", error:"+e.getErrorCode());
					HikStat.logEvent(6006, 0, reportTime, 0);
					HikStat.logEventResult(6006, System.currentTimeMillis(), e.getErrorCode(), action);
					throw e;
				}
			}
		}
		return false;
	}
}
