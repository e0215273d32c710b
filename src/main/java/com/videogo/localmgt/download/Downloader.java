/*
 * Runs one worker thread that is reused across tasks. assignTask sets the task and listener, and
 * run() performs an attempt, reports it through DownloadEndTask, then waits until recover() or
 * terminate() wakes it. An attempt checks storage and network, fetches file details when the
 * download path is empty, saves a cover image and checks free space. It then calls startDownload,
 * which blocks while callbacks feed onHeaderData, onData and onReceiveEnd into a StreamConvert
 * handle. Callbacks and run() end an attempt by setting the task's retry count: 1 means running, 3
 * success, 4 cancelled and 6 error.
 */
package com.videogo.localmgt.download;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.CASClientCallback;
import com.hik.CASClient.ST_CLOUDREPLAY_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.streamconvert.StreamConvert;
import com.videogo.main.VideoGoApp;
import com.videogo.remoteplayback.RemoteListUtil;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.req.CloudDetailInfo;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.util.AppConfig;
import com.videogo.util.BitmapUtils;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.DatabaseUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.MemoryUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

/**
 * @ClassName: Downloader
 */
public class Downloader extends Thread implements DownloadWorker{
	/**
	 * 所赋任务
	 */
	protected DownloadTask task;
	/**
	 * 任务事件监听
	 */
	DownloadListener2 listener;
	/**
	 * 完成百分比
	 */
	private int percent;
	/**
	 * 空闲状态
	 */
	private boolean idle = true;
	/**
	 * 可用状态
	 */
	protected volatile boolean active = true;
	/**
	 * recover()已请求唤醒
	 */
	private boolean wakeRequested = false;
	/**
	 * 保存错误码
	 */
	protected int errorCode = 0;
	/**
	 * 回放句柄
	 */
	private int sessionId = -1;
	/**
	 * 图片下载工具
	 */
	private ImageLoader imageLoader = null;
	/**
	 * 图片下载option配置
	 */
	private DisplayImageOptions displayOptions = null;
	/**
	 * 数据
	 */
	private byte[] header;
	/**
	 * 数据大小
	 */
	private int headerLen;
	/**
	 * Set in the constructor; it supplies the CAS client and the converter used below.
	 */
	protected VideoGoApp appManager = null;
	private StreamConvert streamConvert = null;
	/**
	 * CAS回调回调
	 */
	private CASClientCallback casCallback = new DownloaderCasCallback(this);
	/**
	 * StreamConvert句柄
	 */
	private int converterHandle = -1;
	
	private CASClient casClient;
	/**
	 * Fixed to 4 in the constructor, and only that value lets startSave set a decryption key.
	 */
	private int saveMode;
	
	/**
	 * 构造函数
	 */
	public Downloader() {
		appManager = VideoGoApp.getInstance();
		casClient = appManager.getCASClient();
		streamConvert = appManager.getStreamConvert();
		saveMode = 4;

		imageLoader = ImageLoader.getInstance();
		// Cover images are cached in memory and on disk, and loaded without decryption.
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.needDecrypt(false)
				.considerExifParams(true)
				.method(false)
				.build();
	}
	
	/**
	 * 是否可用
	 */
	@Override
	public final boolean isActive() {
		return active;
	}
	/**
	 * 分配下载任务
	 */
	@Override
	public final void assignTask(DownloadTask task, DownloadListener2 listener) {
		// idle becomes false at once, so isIdle reports the worker busy before the thread starts
		// the attempt.
		this.task = task;
		this.listener = listener;
		this.idle = false;
		LogUtil.debugLog(Downloader.class.getSimpleName(), task.getCloudFile().getFileId() + " assignTask");
	}
	
	/**
	 * 下载恢复
	 */
	@Override
	public final void recover() {
		LogUtil.debugLog(Downloader.class.getSimpleName(), task.getCloudFile().getFileId() + " recovery");
		task.setRetryCount(1);
		// The request is recorded under the lock. A recover() that comes after run() clears the
		// flag, but before run() waits, is therefore not lost.
		synchronized(this) {
			this.wakeRequested = true;
			this.notify();
		}
	}
	
	/**
	 * 终止下载
	 */
	@Override
	public final void terminate() {
		LogUtil.debugLog(Downloader.class.getSimpleName(), task != null ? task.getCloudFile().getFileId() : " kill");
		synchronized(this) {
			// Clearing active and notifying wakes a run() that is waiting for recover(). A running
			// attempt sees active false in its 200 ms polling loop and returns, and the outer loop
			// then ends.
			this.active = false;
			this.notify();
		}
	}
	
	/**
	 * 是否闲置
	 */
	@Override
	public final boolean isIdle() {
		return idle;
	}
	
	@Override
	public void start() {
		LogUtil.debugLog(Downloader.class.getSimpleName(), task != null ? task.getCloudFile().getFileId() : " start");
		super.start();
	}

	@Override
	public void run() {
		this.idle = false;
		LogUtil.debugLog(Downloader.class.getSimpleName(), task.getCloudFile().getFileId() + " isIdle: " + this.idle);
		// errorCode is cleared once per thread start. Later attempts keep the previous value until
		// a failure sets a new one.
		errorCode = 0;
		while(active) {
			try {
				LogUtil.infoLog(Downloader.class.getSimpleName(), "Downloader : Thread start!");
				// Retry count 1 marks the task as running. Callbacks and the polling loop in
				// startDownload act only while it stays 1.
				task.setRetryCount(1);
				
				listener.onDownloadPreparing(task);
				// Each failed precondition sets errorCode and throws IOException. The catch below
				// turns that into retry count 6, which DownloadEndTask reports as an error.
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					errorCode = 10002;
					throw new IOException("无内存卡 或内存卡未加载 " + errorCode);
				}
		    	
		    	if (!ConnectionDetector.isNetworkAvailable(AppConfig.getInstance().getContext())) {
		    		errorCode = 10004;
		    		throw new IOException("当前无可用网络.." + errorCode);
		    	}
		    	
		    	String path = task.getCloudFile().getDownloadPath();
		    	// An empty path means the server address is unknown, so the details are fetched
		    	// and the first returned CloudFile replaces the task's. The local path stays
		    	// empty; startDownload only logs it and reads the address from the task's file
		    	// again.
		    	if(TextUtils.isEmpty(path)){
		    		CloudDetailInfo req = new CloudDetailInfo();
			    	req.setSegId(task.getCloudFile().getFileId());
			    	req.setDeviceSerial(task.getDevice().getDeviceSerial());
			    	List<CloudFile> result = null;
			    	try {
			    		result = ApiClient.getInstance().getCloudFileDetail(req);
						
					} catch (VideoGoNetSDKException e) {
						// The API code is stored before rethrowing so that the outer catch reports
						// it.
						errorCode = e.getErrorCode();
						LogUtil.debugLog(Downloader.class.getSimpleName(), "获得云存储信息失败...");
			    		throw e;
					}
			    	if(result == null || result.size() <= 0){
			    		errorCode = 10003;
			    		throw new IOException("云存储文件不存在..." + errorCode);
			    	}
			    	task.setCloudFile(result.get(0));
			    	
		    	}
		    	
		    	
		    	if(!TextUtils.isEmpty(task.getCloudFile().getCoverPicture())){
		    		String strKey = null;
		    		
		    		String strKey2 = RemoteListUtil.matchDeviceKey(task.getDevice(),task.getCloudFile().getKeyChecksum());
		    		String string = task.getCloudFile().getCoverPicture();
		    		String string2 = task.getCloudFile().getKeyChecksum();
		    		
		    		boolean bool=false;
		    		
		    		// A cover URL is built only when the file has no key checksum, or when
		    		// matchDeviceKey finds a device key for that checksum. Otherwise strKey stays
		    		// null and no cover is fetched.
		    		if(!TextUtils.isEmpty(string)){
		    			if(TextUtils.isEmpty(string2)){
		    			    bool = true;
		    			}else{
		    				if(TextUtils.isEmpty(strKey2)){
		    					bool = false;
		    				}else{
		    					bool = true;
		    				}
		    			}
		    		}
		    		
		    		if (bool == true) {
		    			strKey = RemoteListUtil.buildPlayUrl(task.getCloudFile().getCoverPicture(), 
		    					task.getCloudFile().getKeyChecksum(), strKey2);
		            } else {
		            	strKey = null;
		            }

			    	if(TextUtils.isEmpty(strKey) == false){
			    		String path2 = task.getCoverPath();
			    		boolean coverSaved;
			            // loadImageSync blocks this worker thread. A failed save is only logged
			            // and does not fail the download.
			            if(TextUtils.isEmpty(path2) == false && TextUtils.isEmpty(strKey) == false){
			            	LogUtil.debugLog(Downloader.class.getSimpleName(), "coverDownload.path：" + path2);
				            LogUtil.debugLog(Downloader.class.getSimpleName(), "coverDownload.coverUrl：" + strKey);
			            	Bitmap bmp = this.imageLoader.loadImageSync(strKey, this.displayOptions);
			            	coverSaved = BitmapUtils.saveBitmap(bmp,path2);
			            }else{
			            	LogUtil.debugLog(Downloader.class.getSimpleName(), "coverDownload .. failed.path or url 为空");
			            	coverSaved = false;
			            }
			            
			            if (coverSaved == true) {
			            	LogUtil.debugLog(Downloader.class.getSimpleName(), "图片封面下载成功...");
			            } else {
			            	LogUtil.debugLog(Downloader.class.getSimpleName(), "图片封面下载失败...");
			            }
			    	}
		    		
		    	}else{
		    		LogUtil.debugLog(Downloader.class.getSimpleName(), "该视频无封面图片..." + task.getCloudFile().getFileName());
		    		
		    	}
		    	
		    	if (TextUtils.isEmpty(task.getFilePath())) {
		    		errorCode = 10001;
		    		throw new IOException("本地文件创建失败..." + errorCode);
		    	}
		    	
		    	// Fails when free space is at most the file size. For example, 500 MB free and a
		    	// 500 MB file fails, while 501 MB free passes.
		    	if (MemoryUtil.getAvailableExternalSize() <= task.getCloudFile().getFileSize()) {
		    		errorCode = 10002;
		    		throw new IOException("内存卡未加载或者内存空间不足 " + errorCode);
		    	}
				
		    	//保存路径
				File file = new File(task.getFilePath());
				// The parent directory is created so that the converter can open
				// task.getFilePath() for writing.
				File parent = new File(file.getParent());
				if(!parent.exists()) {
					parent.mkdirs();
				}
				
				listener.onDownloadStart(task);
				// Returns only after the transfer has ended, failed or been cancelled.
				startDownload(path);
				
				// Leaving startDownload with active false while the task is still running means
				// terminate() stopped it, so the outcome becomes cancelled (4). A 3 or 6 already
				// set by a callback is kept.
				if(!active && task.getRetryCount() == 1) {
					task.setRetryCount(4);
				}
				
			} catch (IOException e) {
				// Every IOException, whether from the checks or from startDownload, ends the
				// attempt as an error, reported with whatever errorCode was set before the throw.
				task.setRetryCount(6);
				LogUtil.errorLog(Downloader.class.getSimpleName(), e.toString());
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
				
				errorCode = e.getErrorCode();
				task.setRetryCount(6);
				LogUtil.errorLog(Downloader.class.getSimpleName(), e.toString());
			}
			
			// Cleanup runs for every outcome. The session is released before the converter is
			// stopped, and both reset their handles to -1, so a repeated call does nothing.
			releaseSession();
			stopSave();
			
			synchronized(this) { wakeRequested = false; }
			idle = true;
			LogUtil.debugLog(Downloader.class.getSimpleName(), task.getCloudFile().getFileId() + " isIdle: " + this.idle);
			// The listener is called on a pool thread, so this worker goes straight on to waiting.
			// The task reads the retry count and errorCode when it runs.
			ThreadManager.getLargePool().execute(new DownloadEndTask(this));
			LogUtil.debugLog(Downloader.class.getSimpleName(), "wait isAlive:" + active);
			if(active) {
				synchronized(this) {
					// Waits until recover() sets the flag or terminate() clears active, and the
					// loop rechecks after spurious wake-ups. After terminate the outer loop ends
					// and the thread exits.
					while(active && !wakeRequested) {
						try {
							this.wait();
						} catch (InterruptedException e) {
							LogUtil.errorLog(Downloader.class.getSimpleName(), e.toString());
						}
					}
					wakeRequested = false;
				}
			}
			
		}
		LogUtil.infoLog(Downloader.class.getSimpleName(), "Downloader : Thread exist!");
	}
	
	protected void startDownload(String path) throws IOException {
		LogUtil.infoLog(Downloader.class.getSimpleName(), task.getCloudFile().getFileId() + " startDownload:" + path);
    	// A new CAS session is opened for each attempt with this worker's callback. On failure
    	// errorCode is 380000 plus the client's last error; for example, a last error of 12 gives
    	// 380012.
    	sessionId = casClient.createSession(casCallback);
        if(sessionId == -1){
	    	errorCode = 380000 + casClient.getLastError();
	    	throw new IOException("mCASClient.createSession(mCASClientCallback)  失败..." + errorCode);
        }
        
        ST_SERVER_INFO downloadCloudParam = null;
        // Only a path that splits into exactly host:port creates the server info, and a host that
        // is not an IP address is resolved. Any other shape leaves downloadCloudParam null and
        // fails with 389996.
        String ip = task.getCloudFile().getDownloadPath();
        if (ip != null) {
            if ((!ip.equals("")) && (ip != null)) {
                String[] iParts = ip.split(":");
                if (iParts.length == 2) {
                	downloadCloudParam = new ST_SERVER_INFO();
                    if (!Utils.isIpAddress(iParts[0])) {
                    	downloadCloudParam.szServerIP = VideoGoApp.resolveHost(iParts[0]);
                    } else {
                    	downloadCloudParam.szServerIP = iParts[0];
                    }
                    if (Utils.isNumeric(iParts[1])) {
                    	downloadCloudParam.nServerPort = Integer.parseInt(iParts[1]);
                    }
                }
            }
        }

        if(downloadCloudParam == null || downloadCloudParam.szServerIP == null) {
        	errorCode = 389996;
        	throw new IOException("cas 服务器信息为空" + errorCode);
        }

        LogUtil.debugLog(Downloader.class.getSimpleName(), downloadCloudParam.szServerIP + ":" + downloadCloudParam.nServerPort);
		
        Calendar start = Utils.parseCalendar(task.getCloudFile().getStartTime());
        Calendar end = Utils.parseCalendar(task.getCloudFile().getStopTime());
        
        // The request covers the file's start to stop time for camera serial_channel; for example,
        // serial ABC and channel 1 give ABC_1.
        ST_CLOUDREPLAY_INFO stInfo = new ST_CLOUDREPLAY_INFO();
        stInfo.iFileType = 1;
        stInfo.iStreamType = 0;
        stInfo.iPlayType = 1;
        stInfo.szAuthorization = "";
        stInfo.szFileID = task.getCloudFile().getFileId();
        stInfo.szOffsetTime = "";
        stInfo.iFrontType = 2;
        stInfo.szBeginTime = RemoteListUtil.formatCloudTime(start);
        stInfo.szEndTime = RemoteListUtil.formatCloudTime(end);
        stInfo.szCamera = task.getDevice().getDeviceSerial() + "_" + task.getChannelNo();
        stInfo.szClientSession = "hik$shipin7#1#USK#" + ApiClient.getInstance().getSessionId();
        stInfo.szTicketToken = "";
        
        LogUtil.debugLog(Downloader.class.getSimpleName(), stInfo.szBeginTime + "  " + stInfo.szEndTime + "  " + stInfo.szCamera);
		// Starting is skipped if terminate() or a callback has already moved the task off running.
		// run() still releases the session afterwards.
		if(active && task.getRetryCount() == 1){
			if(!casClient.cloudDownloadStart(sessionId, downloadCloudParam, stInfo)){
            	errorCode = 380000 + casClient.getLastError();
            	throw new IOException("启动云存储下载失败..." + errorCode);
            }
			// Polls every 200 ms until a callback sets retry count 3 or 6, or terminate() clears
			// active. The session stays open until releaseSession.
			while(active && task.getRetryCount() == 1){
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					LogUtil.errorLog(Downloader.class.getSimpleName(), e.toString());
				}
			}
            
		}
	}
	
	/**
	 * 释放资源
	 */
	protected void releaseSession() {
		// Stops the download, then destroys the session. A failure sets errorCode only when it is
		// still 0 or exactly 380000, so an error recorded earlier is kept.
		if(sessionId != -1){
			if(!casClient.cloudDownloadStop(sessionId)){
			    if(errorCode==380000||errorCode==0)
			    {
	                errorCode = 380000 + casClient.getLastError();
				}
				LogUtil.debugLog(Downloader.class.getSimpleName(), "mCASClient.cloudDownloadStop 失败... " + errorCode);
			}else{
				LogUtil.debugLog(Downloader.class.getSimpleName(), "mCASClient.cloudDownloadStop 成功..");
			}
			
			if(!casClient.destroySession(sessionId)){
			    if(errorCode==380000||errorCode==0)
                {
                    errorCode = 380000 + casClient.getLastError();
                }		
			    
				LogUtil.debugLog(Downloader.class.getSimpleName(), "mCASClient.destroySession 失败... " + errorCode);
			}else{
				LogUtil.debugLog(Downloader.class.getSimpleName(), "mCASClient.destroySession 成功... ");
			}
			sessionId = -1;
		}
	}
	
	protected final void onHeaderData(byte[] header1,int headerLen) {
		LogUtil.debugLog(Downloader.class.getSimpleName(), task.getCloudFile().getFileId() + " data head");
    	// percent is reset so that progress reporting restarts. The header is copied to headerLen
    	// bytes, and startSave creates the converter from that copy.
    	percent = 0;
    	header = header1;
		this.headerLen = headerLen;
		startSave(Utils.copyBytes(header, headerLen), headerLen);
		// Header bytes count toward the position just like data bytes.
		task.setPosition(task.getPosition() + headerLen);
		if(task.getPosition() * 1.0f * 100 / task.getCloudFile().getFileSize() - percent >= 1) {
			percent = (int)(task.getPosition() * 1.0f * 100 / task.getCloudFile().getFileSize());
			listener.onDownloadProgress(task, task.getPosition(), task.getCloudFile().getFileSize());
			LogUtil.debugLog(Downloader.class.getSimpleName(), task.getCloudFile().getFileId() + " percent:" + percent + "%");
		}
	}
	
	protected final void onData(byte[] data, int len) {
		startSave(data, len);
		task.setPosition(task.getPosition() + len);
		// Progress is reported only after a gain of at least one whole percent. For example,
		// 2,500,000 of 100,000,000 bytes is 2.5%; with percent at 1 this reports, and percent
		// becomes 2.
		if(task.getPosition() * 1.0f * 100 / task.getCloudFile().getFileSize() - percent >= 1) {
			percent = (int)(task.getPosition() * 1.0f * 100 / task.getCloudFile().getFileSize());
			listener.onDownloadProgress(task, task.getPosition(), task.getCloudFile().getFileSize());
			LogUtil.debugLog(Downloader.class.getSimpleName(), task.getCloudFile().getFileId() + " percent:" + percent + "%,complete " + task.getPosition() + "/" + task.getCloudFile().getFileSize());
		}
	}
	
	protected final void onReceiveEnd() {
		LogUtil.debugLog(Downloader.class.getSimpleName(), task.getCloudFile().getFileId() + " receiveEnd ..");
	    // The download succeeds when more than 10% of the expected size has arrived. For example,
	    // 15 MB of 100 MB registers the file through DatabaseUtil.updateFile and sets 3, while 8
	    // MB sets 6.
	    if(task.getPosition() * 1.0f * 100 / task.getCloudFile().getFileSize() > 10){
			String fileName = DatabaseUtil.updateFile(AppConfig.getInstance().getContext(), task.getFilePath());
			LogUtil.debugLog(Downloader.class.getSimpleName(), "update .." + fileName);
			task.setRetryCount(3);
		} else {
			LogUtil.debugLog(Downloader.class.getSimpleName(), "云文件下载完成，但是数据长度不对 CompleteSize " + task.getPosition() + ",toatal " + task.getCloudFile().getFileSize());
			errorCode = 380000 + casClient.getLastError();
			task.setRetryCount(6);
		}
		// The output file is closed here on the callback thread. run() calls stopSave again later,
		// which does nothing once converterHandle is -1.
		stopSave();
	}
	
	protected final void onError(int errInfo) {
    	// Retry count 6 ends the polling loop in startDownload, and the partial output is closed
    	// at once.
    	errorCode = errInfo;
		task.setRetryCount(6);
		LogUtil.errorLog(Downloader.class.getSimpleName(), task.getCloudFile().getFileId() + " onMessageCallBack 云存储下载出错.. " + errorCode);
		stopSave();
	}
	
	/**
	 * Creates the converter with mode 5 from the first non-empty chunk while converterHandle is
	 * -1, and sends every later chunk through InputData.
	 */
	private boolean startSave(byte[] header, int headerLen) {
		boolean bRet = true;
		if(header != null && headerLen != 0)
		{
			if(-1 == converterHandle){
				converterHandle = streamConvert.Create(header, headerLen, 5);
				if (-1 == converterHandle) {
					bRet = false;
					LogUtil.debugLog(Downloader.class.getSimpleName(), "StreamConvert Create failed!");
				}else{				
					if(4 == saveMode){
						// For encrypted files, the device key whose double MD5 matches the file's
						// key checksum (ignoring case) is set, trying the first key before the
						// second. If neither matches, conversion starts without a key.
						String fileCSk = task.getCloudFile().getKeyChecksum();
						if(task.getCloudFile().getCrypt() != 0 && !TextUtils.isEmpty(fileCSk)) {
				            String sPwdA = task.getDevice().getEncryptKey();
				            String sPwdAStr = MD5Util.getMD5String(MD5Util.getMD5String(sPwdA));
				            String sPwdB = task.getDevice().getSecondEncryptKey();
				            String sPwdBStr = MD5Util.getMD5String(MD5Util.getMD5String(sPwdB));
				            if (!TextUtils.isEmpty(sPwdA) && sPwdAStr.equalsIgnoreCase(fileCSk)) {
					            byte[] byteAry = sPwdA.getBytes();
				            	// The key length is passed in bits, so an 8-byte key gives 64.
				            	bRet = streamConvert.SetEncryptKey(converterHandle, 1, byteAry, byteAry.length*8);
				                if(!bRet){
				                	if (!streamConvert.Release(converterHandle)) {
										LogUtil.debugLog(Downloader.class.getSimpleName(), "StreamConvert Release fail");
									}
									converterHandle = -1;
				                	return false;
				                }
				            } else if (!TextUtils.isEmpty(sPwdB) && sPwdBStr.equalsIgnoreCase(fileCSk)) {
					            byte[] byteAry = sPwdB.getBytes();
				            	bRet = streamConvert.SetEncryptKey(converterHandle, 1, byteAry, byteAry.length*8);
				                if(!bRet){
				                	if (!streamConvert.Release(converterHandle)) {
										LogUtil.debugLog(Downloader.class.getSimpleName(), "StreamConvert Release fail");
									}
									converterHandle = -1;
				                	return false;
				                }
				            } else {
					            //设备密码校验错误的情况
				                LogUtil.debugLog(Downloader.class.getSimpleName(), task.getCloudFile().getFileId() + " 下载云存储 startSave 错误...");
				            }
						}
					}

					// Start opens the output at the task's file path. On failure the handle is
					// released and reset to -1, so the next chunk tries to create a converter
					// again, using that chunk as the header.
					if(!streamConvert.Start(converterHandle, null, task.getFilePath())){
						if (!streamConvert.Release(converterHandle)) {
							LogUtil.debugLog(Downloader.class.getSimpleName(), "StreamConvert Release fail");
						}
						converterHandle = -1;
						LogUtil.debugLog(Downloader.class.getSimpleName(), "StreamConvert start failed");
						bRet = false;
					}
				}
			}else if(converterHandle >= 0 && !streamConvert.InputData(converterHandle, 0, header, headerLen)){
				bRet = false;
			}
		}else{
			// A null or zero-length chunk is rejected without touching the converter.
			bRet = false;
			LogUtil.debugLog(Downloader.class.getSimpleName(), "startSave, hikHeader is null or headerLen is " + headerLen);
		}
		return bRet;
	}
	
	private boolean stopSave() {
		boolean bRet = true;
		// A failed Stop is retried once after 100 ms. The handle is then released and reset in
		// either case, and the method returns true on every path.
		if(converterHandle >= 0){
			if(!streamConvert.Stop(converterHandle)){
				LogUtil.debugLog(Downloader.class.getSimpleName(), "StreamConvert Stop fail");
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				streamConvert.Stop(converterHandle);
			}
			if (!streamConvert.Release(converterHandle)) {
				LogUtil.debugLog(Downloader.class.getSimpleName(), "StreamConvert Release fail");
			}
			converterHandle = -1;
		}
		return bRet;
	}
	
}
