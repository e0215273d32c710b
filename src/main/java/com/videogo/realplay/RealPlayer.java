/*
 * Drives live video for one camera: it opens a stream through one of several client libraries (LAN
 * NetSDK, CAS session, pre-connected P2P, RTSP relay, private stream client or PPV), feeds the
 * received header and data into a Player port that draws on a SurfaceHolder, and can copy the same
 * data into a StreamConvert recording. setCameraInfo and then setRealPlayType, which builds a
 * fresh per-attempt report record, must come before the CAS, RTSP and stream-client starts, since
 * those throw 400001 without that record. onStreamData is the entry for incoming data, and the
 * package-private handleRestart methods restart or fall back to another transport after a failure,
 * reporting final failure as Handler message 103. Timings and error codes for each attempt collect
 * in one RealPlayReportInfo, and the abort flag set by setAbort makes every start and data path
 * stop early.
 */
package com.videogo.realplay;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.CASClientCallback;
import com.hik.CASClient.PRE_CONN_STAT_INFO;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_PLAYINFO_V17;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.CASClient.ST_STREAM_INFO;
import com.hik.RtspClient.RtspClient;
import com.hik.RtspClient.RtspClientCallback;
import com.hik.ppvclient.AVDataCallBack;
import com.hik.ppvclient.PPVClient;
import com.hik.ppvclient.ProgressNotifyCallBack;
import com.hik.ppvclient.ST_ACCESS_SERVER_INFO;
import com.hik.streamclient.CLN_REALSTREAM_INFO_S;
import com.hik.streamclient.CLN_STREAM_INFO_S;
import com.hik.streamclient.StreamClient;
import com.hik.streamclient.StreamClientCallback;
import com.hik.streamconvert.StreamConvert;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.RealPlayCallBack;
import com.videogo.accountmgt.AccountManager;
import com.videogo.camera.CameraInfoEx;
import com.videogo.cameralist.CameraListCtrl;
import com.videogo.cameralist.PreRealPlayHelper;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.ErrorCodeException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.exception.PPVClientException;
import com.videogo.exception.PlaySDKException;
import com.videogo.exception.RtspClientException;
import com.videogo.exception.StreamClientException;
import com.videogo.exception.StreamConvertException;
import com.videogo.exception.VideoGoException;
import com.videogo.main.VideoGoApp;
import com.videogo.report.P2PPreConnectInfo;
import com.videogo.report.realplay.RealPlayCasInfo;
import com.videogo.report.realplay.RealPlayInfo;
import com.videogo.report.realplay.RealPlayP2PInfo;
import com.videogo.report.realplay.RealPlayPreP2PInfo;
import com.videogo.report.realplay.RealPlayReportInfo;
import com.videogo.report.realplay.RealPlayRtspInfo;
import com.videogo.report.realplay.RealPlayStreamInfo;
import com.videogo.restful.ApiClient;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;
import com.videogo.util.BitmapUtils;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * None of the shown methods call MediaPlayer's own playback methods; video goes through the vendor
 * Player port held in mPlayPort, and connections go through the SDK handles below.
 */
public class RealPlayer extends MediaPlayer implements RealPlayControl {

	private static final String TAG = "RealPlayer";


	/**
	 * Shared SDK handles copied from VideoGoApp in initSDKInstance; any of them may be null, and
	 * each start method checks the ones it needs and throws its own error code.
	 */
	private HCNetSDK mNetSDK = null;
	private CASClient mCASClient = null;
	/**
	 * NetSDK preview handle; -1 means no LAN preview is running, and startPlay throws while it is
	 * not -1.
	 */
	private int mNetSDKHandle = -1;
	/**
	 * CAS session handle, -1 when none. Restart and stop paths copy it to a local and reset the
	 * field before closing, so a new session can be opened while the old one is still being shut
	 * down.
	 */
	private int mSessionHandle = -1;
	private Player mPlaySDK = null;
	/**
	 * Player port from getPort, -1 when no player is open. openPlayer refuses to run unless it is
	 * -1, and every failing step in it frees the port and writes -1 back.
	 */
	private int mPlayPort = -1;
	private SurfaceHolder mPlaySurface = null;
	/**
	 * Wanted sound state: openPlayer opens sound on each new port while it is true, and
	 * openSound/closeSound change it only when the Player call succeeds.
	 */
	private boolean mIsSoundOpen = true;
	/**
	 * Decode mode for the current or next port. switchToHard on an idle player only stores the
	 * wish; openPlayer applies it (or forces it during a voice talk) and writes back whether
	 * setHardDecode actually succeeded.
	 */
	private boolean mSwitchToHard = false;
	private Calendar mOSDTime = null;
	/**
	 * Bytes counted since the last resetStreamFlow, summed over every accepted onStreamData call
	 * whatever its data type.
	 */
	long mStreamFlow = 0;
	/**
	 * Play state: each successful start sets 3 and each stop sets 2; setDisplayRegion throws while
	 * it is 0 or 1.
	 */
	int mStatus = 0;
	
	protected RtspClient mRtspClientSDK = null;
	protected StreamClient mStreamClientSDK = null;
	private PPVClient mPPVClientSDK = null;
	
	/**
	 * RTSP engine index, -1 when none. A stream-client handle of 0 or a session id below 0 means
	 * no stream-client session, and closeStreamConn skips whichever part is unset.
	 */
	protected int mRtspEngineIndex = -1;
	protected long mStreamClientHandle = 0;
	protected int mStreamSsnId = -1;
	/**
	 * Restart attempts; once it reaches REAL_PLAY_RETRY_COUNT the restart handlers send message
	 * 103 instead of trying again.
	 */
	int mRetryCount = 0;
	/**
	 * PPV device connection id and stream id; closePpvConn acts only while the device id is not
	 * -1.
	 */
	private int mDeviceID = -1;
	private int mStreamId = -1;
	DeviceInfoEx mDeviceInfoEx = null;
	private CameraInfoEx mCameraInfoEx = null;
	/**
	 * 1 while recording, 0 otherwise; saveRecord feeds the converter only while it is 1.
	 */
	private int mIsRecord = 0;
	private StreamConvert mStreamConvert = null;
	/**
	 * StreamConvert handle, -1 when none; saveRecord creates it on the first data after
	 * startRecord and stopRecord releases it.
	 */
	private int mTransHandle = -1;
	private String mRecordFilePath = "";
	/**
	 * Last stream header and its length, kept so processStreamData can reopen the player and
	 * saveRecord can create the converter long after the header callback has passed.
	 */
	private byte[] mHikHeader = null;
	private int mHeaderLen = 0;
	/**
	 * Cleared whenever a player is opened or closed; switchToHard will not switch a running port
	 * until it is true.
	 */
	boolean mDisplay = false;
	/**
	 * Zeroed on each accepted data callback and whenever a reconnect or display timer is stopped.
	 */
	int mReconnCount = 0;
	private Timer mPPVDisplayTimer = null;
	private TimerTask mPPVDisplayTimerTask = null;
	/**
	 * Session ID from ApiClient, replaced by the literal "NULL" when empty; refreshed before each
	 * CAS and RTSP start and used in stream-info lookups and the HCNP RTSP URI.
	 */
	private String mSessionID = null;
	/**
	 * Stream parameters from DeviceInfoEx for the last CAS or pre-connect start; closeCasConn
	 * passes them back to stopPlayWithPreConnection for type 6.
	 */
	private ST_STREAM_INFO mStreamInfo = null;
	private Timer mCASReconnTimer = null;
	private TimerTask mCASReconnTimerTask = null;
	private Timer mRtspReconnTimer = null;
	private TimerTask mRtspReconnTimerTask = null;
	private String mHardwareCode = null;
	protected Handler mHandler = null;
	/**
	 * Abort flag set only by setAbort in this class; start paths return quietly once it is true,
	 * and onStreamData, processStreamData and saveRecord drop data.
	 */
	protected boolean mStopStatus = false;
	/**
	 * Transport type of the current attempt; values 1 to 6 are the ones labelled in getPlayType.
	 */
	int mRealPlayType = 0;
	
	protected VideoGoApp mAppManager = null;
	protected ApiClient mVideoGoNetSDK = null;
	
	private PlayerCallBack.PlayerDisplayCB mPlayerDisplayCB = null;
	private AVDataCallBack mAVDataCallBack = null;
	private ProgressNotifyCallBack mProgressNotifyCallBack = null;
	protected RtspClientCallback mRtspClientCallback = null;
	private CASClientCallback mCASClientCallback = null;
	private RealPlayCallBack mRealPlayCallBack = null;
	protected StreamClientCallback mStreamClientCallback = null;
	
	/**
	 * One report per player, created with a random UUID in the constructor; each initRealPlayInfo
	 * appends a per-attempt RealPlayInfo to it.
	 */
	protected RealPlayReportInfo mRealPlayReportInfo = null;
	protected RealPlayInfo mRealPlayInfo = null;
	/**
	 * Created only while pre-playing with type 6; gathers pre-connect step timings, results and
	 * addresses for reportP2PPreConnectInfo.
	 */
	private P2PPreConnectInfo mP2PPreConnectInfo = null;
	protected Context mContext = null;
	/**
	 * Pre-play mode: start methods only prepare (operation code, pre-connection or network info),
	 * record the type on the device and send message 102, without opening a stream.
	 */
	private boolean mIsPreRealPlay = false;
	private String mStreamPeerToken;
	
	/**
	 * Zeroed together with mReconnCount whenever one of the timers is stopped.
	 */
	int mDisplayCount = 0;
	/**
	 * Next sequence number stamped on a RealPlayInfo; incremented once per attempt record.
	 */
	protected int mPlayIndex = 0;
	private PreRealPlayHelper mPreRealPlayHelper = null;
	private AppConfig mLocalInfo = null;
	private DeviceManager mDeviceManager = null;
	/**
	 * Read by startPlayByStreamClient to skip the proxy token and by queryRealStreamInfo to pick
	 * policy 84; queryRealStreamInfo sets it back to false.
	 */
	boolean mIsStreamProxyEmpty = false;
	private AccountManager mAccountMgtCtrl;
	/**
	 * Three start rounds per transport and per restart chain; PREP2P_CONNECT_RETRY_COUNT bounds
	 * both the pre-connect attempts and the 500 ms waits in checkP2PPlayStoped.
	 */
	private static final int REAL_PLAY_RETRY_COUNT = 3;
	private static final int PREP2P_CONNECT_RETRY_COUNT = 5;
	private static final int REAL_CONNECT_TIMEOUT = 15;
	private static final int PLAY_DISPLAY_TIMEOUT = 30;
	private static final int PLAYBUF_SIZE = 1024 * 1024 *2; // 2M

	/**
	 * Holds the application context rather than the given one. initSDKInstance must run before
	 * getSessionID, which reads the ApiClient it stores, and the callbacks must exist before any
	 * start uses them.
	 */
	public RealPlayer(Context context) {
		mContext = context.getApplicationContext();
		mAppManager = VideoGoApp.getInstance();
		mLocalInfo = AppConfig.getInstance();
		mDeviceManager = DeviceManager.getInstance();
		mAccountMgtCtrl = AccountManager.getInstance();
		initSDKInstance();
		initSDKCallback();
		getSessionID();
		mHardwareCode = mLocalInfo.getHardwareCode();
		
		mRealPlayReportInfo = new RealPlayReportInfo(UUID.randomUUID().toString());
		
		mPreRealPlayHelper = PreRealPlayHelper.getInstance((Application)mContext.getApplicationContext());
	}

	/**
	 * Only logs missing handles, so construction never fails here; the start methods throw their
	 * own error codes (for example 320100 for a missing player) when the handle they need is null.
	 */
	private void initSDKInstance() {
		mVideoGoNetSDK = ApiClient.getInstance();

		mPlaySDK = mAppManager.getPlaySDK();
		if (mPlaySDK == null) {
			LogUtil.errorLog(TAG, "initialize() Player handle is null!");
		}

		mNetSDK = mAppManager.getNetSDK();
		if (null == mNetSDK) {
			LogUtil.errorLog(TAG, "initialize() NetSDK handle is null!");
		}

		mCASClient = mAppManager.getCASClient();
		if (null == mCASClient) {
			LogUtil.errorLog(TAG, "initialize() CASClient handle is null!");
		}
		
		mRtspClientSDK = mAppManager.getRtspClient();
		if (null == mRtspClientSDK) {
			LogUtil.errorLog(TAG, "initialize() RtspClient handle is null!");
		}
		
		mStreamClientSDK = mAppManager.getStreamClient();
		if (null == mStreamClientSDK) {
			LogUtil.errorLog(TAG, "initialize() StreamClient handle is null!");
		}
		
		mPPVClientSDK = mAppManager.getPPVClient();
		if (null == mPPVClientSDK) {
			LogUtil.errorLog(TAG, "initialize() PPVClient handle is null!");
		}
		
		mStreamConvert = mAppManager.getStreamConvert();
		if (null == mStreamConvert) {
			LogUtil.errorLog(TAG, "initialize() StreamConvert handle is null!");
		}
	}

	/**
	 * Each handler is created once with this player and reused by every start; the start methods
	 * hand these same objects to the SDKs and throw when the one they need is null.
	 */
	private void initSDKCallback() {
		mPlayerDisplayCB = new DisplayCallBackHandler(this);
		
		mAVDataCallBack = new AVDataHandler(this);

		mProgressNotifyCallBack = new ProgressNotifyHandler(this);
		
		mRealPlayCallBack = new RealPlayCallBackHandler(this);
		
		mRtspClientCallback = new RtspClientCallbackHandler(this);
		
		mCASClientCallback = new CASClientCallbackHandler(this);
		
		mStreamClientCallback = new StreamClientCallbackHandler(this);
	}
	
	/**
	 * Marks the attempt via as 9, which getPlayType shows as the proxy variant, when a
	 * stream-client session started with netProtocol 1 reports a positive value in slot 3 of its
	 * seven count-time entries; queryRealStreamInfo reads that slot the same way.
	 */
	final void setStreamPlayProxyVia() {
		if (mRealPlayInfo != null && mRealPlayInfo.getVia() == 2
				&& mRealPlayInfo instanceof RealPlayStreamInfo && ((RealPlayStreamInfo)mRealPlayInfo).netProtocol == 1
				&& mStreamClientSDK != null && mStreamClientHandle != 0 && mStreamSsnId >= 0) {
			
			long[] timeitems = new long[7];
			mStreamClientSDK.queryStreamClnCountTime(mStreamClientHandle, mStreamSsnId, timeitems);
			if (timeitems[3] > 0) {
				mRealPlayInfo.setVia(9);
			}
		}
	}

	/**
	 * TextUtils.isEmpty covers null too, so after this call the session ID is never null or empty.
	 */
	private void getSessionID() {
		mSessionID = mVideoGoNetSDK.getSessionID();
		if (TextUtils.isEmpty(mSessionID)) {
			mSessionID = "NULL";
		}
	}

	@Override
	public RealPlayReportInfo getRealPlayReportInfo() {
		return mRealPlayReportInfo;
	}
	
	@Override
	public RealPlayInfo getRealPlayInfo() {
		return mRealPlayInfo;
	}
	
	@Override
	public int getRealPlayType() {
		return mRealPlayType;
	}
	
	/**
	 * Order matters: initRealPlayInfo replaces mRealPlayInfo with a record for the new type, then
	 * setRealPlayDeviceInfo fills that new record, so each call opens a new attempt entry in the
	 * report.
	 */
	public void setRealPlayType(int realPlayType) {
		this.mRealPlayType = realPlayType;
		initRealPlayInfo(this.mRealPlayType);
		setRealPlayDeviceInfo();
	}
	
	/**
	 * One-way: nothing in this class clears the flag, so start methods on an aborted player return
	 * without doing anything.
	 */
	@Override
	public void setAbort() {
		mStopStatus = true;
	}
	
	@Override
	public boolean isPreRealPlay() {
		return mIsPreRealPlay;
	}
	
	@Override
	public void setIsPreRealPlay(boolean isPreRealPlay) {
		this.mIsPreRealPlay = isPreRealPlay;
	}
	
	/**
	 * Picks the number stored as vtduType/type in the report: 0 if either info is null, 3 when
	 * isOtherDevice is true, 4 for a non-DVR, 5 for an independent DVR V2, 7 for another
	 * independent DVR, 6 for a non-independent DVR. Example: a DVR that is not independent gives 6
	 * whatever isDvrV2 says.
	 */
	public int getVtduType(DeviceInfoEx deviceInfoEx, CameraInfoEx cameraInfoEx) {
		if (deviceInfoEx == null || cameraInfoEx == null) {
			return 0;
		}
		
		if (cameraInfoEx.isOtherDevice()) {
			return 3;
		} else {
			if (!deviceInfoEx.isDvr()) {
				return 4;
			} else {
				if (deviceInfoEx.isIndependentDvr()) {
					if (deviceInfoEx.isDvrV2()) {
						return 5;
					} else {
						return 7;
					}
				} else {
					return 6;
				}
			}
		}
	}
	
	/**
	 * Must come before setRealPlayType and any start: setRealPlayDeviceInfo returns and the start
	 * methods throw 400001 while either is null.
	 */
	@Override
	public void setCameraInfo(DeviceInfoEx deviceInfoEx, CameraInfoEx cameraInfoEx) {
		this.mDeviceInfoEx = deviceInfoEx;
		this.mCameraInfoEx = cameraInfoEx;
	}

	/** The camera this player shows. */
	public CameraInfoEx getCameraInfo() {
		return mCameraInfoEx;
	}

	/**
	 * Gives an empty string rather than null when no device is set, so it can be concatenated into
	 * logs safely.
	 */
	public String getDeviceID() {
		if (mDeviceInfoEx != null) {
			return mDeviceInfoEx.getDeviceID();
		}
		return "";
	}

	public void setSquareInfo(String type, int squareCount, int squareSerial, String infoExt, int qrencCode) {

	}

	/**
	 * Copies device addresses into the attempt record that matches mRealPlayType; the instanceof
	 * checks skip a record of another class, as when initRealPlayInfo met an unhandled type and
	 * kept the previous record.
	 */
	private void setRealPlayDeviceInfo() {
		if (mCameraInfoEx == null || mDeviceInfoEx == null) {
			return;
		}
		
		// Pre-playing with type 6 fills only the pre-connect record; the report and attempt record
		// are left as they are.
		if(mIsPreRealPlay && mRealPlayType == 6) {
			mP2PPreConnectInfo.deviceSerial = mDeviceInfoEx.getDeviceID();
			mP2PPreConnectInfo.deviceType = mDeviceInfoEx.getDeviceType();
		}else {
			mRealPlayReportInfo.deviceType = mDeviceInfoEx.getDeviceType();
			mRealPlayReportInfo.cameraId = mCameraInfoEx.getCameraID();
			mRealPlayReportInfo.channelNo = mCameraInfoEx.getChannelNo();
			mRealPlayReportInfo.setVideoLevel(mCameraInfoEx.getVideoLevel());
			if (mRealPlayInfo != null) {
				switch(mRealPlayType) {
					// Types 1 and 4 share RealPlayCasInfo: type 1 records the device's local IP
					// and port, type 4 its net IP and port.
					case 1:
						if (mRealPlayInfo instanceof RealPlayCasInfo) {
							RealPlayCasInfo casInfo = (RealPlayCasInfo)mRealPlayInfo;
							casInfo.deviceIp = mDeviceInfoEx.getLocalIp();
							casInfo.devicePort = mDeviceInfoEx.getLocalPort();
							casInfo.casIp = mDeviceInfoEx.getCasIp();
							casInfo.casPort = mDeviceInfoEx.getCasPort();
						}
						break;
						
					case 2:
						if (mRealPlayInfo instanceof RealPlayP2PInfo) {
							RealPlayP2PInfo p2pInfo = (RealPlayP2PInfo)mRealPlayInfo;
							p2pInfo.deviceIp = mDeviceInfoEx.getLocalIp();
							p2pInfo.devicePort = mDeviceInfoEx.getLocalPort();
							p2pInfo.casIp = mDeviceInfoEx.getCasIp();
							p2pInfo.casPort = mDeviceInfoEx.getCasPort();
							p2pInfo.localNetInfo = mAppManager.getLocalNetInfo();
							p2pInfo.deviceType = mDeviceInfoEx.getDeviceType();
						}
						break;
						
					case 3:
						if (mRealPlayInfo instanceof RealPlayRtspInfo) {
							RealPlayRtspInfo rtspInfo = (RealPlayRtspInfo)mRealPlayInfo;
							rtspInfo.type = getVtduType(mDeviceInfoEx, mCameraInfoEx);
							rtspInfo.vtmIp = mDeviceInfoEx.getVtmIp();
							rtspInfo.vtmPort = mDeviceInfoEx.getVtmPort();
						}
						break;
						
					case 4:
						if (mRealPlayInfo instanceof RealPlayCasInfo) {
							RealPlayCasInfo casInfo = (RealPlayCasInfo)mRealPlayInfo;
							casInfo.deviceIp = mDeviceInfoEx.getNetIp();
							casInfo.devicePort = mDeviceInfoEx.getNetPort();
							casInfo.casIp = mDeviceInfoEx.getCasIp();
							casInfo.casPort = mDeviceInfoEx.getCasPort();
						}
						break;
						
					case 5:
						if (mRealPlayInfo instanceof RealPlayStreamInfo) {
							RealPlayStreamInfo streamInfo = (RealPlayStreamInfo)mRealPlayInfo;
							streamInfo.vtduType = getVtduType(mDeviceInfoEx, mCameraInfoEx);
							streamInfo.vtmIp = mDeviceInfoEx.getVtmIp();
							streamInfo.vtmPort = mDeviceInfoEx.getVtmPort();
							// gvpVersion is 1 when push is enabled; queryRealStreamInfo picks a
							// reconnect policy only when it is 1 and netProtocol is 0.
							streamInfo.gvpVersion = mAccountMgtCtrl.isPushEnabled() ? 1 : 0;
						}
						break;
						
					case 6:
						if (mRealPlayInfo instanceof RealPlayPreP2PInfo) {
							RealPlayPreP2PInfo preP2PInfo = (RealPlayPreP2PInfo)mRealPlayInfo;
							preP2PInfo.casIp = mDeviceInfoEx.getCasIp();
							preP2PInfo.casPort = mDeviceInfoEx.getCasPort();
						}
						break;
					default:
						break;
				}
			}
		}
	}
	
	/**
	 * Needs both infos set; the camera picks the stream type from whether the device is HCNP.
	 */
	private int getStreamType() {
		return mCameraInfoEx.getStreamType(mDeviceInfoEx.isHcnpDevice());
	}

	/**
	 * Relay fallback used by the restart handlers: device forward type 5 selects the stream
	 * client, anything else RTSP. setRealPlayType runs first so the start finds a fresh record of
	 * the class it casts to.
	 */
	private void startStreamClientPlay() throws VideoGoException {
		if (mDeviceInfoEx.getForwardRealPlayType() == 5) {
			setRealPlayType(5);
			startPlayByStreamClient();
		} else {
			setRealPlayType(3);
			startPlayByRtspClient();
		}
	}
	
	/**
	 * Restarts after a CAS-side failure. The old session handle and type are saved and cleared
	 * before any new start, and the old connection is closed only after the attempt and with the
	 * old type, so a type-6 session is stopped through stopPlayWithPreConnection. A failing new
	 * start is reported as message 103 with its error and retry count instead of being thrown.
	 */
	final synchronized void handleRestartCasPlay(int iSocketErr) {
		LogUtil.infoLog(TAG, "handleRestartCasPlay errorCode:" + iSocketErr + ", mReconnCount:" + mReconnCount + ", mRetryCount:" + mRetryCount + ", mDisplayCount:" + mDisplayCount);
		stopCASReconnTimer();
		
		if (mRealPlayInfo != null) {
			mRealPlayInfo.decodeState = iSocketErr;
		}
		setReportErrorCode(iSocketErr);
		
		int pastSessionHandle = mSessionHandle;
		mSessionHandle = -1;
		int pastRealPlayType = mRealPlayType;
		try {
			// This branch does not count against mRetryCount; it runs once the device has recorded
			// type 6 from a pre-play and the failed attempt was not already type 6.
			if (mRealPlayType != 6 && mDeviceInfoEx.getRealPlayType() == 6) { // 播放过预打洞，就用预打洞
				setRealPlayType(6);
				newDeviceStartPlay();
			} else if (mRetryCount >= REAL_PLAY_RETRY_COUNT) {
				LogUtil.debugLog(TAG, "handleRestartCasPlay play fail:" + mRetryCount);
				mRealPlayReportInfo.markDataTime();
				sendMessage(103, iSocketErr, mRetryCount);
			} else {
				// Error 380291 goes straight to the relays. P2P types 2 and 6 first try the
				// device's direct type if it has one; other types retry themselves with
				// mRetryCount raised. Example: type 2 with direct type 1 runs newDeviceStartPlay
				// as type 1, and if that throws the stream client or RTSP start runs next.
				if (iSocketErr == 380291)  {
					setStartTime();
					startStreamClientPlay();
					
				} else if (mRealPlayType == 6 || mRealPlayType == 2) {
					setStartTime();
					int dwDirectRealPlayType = mDeviceInfoEx.getDirectRealPlayType();
					LogUtil.infoLog(TAG, "handleRestartCasPlay: " + getDeviceID() + " directRealPlayType:" + dwDirectRealPlayType);
					if (dwDirectRealPlayType != 0) {
						try {
							setRealPlayType(dwDirectRealPlayType);
							newDeviceStartPlay();
						} catch (VideoGoException ex) {
							LogUtil.debugLog(TAG, "newDeviceStartPlay fail: " + this + " error code:" + ex.getErrorCode()); 
							setReportErrorCode(iSocketErr);
							// Closes whatever session the failed direct attempt left, using the
							// current type, before the relay start.
							closeCasConn(mSessionHandle);
							mSessionHandle = -1;
							
							startStreamClientPlay();
						}
					} else {
						startStreamClientPlay();
					}
				} else {	
					mRetryCount++;
					setRealPlayType(pastRealPlayType);
					newDeviceStartPlay();
				}
			}
		} catch (VideoGoException ex) {
			ex.printStackTrace();
			mRealPlayReportInfo.markDataTime();
			sendMessage(103, ex.getErrorCode(), ex.getRetryCount());
		}
		// Runs even when the new start threw, so the old connection is always released.
		closeCasConn(pastRealPlayType, pastSessionHandle);
		
		// A used pre-connection is discarded and a new pre-play started for the device, so a later
		// type-6 play gets a fresh session.
		if (pastRealPlayType == 6) {
			mDeviceInfoEx.resetP2PPreConnect();
			CameraListCtrl.getInstance().startPreRealPlay(mDeviceInfoEx);
		}
	}
	
	/**
	 * Cancels any previous timer first, so one CAS reconnect task runs at a time; it runs at once
	 * and then every second. A new Timer is built each time because a cancelled java.util.Timer
	 * cannot be scheduled again.
	 */
	private void startCASReconnTimer() {
		stopCASReconnTimer();
		mCASReconnTimer = new Timer();
		mCASReconnTimerTask = new CASReconnTask(this);
		try {
			mCASReconnTimer.schedule(mCASReconnTimerTask, 0, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Also zeroes mReconnCount and mDisplayCount, so a restarted timer counts from zero.
	 */
	final void stopCASReconnTimer() {
		LogUtil.debugLog(TAG, "stopCASReconnTimer");
		if (mCASReconnTimer != null) {
			mCASReconnTimer.cancel();
			mCASReconnTimer = null;
		}
		
		if (mCASReconnTimerTask != null) {
			mCASReconnTimerTask.cancel();
			mCASReconnTimerTask = null;
		}
		
		mReconnCount = 0;
		mDisplayCount = 0;
	}
	
	/**
	 * Shared by the RTSP and stream-client starts; both stop paths and handleRestartRtspPlay stop
	 * it through stopRtspReconnTimer.
	 */
	protected void startRtspReconnTimer() {
		stopRtspReconnTimer();
		mRtspReconnTimer = new Timer();
		mRtspReconnTimerTask = new RtspReconnTask(this);
		try {
			mRtspReconnTimer.schedule(mRtspReconnTimerTask, 0, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void stopRtspReconnTimer() {
		LogUtil.debugLog(TAG, "stopRtspReconnTimer");
		if (mRtspReconnTimer != null) {
			mRtspReconnTimer.cancel();
			mRtspReconnTimer = null;
		}
		
		if (mRtspReconnTimerTask != null) {
			mRtspReconnTimerTask.cancel();
			mRtspReconnTimerTask = null;
		}
		
		mReconnCount = 0;
		mDisplayCount = 0;
	}
	
	public void startPlay(String etvPlayMode) throws VideoGoException {
		startPlay();
	}
	
	/**
	 * One data callback of a stream source (LAN SDK, RTSP or CAS): the header (1) goes to the
	 * player, stream data (2) to the player and the recording, and every callback counts toward the
	 * flow. Nothing is taken once playing has stopped; returns whether the callback was taken.
	 */
	final boolean onStreamData(int dataType, byte[] data, int dataLength) {
		if (mStopStatus) {
			return false;
		}
		mReconnCount = 0;
		if (dataType == 1) {
			processStreamHeader(data, dataLength);
		} else if (dataType == 2) {
			processStreamData(data, dataLength);
			saveRecord(data, dataLength);
		}
		mStreamFlow += dataLength;
		return true;
	}

	/**
	 * The new header replaces the cached one and the player is rebuilt from scratch, since
	 * openPlayer does nothing while a port is open. Open failures are only logged;
	 * processStreamData retries the open with the cached header on the next data.
	 */
	final void processStreamHeader(byte[] hikHeader, int headerLen) {
		LogUtil.debugLog(TAG, getDeviceID() +" " + getPlayType() + " processStreamHeader:" + headerLen);
		mHikHeader = hikHeader;
		mHeaderLen = headerLen;
		
		if (mRealPlayInfo != null) {
			mRealPlayInfo.playTime.markHeader();
		}
		
		closePlayer();
		try {
			if(!openPlayer(hikHeader, headerLen)){
				LogUtil.errorLog(TAG, getDeviceID() +" open play fail");
			}
		} catch(PlaySDKException vgex) {
			LogUtil.errorLog(TAG, getDeviceID() +" openPlayer fail:" + vgex.getErrorCode());
		}
	}
	
	/**
	 * If no port is open, for data before any header or after a failed open, the player is
	 * reopened from the cached header; the data is dropped when that still leaves no port.
	 */
	final void processStreamData(byte[] buf, int iDataSize) {
		mRealPlayReportInfo.markDataTime();
		
		if(mRealPlayInfo != null) {
			mRealPlayInfo.markBufferStart();
			mRealPlayInfo.playTime.markData();
			mRealPlayInfo.markStreamStart();
		}
		
		if (buf == null || iDataSize == 0) {
			LogUtil.errorLog(TAG, "processStreamData() Stream data error");
			return;
		}

		if (mStopStatus) {
			return;
		}

		if (mPlayPort == -1) {
			processStreamHeader(mHikHeader, mHeaderLen);
		}
		
		if (mPlayPort == -1) {
			LogUtil.errorLog(TAG, "processStreamData error mPlayPort: " + mPlayPort);
			return;
		} else if (mPlaySDK == null) {
			LogUtil.errorLog(TAG, "processStreamData error mPlaySDK == null");
			return;
		}
		
		// 处理送码流
		LogUtil.infoLog(TAG, getDeviceID() + " " + getPlayType() + " processStreamData iDataSize: " + iDataSize);
		// Up to ten inputData attempts 20 ms apart, so one buffer can block the calling thread for
		// about 200 ms; after the tenth failure it is dropped without notice.
		int nFailCount = 0;
		while(nFailCount < 10) { // 错误重试10次
			// 处理码流
			if (mPlaySDK.inputData(mPlayPort, buf, iDataSize)) {
				break;
			}
			
			nFailCount++;
			LogUtil.debugLog(TAG, "processStreamData inputData error:" + (320000 + mPlaySDK.getLastError(mPlayPort)));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * LAN start through NetSDK with the device's NetSDK user id. Guards run in order: missing
	 * infos 400001, preview already running, missing NetSDK or callback 330003, missing player
	 * 320100; an abort returns without error. Message 125 carries the retry count before
	 * connecting.
	 */
	@Override
	public synchronized void startPlay() throws VideoGoException {
		if (mDeviceInfoEx == null || mCameraInfoEx == null) {
			throw new ErrorCodeException("device or camera is null", 400001);
		}
		
		LogUtil.debugLog(TAG, "startPlay " + getDeviceID() + ":" + getPlayType());
		if (mNetSDKHandle != -1) { // 预览正在进行
			throw new ErrorCodeException("net sdk handle not eques -1");
		}
		
		if (mNetSDK == null || mRealPlayCallBack == null) {
			throw new HCNetSDKException("net sdk eques null", 330003);
		}
		
		if (mPlaySDK == null) {
			throw new PlaySDKException("player sdk eques null", 320100);
		}
		
		if (mStopStatus) {
			return;
		}
		new StringBuilder().append(getDeviceID()).append("/").append(mCameraInfoEx.getChannelNo()).append(":").append(getPlayType());
		sendMessage(125, 0, mRetryCount);
		
		NET_DVR_CLIENTINFO clientInfo = new NET_DVR_CLIENTINFO();
		clientInfo.lChannel = mCameraInfoEx.getChannelNo();
		// The high bit of lLinkMode is set for any nonzero stream type; stream type 0 leaves the
		// field 0.
		clientInfo.lLinkMode = (getStreamType() != 0) ? 0x80000000 : 0;
		clientInfo.sMultiCastIP = null;
		
		if (mStopStatus) {
			return;
		}
		
		mNetSDKHandle = mNetSDK.NET_DVR_RealPlay_V30(mDeviceInfoEx.getNetSDKUserId(), clientInfo, mRealPlayCallBack, true);
		if (-1 == mNetSDKHandle) {
			// NetSDK errors are offset by 330000, e.g. a last error of 7 gives 330007.
			int errcode = 330000 + mNetSDK.NET_DVR_GetLastError();
			throw new HCNetSDKException("real paly fail:" + errcode, errcode);
		}
		setStatus(3);
	}

	/**
	* 说明: 获取设备的operationcode  
	 * @throws CASClientSDKException 
	 */
	private void getDevOperationCode() throws CASClientSDKException {
		// Returns at once when both operation code and key are already cached on the device.
		// Otherwise it asks CAS up to three times, storing code, key and encrypt type from the
		// first returned entry, and throws with the last 380000-offset error if either is still
		// missing. An abort returns without throwing and leaves them unset.
		long curTime = System.currentTimeMillis();
		LogUtil.debugLog(TAG, "getDevOperationCode");
		List<ST_DEV_INFO> devInfoList = new ArrayList<ST_DEV_INFO>();
		
		ST_SERVER_INFO stSvrInfo = new ST_SERVER_INFO();
		stSvrInfo.szServerIP = mDeviceInfoEx.getCasIp();
		stSvrInfo.nServerPort = mDeviceInfoEx.getCasPort();
		
		if (mDeviceInfoEx.getOperationCode() != null && mDeviceInfoEx.getEncryptKey() != null) {
			return;
		}
		
		boolean result = false;
		int errorCode = 0;
		for (int i=0; i<3; i++) {
			if (mStopStatus) {
				return;
			}
			result = mCASClient.getDevOperationCodeEx(stSvrInfo, mSessionID, mHardwareCode, new String[] { mDeviceInfoEx.getDeviceID() },
					1, devInfoList);
			errorCode = 380000 + mCASClient.getLastError();
			if (result && devInfoList.size() > 0) {
				mDeviceInfoEx.setOperationCode(devInfoList.get(0).szOperationCode);
				mDeviceInfoEx.setEncryptKey(devInfoList.get(0).szKey);
				mDeviceInfoEx.setEncryptType(devInfoList.get(0).enEncryptType);
				
				break;
			}
		}
		// Also reached when every query failed; the thrown code is the one from the last query,
		// which callers wrap or rethrow.
		if (mDeviceInfoEx.getOperationCode() == null || mDeviceInfoEx.getEncryptKey() == null) {
			throw new CASClientSDKException("devInfoList size 0:" + errorCode, errorCode);
		}	
		
		new StringBuilder().append(getDeviceID()).append(" 获取操作码：").append(System.currentTimeMillis()-curTime);
	}

	@Override
	public void setStartTime() {
		mRealPlayReportInfo.markStartTime(System.currentTimeMillis());
	}
	
	public void setPlayModeAndWindow( int playMode, int playWindow) {
		mRealPlayReportInfo.setPlayMode(playMode);
		mRealPlayReportInfo.setPlayWindow(playWindow);
	}
	
	/**
	 * Builds an attempt record of the class the type needs and sets its via (1 gives 0, 2 gives 6,
	 * 3 gives 3, 4 gives 1, 5 gives 2, 6 gives 7), appends it to the report, restarts its timer
	 * and stamps the next sequence number. Any other type keeps the previous record.
	 */
	public void initRealPlayInfo(int realPlayType) {
		// Tests the field, not the argument; setRealPlayType assigns the field before calling, so
		// both agree on that path.
		if (mIsPreRealPlay && mRealPlayType == 6) {
			mP2PPreConnectInfo = new P2PPreConnectInfo(UUID.randomUUID().toString());
		}
		
		switch(realPlayType) {
			case 1:
				mRealPlayInfo = new RealPlayCasInfo();
				mRealPlayInfo.setVia(0);
				break;
				
			case 2:
				mRealPlayInfo = new RealPlayP2PInfo();
				mRealPlayInfo.setVia(6);
				break;
				
			case 3:
				mRealPlayInfo = new RealPlayRtspInfo();
				mRealPlayInfo.setVia(3);
				break;
				
			case 4:
				mRealPlayInfo = new RealPlayCasInfo();
				mRealPlayInfo.setVia(1);
				break;
		
			case 5:
				mRealPlayInfo = new RealPlayStreamInfo();
				mRealPlayInfo.setVia(2);
				break;
				
			case 6:
				mRealPlayInfo = new RealPlayPreP2PInfo();
				mRealPlayInfo.setVia(7);
				break;
			default:
				break;
		}
		mRealPlayReportInfo.addPlayInfo(mRealPlayInfo);
		mRealPlayReportInfo.markStartTime(System.currentTimeMillis());
		mRealPlayInfo.playTime.reset();
		mRealPlayInfo.playTime.markStart();
		mRealPlayInfo.sequence = mPlayIndex++;
	}
	
	/**
	 * Folds a pre-connect session's per-step info into one error code. Steps come from list
	 * entries 0, 1 and 3; the first with a nonzero error, offset by 380000, wins, and when all
	 * three passed the caller's code is returned. Example: entry 0 passes and entry 1 has nErr 12,
	 * giving 380012 even though startPreConnect returned true. Outside pre-play, or without a
	 * pre-connect record, the given code returns unchanged.
	 */
	private int getP2PPlayInfo(int handle, int nErrorCode) {
		if (mIsPreRealPlay && mP2PPreConnectInfo!=null) {
			LogUtil.debugLog(TAG, this + " getP2PPlayInfo " + getDeviceID() + " errorCode:" + nErrorCode);
			mP2PPreConnectInfo.result = -1;
			List<ST_PLAYINFO_V17> playInfoList = new ArrayList<ST_PLAYINFO_V17>();
			if (mCASClient.getPlayInfo(handle, playInfoList)) {
				ST_PLAYINFO_V17 stPlayInfo = playInfoList.get(0);
				// 查询映射
				mP2PPreConnectInfo.time1 = stPlayInfo.nMs;
				mP2PPreConnectInfo.result1 = stPlayInfo.nErr == 0 ? 0 : 380000 + stPlayInfo.nErr;
				LogUtil.debugLog(TAG, this + " getP2PPlayInfo " + getDeviceID() + " queryMapSocketResult:" + mP2PPreConnectInfo.result1);
				if (mP2PPreConnectInfo.result == -1 && mP2PPreConnectInfo.result1 != 0) {
					mP2PPreConnectInfo.result = mP2PPreConnectInfo.result1;
				}
				
				// SETUP获取Session信息
				stPlayInfo = playInfoList.get(1);
				mP2PPreConnectInfo.time2 = stPlayInfo.nMs;
				mP2PPreConnectInfo.result2 = stPlayInfo.nErr == 0 ? 0 : 380000 + stPlayInfo.nErr;
				LogUtil.debugLog(TAG, this + " getP2PPlayInfo " + getDeviceID() + " setUpResult:" + mP2PPreConnectInfo.result2);
				if (mP2PPreConnectInfo.result == -1 && mP2PPreConnectInfo.result2 != 0) {
					mP2PPreConnectInfo.result = mP2PPreConnectInfo.result2;
				}
				
				// 等待keepAlive信息
				stPlayInfo = playInfoList.get(3);
				mP2PPreConnectInfo.time3 = stPlayInfo.nMs;
				mP2PPreConnectInfo.result3 = stPlayInfo.nErr == 0 ? 0 : stPlayInfo.nErr + 380000;
				LogUtil.debugLog(TAG, this + " getP2PPlayInfo " + getDeviceID() + " waitKeepAliveResult:" + mP2PPreConnectInfo.result3);
				if (mP2PPreConnectInfo.result == -1 && mP2PPreConnectInfo.result3 != 0) {
					mP2PPreConnectInfo.result = mP2PPreConnectInfo.result3;
				}
				
				if (mP2PPreConnectInfo.result == -1) {
					mP2PPreConnectInfo.result = nErrorCode;
				}
			} else {
				LogUtil.debugLog(TAG, "getP2PPlayInfo getPlayInfo fail:" + handle);
				mP2PPreConnectInfo.result = nErrorCode;
			}
			LogUtil.debugLog(TAG, getDeviceID() + " getPlayInfo result:" + mP2PPreConnectInfo.result);
			return mP2PPreConnectInfo.result;
		}
		return nErrorCode;
	}
	
	/**
	 * Fills the pre-connect record with CAS statistics for the session and sends it as JSON
	 * through ApiClient; a failed statistics query still sends the record as it stands, and a
	 * failed send is only printed.
	 */
	private void reportP2PPreConnectInfo(int handle) {
		if (mIsPreRealPlay && mP2PPreConnectInfo!=null) {
			PRE_CONN_STAT_INFO preConnStatInfo = new PRE_CONN_STAT_INFO();
			if (mCASClient.getStatisticInformation(handle, preConnStatInfo)) {
				mP2PPreConnectInfo.transactionId = preConnStatInfo.szTid;
				mP2PPreConnectInfo.casIp = preConnStatInfo.szCASIP;
				mP2PPreConnectInfo.casPort = preConnStatInfo.iCASPort;
				mP2PPreConnectInfo.stunIp = preConnStatInfo.szStunIP;
				mP2PPreConnectInfo.stunPort = preConnStatInfo.iStunPort;
				mP2PPreConnectInfo.deviceIp = preConnStatInfo.szDevNATIP;
				mP2PPreConnectInfo.devicePort = preConnStatInfo.iDevNATPort;
				mP2PPreConnectInfo.devInnerIp = preConnStatInfo.szDevLocalIp;
				mP2PPreConnectInfo.devInnerPort = preConnStatInfo.iDevLocalPort;
				mP2PPreConnectInfo.upnpIp = preConnStatInfo.szDevUpnpIP;
				mP2PPreConnectInfo.upnpPort = preConnStatInfo.iDevUpnpPort;
				mP2PPreConnectInfo.punchType = preConnStatInfo.iSuccessCandidate;
				mP2PPreConnectInfo.description = preConnStatInfo.szDesc;
			} else {
				LogUtil.debugLog(TAG, "reportP2PPreConnectInfo getStatisticInformation fail:" + handle);
			}
			
			try {
				String reportString = mP2PPreConnectInfo.toJsonString();
				LogUtil.debugLog(TAG, "P2P预连接信息:" + reportString);
				mVideoGoNetSDK.reportPreConnectInfo(reportString);
			} catch (VideoGoNetSDKException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Queues a P2PPreConnectTask for this player on the background pool, then runs the pre-connect
	 * on this thread. Afterwards an abort tears down any session left open, and more than four
	 * pre-connections counted by DeviceManager tear down, reset the device's pre-connect state and
	 * throw 400038.
	 */
	private void startPreP2PRealPlay() throws VideoGoException {
		ThreadManager.getBackgroundPool().execute(new P2PPreConnectTask(this));
		
		startP2PPreConnect();
		
		if (mStopStatus) {
			stopP2PPreConnect();
		} else if (mDeviceManager.getP2PPreConnectCount() > 4) {
			LogUtil.debugLog(TAG, mDeviceInfoEx.getDeviceID() + " P2PPreConnect too more");
			stopP2PPreConnect();
			mDeviceInfoEx.resetP2PPreConnect();
			mDeviceInfoEx.setP2PPreConnecting(false);
			throw new ErrorCodeException("P2P connect too more", 400038);
		}
	}

	/**
	 * CAS start; mRealPlayInfo must exist, so setRealPlayType comes first. In pre-play mode it
	 * only prepares: type 6 builds a pre-connection, other types fetch the operation code with
	 * errors printed, then message 102. Otherwise it opens or reuses a session and tries up to
	 * three rounds, starting the CAS reconnect timer on success.
	 */
	public synchronized void newDeviceStartPlay() throws VideoGoException {
		if (mDeviceInfoEx == null || mCameraInfoEx == null || mRealPlayInfo == null) {
			throw new ErrorCodeException("device or camera is null", 400001);
		}
		
		LogUtil.debugLog(TAG, this + " newDeviceStartPlay " + getDeviceID() + ":" + getPlayType());
		if (mCASClient == null || mCASClientCallback == null) {
			throw new CASClientSDKException("net sdk eques null", 389998);
		}
		
		if (mPlaySDK == null) {
			throw new PlaySDKException("player sdk eques null", 320100);
		}
		
		if (mStopStatus) {
			return;
		}
		
		getSessionID();
		
		if(mIsPreRealPlay) {
			if(mRealPlayType == 6) {
				startPreP2PRealPlay();
			}else {
				try {
					getDevOperationCode();
				} catch (CASClientSDKException e) {
					e.printStackTrace();
				}
			}
		}
		
		if(mIsPreRealPlay) {
			if (mStopStatus) {
				return;
			}
				
			// Pre-play ends with the type recorded on the device; the restart handlers later read
			// that value to switch to type 6.
			mRealPlayInfo.playTime.markPrepared();
			mDeviceInfoEx.setRealPlayType(mRealPlayType);
			
			sendMessage(102, 0, 0);
		}else {
			
			new StringBuilder().append(getDeviceID()).append("/").append(mCameraInfoEx.getChannelNo()).append(":").append(getPlayType());
			sendMessage(125, 0, mRetryCount);
			
			// Type 6 reuses the device's pre-connected session instead of creating one; -1 from
			// either source throws with the CAS error.
			if (mRealPlayType == 6) {
				mSessionHandle = mDeviceInfoEx.getP2PPreConnectSession();
				LogUtil.debugLog(TAG, getDeviceID() + " getP2PPreConnect " + mSessionHandle);
			} else {
				mSessionHandle = mCASClient.createSession(mCASClientCallback);
			}
			if (-1 == mSessionHandle) {
				int errcode = 380000 + mCASClient.getLastError();
				throw new CASClientSDKException("create cas session fail:" + errcode, errcode);
			}
			
			if (mStopStatus) {
				return;
			}
		
			int nGetOperationCodeFastRetryCount = 0;
			long nOperationCodeTime = 0;
			long nGetPlayModeTime = 0;
			long nStartPlayTime1 = 0;
			long nStartPlayTime2 = 0;
			int nErrorCode1 = 0;
			int nErrorCode2 = 0;
			
			// Each round refreshes the operation code (cached after the first success) and the
			// stream info, then starts. Only the first call of each step is timed; start times and
			// errors of the first two rounds go into the record of the current type.
			for (int i=1; i<=REAL_PLAY_RETRY_COUNT; i++) {
				if (mStopStatus) {
					return;
				}
				
				long curTime1 = System.currentTimeMillis();
				try {
					getDevOperationCode();
				} catch (CASClientSDKException e) {
					throw new CASClientSDKException("real paly getDevOperationCode fail:" + e.getErrorCode(), e.getErrorCode(), i);
				} finally {
					if (nOperationCodeTime == 0) {
						nOperationCodeTime = System.currentTimeMillis() - curTime1;
					}
				}
				
				if (mStopStatus) {
					return;
				}
				
				int streamType;
				long curTime3 = System.currentTimeMillis();
			
				// Types 1 and 4 pass stream mode 1 to start, and only type 4 passes true to
				// getStreamInfo; every other type passes mode 2.
				switch (mRealPlayType) {
					case 1:
						mStreamInfo = mDeviceInfoEx.getStreamInfo(mSessionID, mCameraInfoEx.getChannelNo(),
								getStreamType(), false);
						streamType = 1;
						break;
					case 4:
						mStreamInfo = mDeviceInfoEx.getStreamInfo(mSessionID, mCameraInfoEx.getChannelNo(),
								getStreamType(), true);
						streamType = 1;
						break;
					default:
						mStreamInfo = mDeviceInfoEx.getStreamInfo(mSessionID, mCameraInfoEx.getChannelNo(),
								getStreamType(), false);
						streamType = 2;
						break;
				}
				if (nGetPlayModeTime == 0) {
					nGetPlayModeTime = System.currentTimeMillis() - curTime3;
				}
				
				if (mStopStatus) {
					return;
				}
				
				int errorCode = 0;
				long curTime4 = System.currentTimeMillis();
				boolean success = false;
				// For type 6 it first waits, at most five times 500 ms, for the previous play on
				// the shared session to report stopped, then sends message 126.
				if (mRealPlayType == 6) {
					checkP2PPlayStoped(mSessionHandle);
					sendMessage(126, 0, mRetryCount);
					success = mCASClient.playWithPreConnection(mSessionHandle, mStreamInfo, mCASClientCallback);
				} else {
					success = mCASClient.start(mSessionHandle, mStreamInfo, streamType);
				}
				if (!success) {
					errorCode = 380000 + mCASClient.getLastError();
					LogUtil.debugLog(TAG, "newDeviceStartPlay " + getDeviceID() + " fail errorCode:" + errorCode);
				}
				
				if (nStartPlayTime1 == 0) {
					nStartPlayTime1 = System.currentTimeMillis() - curTime4;
					nErrorCode1 = errorCode;
				} else if (nStartPlayTime2 == 0) {
					nStartPlayTime2 = System.currentTimeMillis() - curTime4;
					nErrorCode2 = errorCode;
				}
				
				if (mRealPlayType == 2) {
					RealPlayP2PInfo p2pInfo = (RealPlayP2PInfo)mRealPlayInfo;
					// The record takes the larger of the two kept times and errors. Example: round
					// one 300 ms with 380209, round two 450 ms with 0 give time4 450 and status4
					// 380209.
					p2pInfo.time4 = Math.max(nStartPlayTime1 , nStartPlayTime2);
					p2pInfo.status4 = Math.max(nErrorCode1, nErrorCode2);
					p2pInfo.stunIp = mStreamInfo.szStunIP;
					p2pInfo.stunPort = mStreamInfo.iStunPort;
				} else if (mRealPlayType == 6) {
					RealPlayPreP2PInfo preP2PInfo = (RealPlayPreP2PInfo)mRealPlayInfo;
					preP2PInfo.time1 = Math.max(nStartPlayTime1 , nStartPlayTime2);
					preP2PInfo.status1 = Math.max(nErrorCode1, nErrorCode2);
					
					PRE_CONN_STAT_INFO preConnStatInfo = new PRE_CONN_STAT_INFO();
					if (mCASClient.getStatisticInformation(mSessionHandle, preConnStatInfo)) {
						preP2PInfo.transactionId = preConnStatInfo.szTid;
						preP2PInfo.description = preConnStatInfo.szDesc;
					}
				} else if (mRealPlayInfo instanceof RealPlayCasInfo) {
					RealPlayCasInfo casInfo = (RealPlayCasInfo)mRealPlayInfo;
					casInfo.time1 = nOperationCodeTime;
					// Stream-info lookup time is recorded only when above 10 ms.
					if (nGetPlayModeTime > 10) {
						casInfo.time4 = nGetPlayModeTime;
					}
					casInfo.time2 = nStartPlayTime1;
					casInfo.status2 = nErrorCode1;
					casInfo.time3 = nStartPlayTime2;
					casInfo.status3 = nErrorCode2;
				}
				// Success starts the CAS reconnect timer, which also zeroes the reconnect and
				// display counters.
				if (success) {
					setStatus(3);
					startCASReconnTimer();
					break;
				} else {
					// 380042 and 380003 drop the cached code and key so the next round fetches new
					// ones, and once per call reset i to 0. Example: failure at i = 1, then 380042
					// at i = 2, then rounds 1, 2 and 3 again, five rounds in all.
					if (errorCode == 380042 || errorCode == 380003) {
						mDeviceInfoEx.setOperationCode(null);
						mDeviceInfoEx.setEncryptKey(null);
						
						if (nGetOperationCodeFastRetryCount == 0) {
							nGetOperationCodeFastRetryCount = 1;
							i = 0; //立即再试一次
						}
					} else if (errorCode != 380204
							&& errorCode != 380203
							&& errorCode != 380212
							&& errorCode != 380213
							&& errorCode != 380209
							&& errorCode != 380201) {
						throw new CASClientSDKException("real paly fail:" + errorCode, errorCode, i);
					}
					// After the last round the session is closed and cleared before throwing, so
					// the caller is left holding no handle.
					if (i >= REAL_PLAY_RETRY_COUNT) {
						closeCasConn(mSessionHandle);
						mSessionHandle = -1;
						throw new CASClientSDKException("real paly fail:" + errorCode, errorCode, i);
					}
				}
			}
		}
	}
	
	/**
	 * Gives up early on abort and returns normally either way, whether or not the session reported
	 * stopped.
	 */
	private void checkP2PPlayStoped(int handle) {
		for (int i = 0; !mStopStatus && i < PREP2P_CONNECT_RETRY_COUNT && !mCASClient.isStoped(handle); i++) {
			LogUtil.debugLog(TAG, getDeviceID() + " checkP2PPlayStoped waiting");
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Removes the helper's callback for the device and destroys the session; a failed destroy is
	 * only logged, and the handle is cleared so a second call does nothing.
	 */
	private void stopP2PPreConnect() {
		if (mSessionHandle != -1) {
			LogUtil.debugLog(TAG, this + " stopP2PPreConnect " + getDeviceID() + " mSessionHandle:" + mSessionHandle);
			mPreRealPlayHelper.removeCallback(mDeviceInfoEx.getDeviceID());
			if (!mCASClient.destroySession(mSessionHandle)) {
				int errcode = 380000 + mCASClient.getLastError();
				LogUtil.errorLog(TAG, "mCASClient destroySession fail:" + errcode);
			}
			mSessionHandle = -1;
		}
	}
	
	/**
	 * Up to five attempts to build a pre-connected CAS session bound to the helper's per-device
	 * callback. It stops as soon as the device already has one, on abort, or when DeviceManager
	 * counts more than four; those exits leave any open session in mSessionHandle for the caller.
	 */
	private void startP2PPreConnect() throws VideoGoException {
		LogUtil.debugLog(TAG, this + " startP2PPreConnect " + getDeviceID() + " start");
		int nGetOperationCodeFastRetryCount = 0;
		for (int i=1; i<=PREP2P_CONNECT_RETRY_COUNT; i++) {
			if (mDeviceInfoEx.hasP2PPreConnect()) {// 已存在成功预连接
				break;
			}
			
			// A session that cannot be created is retried without delay until the last attempt,
			// which removes the callback and throws with the CAS error.
			mSessionHandle = mCASClient.createSession(mPreRealPlayHelper.getCallback(mDeviceInfoEx.getDeviceID()));
			if (-1 == mSessionHandle) {
				if (i>=PREP2P_CONNECT_RETRY_COUNT) {
					mPreRealPlayHelper.removeCallback(mDeviceInfoEx.getDeviceID());
					int errcode = 380000 + mCASClient.getLastError();
					throw new CASClientSDKException("create cas session fail:" + errcode, errcode);
				}
			} else {
				LogUtil.debugLog(TAG, this + " startP2PPreConnect " + getDeviceID() + " mSessionHandle:" + mSessionHandle);
				
				if (mStopStatus || mDeviceManager.getP2PPreConnectCount() > 4) {
					break;
				}
				
				try {
					getDevOperationCode();
				} catch (CASClientSDKException e) {
					stopP2PPreConnect();
					throw e;
				}
				// Stream info is fetched for each attempt and its CAS and STUN addresses copied
				// into the pre-connect record.
				mStreamInfo = mDeviceInfoEx.getStreamInfo(mSessionID, mCameraInfoEx.getChannelNo(),
						getStreamType(), false);
				
				if (mP2PPreConnectInfo != null) {
					mP2PPreConnectInfo.casIp = mStreamInfo.szServerIP;
					mP2PPreConnectInfo.casPort = mStreamInfo.iServerPort;
					mP2PPreConnectInfo.stunIp = mStreamInfo.szStunIP;
					mP2PPreConnectInfo.stunPort = mStreamInfo.iStunPort;
				}
				
				// Abort and count are checked again just before connecting, since
				// getDevOperationCode may have spent up to three CAS calls.
				if (mStopStatus || mDeviceManager.getP2PPreConnectCount() > 4) {
					break;
				}
				
				LogUtil.debugLog(TAG, this + " startP2PPreConnect " + getDeviceID() + " retryCount:" + i);
				int errcode = 0;
				boolean result = mCASClient.startPreConnect(mSessionHandle, mStreamInfo);
				if (result) {
					errcode = getP2PPlayInfo(mSessionHandle, 0);
				} else {
					errcode = getP2PPlayInfo(mSessionHandle, 380000 + mCASClient.getLastError());
				}
				// On success the count is raised and mSessionHandle cleared before reporting, so a
				// later stopP2PPreConnect does not destroy the successful session.
				if (errcode == 0) { // 预连接成功
					LogUtil.debugLog(TAG, this + " startP2PPreConnect " + getDeviceID() + " success");
					DeviceInfoEx.increaseP2PPreConnectCount();
					int preSession = mSessionHandle;
					mSessionHandle = -1;
					reportP2PPreConnectInfo(preSession);
					
					break;
				} else { // 预连接失败
					LogUtil.debugLog(TAG, this + " startP2PPreConnect " + getDeviceID() + " fail errorCode:" + errcode);
					// As in newDeviceStartPlay, 380042 or 380003 clear the cached code and key and
					// once restart the count at 0.
					if (errcode == 380042 || errcode == 380003) {
						mDeviceInfoEx.setOperationCode(null);
						mDeviceInfoEx.setEncryptKey(null);
						
						if (nGetOperationCodeFastRetryCount == 0) {
							nGetOperationCodeFastRetryCount = 1;
							i = 0; //立即再试一次
						}
					}
					
					// On the last attempt the session's statistics are reported before it is
					// destroyed and the error thrown; earlier failures destroy the session and
					// wait before retrying.
					if (i>=PREP2P_CONNECT_RETRY_COUNT) {
						reportP2PPreConnectInfo(mSessionHandle);
						stopP2PPreConnect();
						throw new CASClientSDKException("startPreConnect fail:" + errcode, errcode);
					} else {
						stopP2PPreConnect();
						
						if (mStopStatus || mDeviceManager.getP2PPreConnectCount() > 4) {
							break;
						}
						
						try {
							LogUtil.debugLog(TAG, this + " startP2PPreConnect " + getDeviceID() + " sleep");
							if (errcode == 380212 || errcode == 380213) {
								Thread.sleep(5000); // 延时5s再试
							} else {
								Thread.sleep(2000); // 延时2s再试
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * RTSP relay start. Pre-play only refreshes network info, records the type on the device and
	 * sends 102. Otherwise a camera with video level 2 or 3 on a device whose privacy status is 1
	 * gets message 103 with 400034 and no connection; else one engine is created and startRtspProc
	 * tried up to three rounds, starting the reconnect timer on success.
	 */
	public synchronized void startPlayByRtspClient() throws VideoGoException {
		if (mDeviceInfoEx == null || mCameraInfoEx == null || mRealPlayInfo == null) {
			throw new ErrorCodeException("device or camera is null", 400001);
		}
		
		LogUtil.debugLog(TAG, this + " startPlayByRtspClient " + getDeviceID() + ":" + getPlayType());
		if (mRtspClientSDK == null || mRtspClientCallback == null) {
			LogUtil.errorLog(TAG, "initialize() RtspClient handle is null!");
			throw new RtspClientException("RtspClient startRtspProc failed!", 340002);
		}
		
		if (mStopStatus) {
			return;
		}
		
		if(mIsPreRealPlay) {
			LogUtil.debugLog(TAG, "vtmIp:" + mDeviceInfoEx.getVtmIp()
					+ ", mISPType:" + mAppManager.getIntValue(VideoGoApp.ISP_TYPE));
			mVideoGoNetSDK.updateNetworkInfo();
		}
		
		if(mIsPreRealPlay) {
			
			mRealPlayInfo.playTime.markPrepared();
			mDeviceInfoEx.setRealPlayType(mRealPlayType);
			
			sendMessage(102, 0, 0);
		}else {
			
			new StringBuilder().append(getDeviceID()).append("/").append(mCameraInfoEx.getChannelNo()).append(":").append(getPlayType());
			if (mCameraInfoEx.getVideoLevel() == 2 || mCameraInfoEx.getVideoLevel() == 3) {
				if (mDeviceInfoEx.getPrivacyStatus() == 1) {
					mRealPlayReportInfo.markDataTime();
					sendMessage(103, 400034, mRetryCount);
					return;
				}
			}
			
			sendMessage(125, 0, mRetryCount);
			mRealPlayInfo.playTime.markConnectStart();
			
			getSessionID();
			
			mRtspEngineIndex = mRtspClientSDK.createRtspClientEngine(mRtspClientCallback, 0);
			// The error is read right after creation; RTSP errors are offset by 340000.
			int errcode = mRtspClientSDK.getLastError() + 340000;
			if (-1 == mRtspEngineIndex) {
				throw new RtspClientException("RtspClient createRtspClientEngine failed!", errcode);
			}
			
			if (mStopStatus) {
				return;
			}
		
			int nStartPlayFastRetryCount = 0;
			errcode = 0;
			for (int i=1; i<=REAL_PLAY_RETRY_COUNT; i++) {
				if (mStopStatus) {
					return;
				}
				
				StringBuffer rtspUri = new StringBuffer();
				// Non-HCNP devices get an Ehome path with channel, stream type and access-server
				// address; HCNP devices get an hcnp path with the CAS address and a query of
				// session ID, VTDU token, ISP type and 55.
				if (!mDeviceInfoEx.isHcnpDevice()) {
					rtspUri.append("rtsp://").append(mDeviceInfoEx.getVtmIp()).append(":").append(mDeviceInfoEx.getVtmPort())
					.append("/Ehome://").append(mDeviceInfoEx.getDeviceID())
					.append(":").append(mCameraInfoEx.getChannelNo()).append(":").append(getStreamType())
					.append(":0")
					.append(":").append(mDeviceInfoEx.getAcsIp())
					.append(":").append(mDeviceInfoEx.getAcsPort());
				} else {
					String vtduToken = null;
					try {
						mCameraInfoEx.getChannelNo();
						vtduToken = DeviceInfoEx.getVtduToken();
					} catch (VideoGoNetSDKException e) {
						// A token failure skips to the next round without connecting; on the last
						// round it records the error, releases the engine and throws.
						if (i >= REAL_PLAY_RETRY_COUNT) {
							((RealPlayRtspInfo)mRealPlayInfo).status1 = e.getErrorCode(); 
							closeRtspConn(mRtspEngineIndex);
							mRtspEngineIndex = -1;
							throw new VideoGoNetSDKException("getVtduToken fail:" + e.getErrorCode(), e.getErrorCode(), e.getErrorDescription(), i);
						}
						continue;
					}
					
					int ispType = mAppManager.getIntValue(VideoGoApp.ISP_TYPE);
					long curTime = System.currentTimeMillis();
					rtspUri.append("rtsp://").append(mDeviceInfoEx.getVtmIp()).append(":").append(mDeviceInfoEx.getVtmPort())
					.append("/hcnp://").append(mDeviceInfoEx.getDeviceID()).append(":").append(mCameraInfoEx.getChannelNo())
					.append(":").append(getStreamType()).append(":1:1")
					.append(":").append(mDeviceInfoEx.getCasIp()).append(":").append(mDeviceInfoEx.getCasPort())
					.append("?").append(mSessionID)
					.append(":").append(vtduToken)
					.append(":").append(ispType).append(":55");
					// time2 keeps only the first URI build time.
					if (((RealPlayRtspInfo)mRealPlayInfo).time2 == 0) {
						((RealPlayRtspInfo)mRealPlayInfo).time2 = System.currentTimeMillis() - curTime;
					}
				}
				
				// 会话和令牌不写入日志
				String rtspUriString = rtspUri.toString();
				// Cuts at the first '?'; Ehome URIs have none and are logged whole.
				int queryIndex = rtspUriString.indexOf('?');
				LogUtil.debugLog(TAG, "rtspUri=" + (queryIndex >= 0 ? rtspUriString.substring(0, queryIndex) : rtspUriString));
		
				if (mStopStatus) {
					return;
				}
			
				boolean success = mRtspClientSDK.startRtspProc(mRtspEngineIndex, rtspUri.toString());
				
				mRealPlayInfo.playTime.markConnectEnd();
				mRealPlayInfo.playTime.setConnectTime(0);
				
				// The error is read even on success; queryRtspPlayInfo ignores it for steps that
				// passed.
				errcode = 340000 + mRtspClientSDK.getLastError();
				
				queryRtspPlayInfo(success, errcode);
				
				if (success) {
					setStatus(3);
					startRtspReconnTimer();
					break;
				} else {
					// 340406 and 340413 refresh VTM info and once per call restart the count;
					// 340491 waits 500 ms and spends a round; the listed codes release the engine
					// and throw at once. Example: 340413 in round 3 resets i to 0, so three more
					// rounds follow.
					if (errcode == 340406 || errcode == 340413) {
						mVideoGoNetSDK.refreshVtmInfo();
						if (nStartPlayFastRetryCount == 0) {
							nStartPlayFastRetryCount = 1;
							i = 0; //立即再试一次
						}
					} else if (errcode == 340491) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else if (errcode == 340404
						|| errcode == 340544
						|| errcode == 340410
						|| errcode == 340546
						|| errcode == 340407
						|| errcode == 340451
						|| errcode == 340415) {
							closeRtspConn(mRtspEngineIndex);
							mRtspEngineIndex = -1;
							throw new RtspClientException("RtspClient startRtspProc fail:" + errcode, errcode, i);
					}
					
					if (i >= REAL_PLAY_RETRY_COUNT) { // 最多尝试3次
						closeRtspConn(mRtspEngineIndex);
						mRtspEngineIndex = -1;
						throw new RtspClientException("RtspClient startRtspProc fail:" + errcode, errcode, i);
					}
				}
			}
		}
	}
	
	/**
	 * Reads the redirect URL and ten engine timing slots into the RTSP record. Slots 2, 8, 3 and 5
	 * fill time3 to time6, each written only while still 0, so the first attempt's values stay. A
	 * step passes when the call succeeded or its slot is positive; otherwise it gets errcode.
	 */
	protected void queryRtspPlayInfo(boolean success, int errcode) {
		String rtspRedirectUrl = mRtspClientSDK.getRedirectUrl(mRtspEngineIndex);
		LogUtil.debugLog(TAG, "RtspClient rtspRedirectUrl:" + rtspRedirectUrl);
		
		long[] timeitems = new long[10];
		mRtspClientSDK.getTimes(mRtspEngineIndex, timeitems);
		
		if (mRealPlayInfo != null && mRealPlayInfo instanceof RealPlayRtspInfo) {
			RealPlayRtspInfo realPlayRtspInfo = (RealPlayRtspInfo)mRealPlayInfo;
			String vtduServer = Utils.substringBetween(rtspRedirectUrl, "rtsp://", "/");
			if (!TextUtils.isEmpty(vtduServer)) {
				String[] temp = vtduServer.split(":");
				if (temp.length >= 2) {
					realPlayRtspInfo.vtduIp = temp[0];
					try {
						realPlayRtspInfo.vtduPort = Integer.parseInt(temp[1]);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
			
			if (realPlayRtspInfo.time3 == 0) {
				realPlayRtspInfo.time3 = timeitems[2];
				realPlayRtspInfo.status3 = success || timeitems[2]>0 ? 0 : errcode;
				realPlayRtspInfo.playTime.setStep1Time(timeitems[2]);
			}
			
			if (realPlayRtspInfo.time4 == 0) {
				realPlayRtspInfo.time4 = timeitems[8];
				realPlayRtspInfo.status4 = success || timeitems[8]>0 ? 0 : errcode;
			}
			
			if (realPlayRtspInfo.time5 == 0) {
				realPlayRtspInfo.time5 = timeitems[3];
				realPlayRtspInfo.status5 = success || timeitems[3]>0 ? 0 : errcode;
				realPlayRtspInfo.playTime.setStep2Time(timeitems[3]);
			}

			if (realPlayRtspInfo.time6 == 0) {
				realPlayRtspInfo.time6 = timeitems[5];
				realPlayRtspInfo.status6 = success || timeitems[5]>0 ? 0 : errcode;
				realPlayRtspInfo.playTime.setStep3Time(timeitems[5]);
			}
			
			realPlayRtspInfo.time1 = mVideoGoNetSDK.getRequestTime();
		}
	}
	
	/**
	 * Private stream-client start with the same pre-play and privacy handling as the RTSP start.
	 * Each of up to three rounds gets a VTDU token, builds the client info, creates a client and
	 * starts a session; a negative session id means failure, with error code 240000 minus that id.
	 */
	public synchronized void startPlayByStreamClient() throws VideoGoException {
		if (mDeviceInfoEx == null || mCameraInfoEx == null || mRealPlayInfo == null) {
			throw new ErrorCodeException("device or camera is null", 400001);
		}
		
		LogUtil.debugLog(TAG, this + " startPlayByStreamClient " + getDeviceID() + ":" + getPlayType());
		if (mStreamClientSDK == null || mStreamClientCallback == null) {
			LogUtil.errorLog(TAG, "initialize() StreamClient handle is null!");
			throw new StreamClientException("StreamClient start failed!");
		}
		
		if (mStopStatus) {
			return;
		}
		
		if(mIsPreRealPlay) {
			LogUtil.debugLog(TAG, "mISPType:" + mAppManager.getIntValue(VideoGoApp.ISP_TYPE));
			mVideoGoNetSDK.updateNetworkInfo();
		}
		
		if(mIsPreRealPlay) {
			
			mRealPlayInfo.playTime.markPrepared();
			mDeviceInfoEx.setRealPlayType(mRealPlayType);
			
			sendMessage(102, 0, 0);
		}else {
			
			new StringBuilder().append(getDeviceID()).append("/").append(mCameraInfoEx.getChannelNo()).append(":").append(getPlayType());
			if (mCameraInfoEx.getVideoLevel() == 2 || mCameraInfoEx.getVideoLevel() == 3) {
				if (mDeviceInfoEx.getPrivacyStatus() == 1) {
					mRealPlayReportInfo.markDataTime();
					sendMessage(103, 400034, mRetryCount);
					return;
				}
			}
			
			sendMessage(125, 0, mRetryCount);
			mRealPlayInfo.playTime.markConnectStart();
			
			if (mStopStatus) {
				return;
			}
		
			int nStartPlayFastRetryCount = 0;
			int errcode = 0;
			for (int i=1; i<=REAL_PLAY_RETRY_COUNT; i++) {
				if (mStopStatus) {
					return;
				}
				
				String vtduToken = null;
				try {
					mCameraInfoEx.getChannelNo();
					vtduToken = DeviceInfoEx.getVtduToken();
				} catch (VideoGoNetSDKException e) {
					if (i >= REAL_PLAY_RETRY_COUNT) {
						((RealPlayStreamInfo)mRealPlayInfo).resultOne = e.getErrorCode(); 
						throw new VideoGoNetSDKException("getVtduToken fail:" + e.getErrorCode(), e.getErrorCode(), e.getErrorDescription(), i);
					}
					continue;
				}
				
				// When the camera needs a proxy and mIsStreamProxyEmpty is not set, a second token
				// becomes the peer token with netProtocol 1; if that token fails the play goes
				// direct with an empty peer token and netProtocol 0.
				if (!mIsStreamProxyEmpty && mCameraInfoEx.needStreamProxy(mDeviceInfoEx)) {
					try {
						mCameraInfoEx.getChannelNo();
						mStreamPeerToken = DeviceInfoEx.getVtduToken();
						((RealPlayStreamInfo)mRealPlayInfo).netProtocol = 1;
					} catch (VideoGoNetSDKException e) {
						e.printStackTrace();
						mStreamPeerToken = "";
						((RealPlayStreamInfo)mRealPlayInfo).netProtocol = 0;
					}
				} else {
					mStreamPeerToken = vtduToken;
					((RealPlayStreamInfo)mRealPlayInfo).netProtocol = 0;
				}
				
				int ispType = mAppManager.getIntValue(VideoGoApp.ISP_TYPE);
				
		
				CLN_STREAM_INFO_S clinfo = new CLN_STREAM_INFO_S();
				clinfo.streamUrl = "";
				clinfo.infoType = 2;
				clinfo.needProxy = ((RealPlayStreamInfo)mRealPlayInfo).netProtocol == 1;
				clinfo.clientInfo = mLocalInfo.getClientInfo();
				clinfo.peerToken = mStreamPeerToken;
	
				clinfo.real = new CLN_REALSTREAM_INFO_S();
				clinfo.real.channelNumber = mCameraInfoEx.getChannelNo();
				clinfo.real.streamType = getStreamType();
				clinfo.real.clnIspType = ispType;
				clinfo.real.clnType = 55;
				clinfo.real.serial = mDeviceInfoEx.getDeviceID();
				clinfo.real.authType = 1;
				clinfo.real.streamSvrAddr = mDeviceInfoEx.getVtmIp();
				clinfo.real.streamSrvPort = mDeviceInfoEx.getVtmPort();
				clinfo.real.authSsn = vtduToken;
				// Empty camera extension parameters default to "biz=1".
				if (TextUtils.isEmpty(mCameraInfoEx.getExtensionParas())) {
					clinfo.real.extensionParas = "biz=1";
				} else {
					clinfo.real.extensionParas = mCameraInfoEx.getExtensionParas();
				}
				mStreamClientHandle = mStreamClientSDK.creatStreamClient(mStreamClientCallback);
				if (0 == mStreamClientHandle) {
					// A client that cannot be created is given error 249998.
					errcode = 249998;
				} else {
					mStreamSsnId = mStreamClientSDK.startStreamProces(mStreamClientHandle, clinfo);
					
                	mRealPlayInfo.playTime.markConnectEnd();
                	mRealPlayInfo.playTime.setConnectTime(0);
					
					// Example: a session id of -5406 gives 245406, which refreshes VTM info and
					// retries.
					errcode = 240000 - mStreamSsnId;
				}
				
				if (mStreamSsnId >= 0) {
					setStatus(3);
					startRtspReconnTimer();
					break;
				} else {
					// The failed client is closed and both ids reset before the error is examined,
					// so no half-open client outlives the round.
					closeStreamConn(mStreamClientHandle, mStreamSsnId);
					mStreamSsnId = -1;
					mStreamClientHandle = 0;
					if (errcode == 245406 || errcode == 245413) {
						mVideoGoNetSDK.refreshVtmInfo();
						if (nStartPlayFastRetryCount == 0) {
							nStartPlayFastRetryCount = 1;
							i = 0; //立即再试一次
						}
					} else if (errcode == 245491) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else if (errcode == 245404
						|| errcode == 245544
						|| errcode == 245410
						|| errcode == 245546
						|| errcode == 245407
						|| errcode == 245451
						|| errcode == 245415) {
							throw new StreamClientException("StreamClient startRealStream failed!", errcode, i);
					}
					
					if (i >= REAL_PLAY_RETRY_COUNT) { // 最多尝试3次
						throw new StreamClientException("StreamClient startStreamProces fail:" + errcode, errcode, i);
					}
				}
			}
		}
	}

	/**
	 * Stops the session only when both ids are valid, then deletes the client whenever the handle
	 * is nonzero; callers reset their own copies afterwards.
	 */
	protected void closeStreamConn(long handle, int ssnId) {
		if (mStreamClientSDK != null) {
			if(handle != 0 && ssnId >= 0) {
				LogUtil.debugLog(TAG, "stopStreamProcess:" + ssnId);
				mStreamClientSDK.stopStreamProcess(handle, ssnId);
			}
			if (handle != 0) {
				LogUtil.debugLog(TAG, "deleteStreamClient:" + handle);
				mStreamClientSDK.deleteStreamClient(handle);
			}
		}
	}
	
	/**
	 * Order matters: the timer stops first, then the player; final stream timings are read while
	 * the ids are still valid, and only then is the session closed.
	 */
	public synchronized void stopPlayByStreamClient() {
		stopRtspReconnTimer();
		closePlayer();
		queryRealStreamInfo(0);
		closeStreamConn(mStreamClientHandle, mStreamSsnId);
		mStreamSsnId = -1;
		mStreamClientHandle = 0;
		setStatus(2);
	}
	
	/**
	 * PPV start: connects to the device through its access server with the device's user name and
	 * password, then starts the live stream with both callbacks and launches the display timer.
	 * Failures throw fixed codes 350003 and 350006 rather than SDK errors.
	 */
	public synchronized void startPlayByPPVClient() throws VideoGoException {
		if (mDeviceInfoEx == null || mCameraInfoEx == null) {
			throw new ErrorCodeException("device or camera is null", 400001);
		}
		
		LogUtil.debugLog(TAG, "startPlayByPPVClient " + getDeviceID() + ":" + getPlayType());
		if (mPPVClientSDK == null || mProgressNotifyCallBack == null || mAVDataCallBack == null) {
			LogUtil.errorLog(TAG, "initialize() PPVClient handle is null!");
			throw new PPVClientException("PPVClient PPVRealPlayStart failed!", 350002);
		}
		
		if (mStopStatus) {
			return;
		}
		
		new StringBuilder().append(getDeviceID()).append("/").append(mCameraInfoEx.getChannelNo()).append(":").append(getPlayType());
		sendMessage(125, 0, mRetryCount);
		
		ST_ACCESS_SERVER_INFO stAccessSvrInfo = new ST_ACCESS_SERVER_INFO();
		stAccessSvrInfo.szAcessServerIP = mDeviceInfoEx.getAcsIp();
		stAccessSvrInfo.nAcessServerPort = mDeviceInfoEx.getAcsPort();
		stAccessSvrInfo.szUserName = mDeviceInfoEx.getUserName();
		stAccessSvrInfo.szUserPwd = mDeviceInfoEx.getPassword();
		
		if (mStopStatus) {
			return;
		}
		
		mDeviceID = mPPVClientSDK.PPVConnectDeviceByACS(mDeviceInfoEx.getDeviceID(), stAccessSvrInfo, mProgressNotifyCallBack, 10, 0);
		if (-1 == mDeviceID) {
			throw new PPVClientException("PPVClient PPVConnectDeviceByACS failed!", 350003);
		}
		
		if (mStopStatus) {
			return;
		}
 		
		mStreamId = mPPVClientSDK.PPVRealPlayStart(mDeviceID,
				mCameraInfoEx.getChannelNo(), getStreamType(), mAVDataCallBack,
				10 + 2, mProgressNotifyCallBack, 10 + 6);
		if (mStopStatus) {
			return;
		}
		if (mStreamId < 0) {
			throw new PPVClientException("PPVClient PPVRealPlayStart failed!", 350006);
		}
		setStatus(3);
		startPPVDisplayTimer();
	}
	
	/**
	 * Tears down in reverse of the RTSP start: timer, player, engine, then status 2.
	 */
	public synchronized void stopPlayByRtspClient() {
		stopRtspReconnTimer();
		closePlayer();
		closeRtspConn(mRtspEngineIndex);
		mRtspEngineIndex = -1;
		setStatus(2);
	}
	
	/**
	 * Stops and releases one engine; index -1 or a missing SDK does nothing.
	 */
	protected void closeRtspConn(int rtspEngineIndex) {
		if (mRtspClientSDK != null && -1 != rtspEngineIndex) {
			LogUtil.debugLog(TAG, "RtspClient is stopping..." + rtspEngineIndex);
			mRtspClientSDK.stopRtspProc(rtspEngineIndex);
			mRtspClientSDK.releaseRtspClientEngineer(rtspEngineIndex);
		}
	}
	
	public synchronized void stopPlayByPPVClient() {
		stopPPVDisplayTimer();
		closePlayer();
		closePpvConn();
		setStatus(2);
	}

	/**
	 * Stops the stream and disconnects only while a device id is held, then clears the id so
	 * repeat calls do nothing.
	 */
	private void closePpvConn() {
		if (mPPVClientSDK != null && -1 != mDeviceID) {
			LogUtil.debugLog(TAG, "PPVClient is stopping...");
			mPPVClientSDK.PPVRealPlayStop(mStreamId);
			mPPVClientSDK.PPVDisConnectDevice(mDeviceID);
			mDeviceID = -1;
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.videogo.realplay.RealPlayControl#stopPlay()
	 */
	@Override
	public synchronized void stopPlay() {
		// A failed NET_DVR_StopRealPlay is logged, but the handle is still cleared and the status
		// set to 2.
		closePlayer();
		
		if (mNetSDKHandle != -1 && mNetSDK != null) {
			if (!mNetSDK.NET_DVR_StopRealPlay(mNetSDKHandle)) {
				LogUtil.errorLog(TAG, "NET_DVR_StopRealPlay fail:" + (330000 + mNetSDK.NET_DVR_GetLastError()));
			}
			LogUtil.debugLog(TAG, "NET_DVR_StopRealPlay OK");
			mNetSDKHandle = -1;
		}
		setStatus(2);
	}
	
	/**
	 * Type 6 closes on this thread, where closeCasConn rebinds the session to the helper's
	 * callback; other types close on the large pool with the handle copied first, so the field can
	 * be cleared at once.
	 */
	public synchronized void newDeviceStopPlay() {
		stopCASReconnTimer();
		closePlayer();
		
		if (mRealPlayType != 6) {
			final int handle = mSessionHandle;
			ThreadManager.getLargePool().execute(new CloseCasConnTask(this, handle));
		} else {
			closeCasConn(mSessionHandle);
		}
		mSessionHandle = -1;
		
		setStatus(2);
	}

	/**
	 * Uses the current type; handleRestartCasPlay calls the two-argument form with the type the
	 * session was opened with.
	 */
	final void closeCasConn(int handle) {
		closeCasConn(mRealPlayType, handle);
	}
	
	/**
	 * Type-6 sessions are not destroyed: the play stops and the session goes back to the helper's
	 * callback, and if that stop fails the device's pre-connection is reset and a new pre-play
	 * started. Other types are stopped and destroyed, each failure only logged.
	 */
	private void closeCasConn(int realPlayType, int handle) {
		if (mCASClient != null && handle != -1) {
			LogUtil.infoLog(TAG, "CASClient is stopping...");
			if (realPlayType == 6) {
				if (!mCASClient.stopPlayWithPreConnection(handle, mStreamInfo)) {
					int errcode = 380000 + mCASClient.getLastError();
					LogUtil.errorLog(TAG, "mCASClient stopPlayWithPreConnection fail:" + errcode);
					
					mDeviceInfoEx.resetP2PPreConnect();
					CameraListCtrl.getInstance().startPreRealPlay(mDeviceInfoEx);
				} else {
					if (!mCASClient.setCallback(handle, mPreRealPlayHelper.getCallback(mDeviceInfoEx.getDeviceID()))) {
						int errcode = 380000 + mCASClient.getLastError();
						LogUtil.errorLog(TAG, "mCASClient setCallback fail:" + errcode);
					}
				}
			} else {
				if (!mCASClient.stop(handle)) {
					int errcode = 380000 + mCASClient.getLastError();
					LogUtil.errorLog(TAG, "mCASClient stop fail:" + errcode);
				}
				if (!mCASClient.destroySession(handle)) {
					int errcode = 380000 + mCASClient.getLastError();
					LogUtil.errorLog(TAG, "mCASClient destroySession fail:" + errcode);
				}
			}
			
			LogUtil.debugLog(TAG, "mCASClient stop OK");
		}
	}

	@Override
	public void setSoundOpen(boolean isSoundOpen) {
		this.mIsSoundOpen = isSoundOpen;
	}

	public void setSurfaceNull() {
	}

	public void recoverSurface() {
	}

	/*
	 * (non-Javadoc)
	 * @see com.videogo.realplay.RealPlayControl#openSound()
	 */
	@Override
	public boolean openSound() {
		// Needs an open port; refused while DeviceManager reports a voice talk, and mIsSoundOpen
		// turns true only on success.
		boolean ret = false;

		if (-1 != mPlayPort && null != mPlaySDK) {
			if (mDeviceManager.isVoiceTalking()) {
				LogUtil.debugLog(TAG, mPlayPort + " isVoiceTalking, openSound fail");
			} else if (!mPlaySDK.playSound(mPlayPort)) {
				int errcode = 320000 + mPlaySDK.getLastError(mPlayPort);
				LogUtil.errorLog(TAG, mPlayPort + " playSound fail:" + errcode);
			} else {
				ret = true;
				mIsSoundOpen = true;
			}
		}

		return ret;
	}

	/*
	 * (non-Javadoc)
	 * @see com.videogo.realplay.RealPlayControl#closeSound()
	 */
	@Override
	public boolean closeSound() {
		// mIsSoundOpen turns false only when stopSound succeeds, so after a failed close
		// openPlayer still opens sound on the next port.
		boolean ret = false;

		if (-1 != mPlayPort && null != mPlaySDK) {
			if (!mPlaySDK.stopSound()) {
				int errcode = 320000 + mPlaySDK.getLastError(mPlayPort);
				LogUtil.errorLog(TAG, mPlayPort + " closeSound fail:" + errcode);
			} else {
				ret = true;
				mIsSoundOpen = false;
			}
		}

		return ret;
	}

	
	@Override
	public boolean isHard() {
		return mSwitchToHard;
	}

	/**
	 * Returns false below API 16, after an abort, or when nothing would change. Without an open
	 * port it only stores the wish and returns false. With a port it needs a surface and mDisplay,
	 * switches the decoder and calls play again; a failed replay closes the stream and frees the
	 * port, with mSwitchToHard already at the new value.
	 */
	@Override
	public boolean switchToHard(boolean bToHard) {
		boolean ret = false;
		
		if (Build.VERSION.SDK_INT < 16 || mStopStatus) {
			return ret;
		}
		if(bToHard == mSwitchToHard) {
			return ret;
		}
		if (-1 == mPlayPort || null == mPlaySDK) {
			mSwitchToHard = bToHard;
		} else {
			if (null == mPlaySurface || !mDisplay) {
				return ret;
			}
			
			LogUtil.debugLog(TAG, bToHard ? " switchToHard start" : " switchToSoft start");
			if (bToHard) {
				if (!mPlaySDK.switchToHard(mPlayPort)) {
					int errcode = 320000 + mPlaySDK.getLastError(mPlayPort);
					LogUtil.errorLog(TAG, mPlayPort + " switchToHard fail:" + errcode);
					return ret;
				}
			} else {
				if (!mPlaySDK.switchToSoft(mPlayPort)) {
					int errcode = 320000 + mPlaySDK.getLastError(mPlayPort);
					LogUtil.errorLog(TAG, mPlayPort + " switchToSoft fail:" + errcode);
					return ret;
				}
			}
			LogUtil.debugLog(TAG, bToHard ? " switchToHard success" : " switchToSoft success");
			
			mSwitchToHard = bToHard;
			
			boolean bPlay = true;
			if (!mPlaySDK.play(mPlayPort, mPlaySurface)) {
				LogUtil.debugLog(TAG, "switchToHard play fail port:" + mPlayPort);
				int errcode = 320000 + mPlaySDK.getLastError(mPlayPort);
				mPlaySDK.closeStream(mPlayPort);
				mPlaySDK.freePort(mPlayPort);
				mPlayPort = -1;
				LogUtil.errorLog(TAG, mPlayPort + (bToHard ? " switchToHard play fail:" : " switchToSoft play fail:") + errcode);
				
				bPlay = false;
			}
			ret = bPlay;
		}
		return ret;
	}

	/*
	 * (non-Javadoc)
	 * @see com.videogo.realplay.RealPlayControl#capturePictrue(java.lang.String,
	 * java.lang.String, android.content.res.Resources, int)
	 */
	@Override
	public boolean capturePictrue(String dir, String name, Resources res, int fileType) throws VideoGoException {
		// Takes the frame through getPictrue, so it throws while no port is open.
		Bitmap bitmap = getPictrue();
		return BitmapUtils.saveBitmap(dir, name, bitmap, res, fileType);
	}

	/*
	 * (non-Javadoc)
	 * @see com.videogo.realplay.RealPlayControl#getPictrue()
	 */
	@Override
	public Bitmap getPictrue() throws VideoGoException {
		// Sizes the JPEG buffer as width times height times 3 / 2, e.g. 1920 by 1080 gives
		// 3,110,400 bytes; a failed allocation becomes ErrorCodeException.
		Bitmap ret = null;

		if (-1 == mPlayPort) {
			throw new ErrorCodeException("play port == -1");
		} else {
			Player.MPInteger stWidth = new Player.MPInteger();
			Player.MPInteger stHeight = new Player.MPInteger();
			if (!mPlaySDK.getPictureSize(mPlayPort, stWidth, stHeight)) {
				int errcode = 320000 + mPlaySDK.getLastError(mPlayPort);
				throw new PlaySDKException("play sdk get pic size fail, error code:" + errcode, errcode);
			}

			Player.MPInteger stSize = new Player.MPInteger();
			long realSize = stWidth.value * stHeight.value * 3 / 2;
			if (realSize > Integer.MAX_VALUE) {
				int errcode = 320000 + mPlaySDK.getLastError(mPlayPort);
				throw new PlaySDKException("play sdk get pic size fail, error code:" + errcode, errcode);
			}
			int picSize = (int) realSize;
			byte[] pImageBuf = null;
			try {
				pImageBuf = new byte[picSize];
			} catch (OutOfMemoryError e) {
				throw new ErrorCodeException("OutOfMemoryError ");
			}

			boolean jpeg = mPlaySDK.getJPEG(mPlayPort, pImageBuf, picSize, stSize);
			LogUtil.debugLog("capturePictrue", "bufSize=" + picSize);
			LogUtil.debugLog("capturePictrue", "JPEGSize=" + stSize.value);
			if (!jpeg) {
				int errcode = 320000 + mPlaySDK.getLastError(mPlayPort);
				throw new PlaySDKException("play sdk get jpeg fail, error code:" + errcode, errcode);
			}

			ret = BitmapFactory.decodeByteArray(pImageBuf, 0, picSize);
		}

		return ret;
	}

	/*
	 * (non-Javadoc)
	 * @see com.videogo.realplay.RealPlayControl#startRecord(java.lang.String,
	 * java.lang.String, android.content.res.Resources, int)
	 */
	@Override
	public void startRecord(String recFileName, String capDir, Resources res, int capTotal) throws VideoGoException {
		// Throws 400002 when already recording. A picture is captured first, so a capture error
		// leaves recording off; the converter itself is created later by saveRecord when data
		// arrives.
		if (mIsRecord == 1) {
			throw new ErrorCodeException("is recording", 400002);
		}
		
		capturePictrue(null, capDir, res, capTotal);
		mIsRecord = 1;
		this.mRecordFilePath = recFileName;
	}

	/*
	 * (non-Javadoc)
	 * @see com.videogo.realplay.RealPlayControl#stopRecord()
	 */
	@Override
	public void stopRecord() {
		// releaseStreamConvert blocks for 500 ms when a converter exists.
		if (mIsRecord != 0) {
			mIsRecord = 0;
			releaseStreamConvert();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.videogo.realplay.RealPlayControl#getOSDTime()
	 */
	@Override
	public Calendar getOSDTime() {
		// Returns the last known time, null before the first read, when the player cannot supply
		// one; Player months run from 1 and Calendar months from 0, hence month - 1.
		Calendar rest = mOSDTime;

		if (null != mPlaySDK && mPlayPort >= 0) {
			Player.MPSystemTime stSysTime = new Player.MPSystemTime();
			if (mPlaySDK.getSystemTime(mPlayPort, stSysTime)) {
				if (null == mOSDTime) {
					mOSDTime = Calendar.getInstance();
				}

				mOSDTime.set(stSysTime.year, stSysTime.month - 1, stSysTime.day, stSysTime.hour, stSysTime.min, stSysTime.sec);
				rest = mOSDTime;
			}
		}

		return rest;
	}

	/**
	 * For an encrypted device with a password, the password bytes are the key and its length is
	 * given in bits, e.g. 6 bytes give 48. On failure the port is freed and set to -1 before
	 * throwing.
	 */
	private void setPlayerSecretKey() throws PlaySDKException {
		if (mDeviceInfoEx != null) {
			if (mDeviceInfoEx.getIsEncrypt() == 1) {
				if (mDeviceInfoEx.getPassword() != null) {
					byte[] szKey = mDeviceInfoEx.getPassword().getBytes();
					
					LogUtil.debugLog(TAG, "openPlayer PlaySDK.setSecretKey");
					if (!mPlaySDK.setSecretKey(mPlayPort, 1, szKey,
							8 * szKey.length)) {
						LogUtil.debugLog(TAG, "setSecretKey fail port:" + mPlayPort);
						int errcode = 320000 + mPlaySDK.getLastError(mPlayPort);
						mPlaySDK.freePort(mPlayPort);
						mPlayPort = -1;
						
						LogUtil.warnLog(TAG, "setSecretKey fail");
						throw new PlaySDKException("play sdk setSecretKey fail, error code:" + errcode, errcode);
					}
				}
				
			}
		}
	}
	
	/**
	 * Builds a port for the header in order: key, display callback, stream with a 2 MB buffer,
	 * decode mode, play on the stored surface, then sound. Each failing step frees the port and
	 * sets -1 before throwing, so closePlayer and the next open see a clean state. Returns false
	 * without throwing when a port is already open or no player exists.
	 */
	private boolean openPlayer(byte[] hikHeader, int headerLen) throws PlaySDKException {
		mDisplay = false;
		boolean result = false;
		if (mPlayPort != -1) {
			LogUtil.warnLog(TAG, "mPlayPort is not -1");
		} else if (mPlaySDK == null) {
			LogUtil.warnLog(TAG, "mPlaySDK is NULL");
		} else {
			if (-1 == (mPlayPort = mPlaySDK.getPort())) {
				LogUtil.warnLog(TAG, "getPort fail");
				int errcode = 320000 + mPlaySDK.getLastError(mPlayPort);
				throw new PlaySDKException("play sdk getPort fail, error code:" + errcode, errcode);
			}	
			LogUtil.infoLog(TAG, getDeviceID() + " openPlayer port:" + mPlayPort);
			
			setPlayerSecretKey();
			
			if (!mPlaySDK.setDisplayCB(mPlayPort, mPlayerDisplayCB)) {
				LogUtil.debugLog(TAG, "setDisplayCB fail port:" + mPlayPort);
				int errcode = 320000 + mPlaySDK.getLastError(mPlayPort);
				mPlaySDK.freePort(mPlayPort);
				mPlayPort = -1;
				
				LogUtil.warnLog(TAG, "setDisplayCB fail");
				throw new PlaySDKException("play sdk setDisplayCB fail, error code:" + errcode, errcode);
			}
			
			if (!mPlaySDK.openStream(mPlayPort, hikHeader, headerLen, PLAYBUF_SIZE)) {
				LogUtil.debugLog(TAG, "openStream fail port:" + mPlayPort);
				int errcode = 320000 + mPlaySDK.getLastError(mPlayPort);
				mPlaySDK.freePort(mPlayPort);
				mPlayPort = -1;
				
				LogUtil.warnLog(TAG, "openStream fail");
				throw new PlaySDKException("play sdk openStream fail, error code:" + errcode, errcode);
			}
			
			// Hard decode is requested above API 16 when wanted or while a voice talk runs;
			// mSwitchToHard then holds the real outcome.
			if (Build.VERSION.SDK_INT > 16 && (mSwitchToHard || mDeviceManager.isVoiceTalking())) {
				if (mPlaySDK.setHardDecode(mPlayPort, 1)) {
					LogUtil.debugLog(TAG, "setHardDecode 1 success");
					mSwitchToHard = true;
				} else {
					LogUtil.debugLog(TAG, "setHardDecode 1 fail:" + (mPlaySDK.getLastError(mPlayPort) + 320000));
					mSwitchToHard = false;
				}
			} else {
				mSwitchToHard = false;
			}
			
			
			if (!mPlaySDK.syncToAudio(mPlayPort, 0)) {
				LogUtil.debugLog(TAG, "syncToAudio 0 fail");
			}
			LogUtil.infoLog(TAG, "play port:" + mPlayPort + ", play:" + mPlaySurface);
			if (!mPlaySDK.play(mPlayPort, mPlaySurface)) {
				LogUtil.debugLog(TAG, "play fail port:" + mPlayPort);
				int errcode = 320000 + mPlaySDK.getLastError(mPlayPort);
				mPlaySDK.closeStream(mPlayPort);
				mPlaySDK.freePort(mPlayPort);
				mPlayPort = -1;
				
				LogUtil.warnLog(TAG, "play fail");
				throw new PlaySDKException("play sdk play fail, error code:" + errcode, errcode);
			}
			
			if (mIsSoundOpen) {
				openSound();
			}
			
			result = true;
		}
		
		return result;
	}

	/**
	 * Tears down in reverse of openPlayer: display callback detached, play stopped, hard decode
	 * off, stream closed, port freed. Each failure is only logged, and the port and display flag
	 * are reset even when nothing was open.
	 */
	private void closePlayer() {
		LogUtil.infoLog(TAG, getDeviceID() + " closePlayer port:" + mPlayPort);
		if (mPlayPort != -1 && mPlaySDK != null) {
			if (!mPlaySDK.setDisplayCB(mPlayPort, null)) {
				LogUtil.errorLog(TAG, "closePlayer setDisplayCB fail:" + (mPlaySDK.getLastError(mPlayPort) + 320000));
			}
			
			if (!mPlaySDK.stop(mPlayPort)) {
				LogUtil.errorLog(TAG, "closePlayer stop fail:" + (mPlaySDK.getLastError(mPlayPort) + 320000));
			}
			
			if (Build.VERSION.SDK_INT > 16 && mSwitchToHard) {
				if (!mPlaySDK.setHardDecode(mPlayPort, 0)) {
					LogUtil.errorLog(TAG, "setHardDecode 0 fail");
				}
			}
			
			if (!mPlaySDK.closeStream(mPlayPort)) {
				LogUtil.errorLog(TAG, "closePlayer closeStream fail:" + (mPlaySDK.getLastError(mPlayPort) + 320000));
			}
			
			if (!mPlaySDK.freePort(mPlayPort)) {
				LogUtil.errorLog(TAG, "closePlayer freePort fail:" + (mPlaySDK.getLastError(mPlayPort) + 320000));
			}
		}

		mDisplay = false;
		mPlayPort = -1;
	}

	public boolean isSoundOpen() {
		return mIsSoundOpen;
	}

	/**
	 * Moves a running port to the new surface and stores it for later opens, switchToHard and
	 * setDisplayRegion.
	 */
	@Override
	public void setPlaySurface(SurfaceHolder surface) {
		if (mPlaySDK != null && mPlayPort != -1) {
			mPlaySDK.setVideoWindow(mPlayPort, 0, surface);
		}
		
		mPlaySurface = surface;
	}

	/*
	 * (non-Javadoc)
	 * @see com.videogo.realplay.RealPlayControl#getPlaySurface()
	 */
	@Override
	public SurfaceHolder getPlaySurface() {
		return mPlaySurface;
	}

	@Override
	public long getStreamFlow() {
		return mStreamFlow;
	}

	@Override
	public void resetStreamFlow() {
		mStreamFlow = 0;
	}

	protected void setStatus(int status) {
		mStatus = status;
	}
	
	public int getStatus() {
		return mStatus;
	}

	/**
	 * Replaces any previous timer; PPVDisplayTask runs at once and then every second.
	 */
	private void startPPVDisplayTimer() {
		stopPPVDisplayTimer();

		mPPVDisplayTimer = new Timer();
		mPPVDisplayTimerTask = new PPVDisplayTask(this);
		
		try {
			mPPVDisplayTimer.schedule(mPPVDisplayTimerTask, 0, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Falls back from PPV to the stream client or RTSP start, then closes the PPV connection
	 * whether or not that start threw; a thrown error goes out as message 103.
	 */
	final synchronized void handleRestartPpvPlay() {
		LogUtil.infoLog(TAG, "handleRestartPpvPlay mReconnCount:" + mReconnCount + ", mDisplayCount:" + mDisplayCount);
		stopPPVDisplayTimer();
		setStartTime();
		try {
			startStreamClientPlay();
		} catch (VideoGoException e) {
			e.printStackTrace();

			mRealPlayReportInfo.markDataTime();
			sendMessage(103, e.getErrorCode(), e.getRetryCount());
		}
		closePpvConn();
	}
	
	final void stopPPVDisplayTimer() {
		LogUtil.debugLog(TAG, "stopPPVDisplayTimer");
		if (mPPVDisplayTimer != null) {
			mPPVDisplayTimer.cancel();
			mPPVDisplayTimer = null;
		}

		if (mPPVDisplayTimerTask != null) {
			mPPVDisplayTimerTask.cancel();
			mPPVDisplayTimerTask = null;
		}

		mReconnCount = 0;
		mDisplayCount = 0;
	}

	/**
	 * Creates a converter from the header with mode argument 5, sets the device password as key
	 * for an encrypted device, and starts writing to mRecordFilePath. Any failure releases the
	 * handle and resets it to -1 before throwing with a 250000-offset code. A missing header or an
	 * existing handle only logs.
	 */
	private void createStreamConvert(byte[] hikHeader, int headerLen) throws StreamConvertException {
		if (null != hikHeader && headerLen != 0 && mTransHandle == -1) {
			LogUtil.debugLog(TAG, "createStreamConvert:" + new String(hikHeader));
			mTransHandle = mStreamConvert.Create(hikHeader, headerLen, 5);
			if (-1 == mTransHandle) {
				LogUtil.debugLog(TAG, "StreamConvert Create failed!");
				int errcode = mStreamConvert.getLastError() + 250000;
				throw new StreamConvertException("StreamConvert Create failed", errcode);
			}
			
			if (mDeviceInfoEx != null) {
				if (mDeviceInfoEx.getIsEncrypt() == 1) {
					if (mDeviceInfoEx.getPassword() != null) {
						byte[] szKey = mDeviceInfoEx.getPassword().getBytes();
						if (!mStreamConvert.SetEncryptKey(mTransHandle, 1, szKey, szKey.length*8)) {
							if (!mStreamConvert.Release(mTransHandle)) {
								LogUtil.debugLog(TAG, "StreamConvert Release fail");
							}
							mTransHandle = -1;
							
							int errcode = mStreamConvert.getLastError() + 250000;
							throw new StreamConvertException("StreamConvert SetSecretKey failed", errcode);
						}
					}
				}
			}
			
			if (!mStreamConvert.Start(mTransHandle, null, mRecordFilePath)) {
				if (!mStreamConvert.Release(mTransHandle)) {
					LogUtil.debugLog(TAG, "StreamConvert Release fail");
				}
				mTransHandle = -1;

				LogUtil.debugLog(TAG, "StreamConvert start failed");
				int errcode = mStreamConvert.getLastError() + 250000;
				throw new StreamConvertException("StreamConvert start failed", errcode);
			}
		} else {
			LogUtil.debugLog(TAG, "createStreamConvert, hikHeader is null or headerLen is " + headerLen);
		}
	}

	/**
	 * Returns true when no converter exists; a failed input is logged and reported as false.
	 */
	private boolean inputRecordData(byte[] bufArray, int iArrSize) {
		boolean ret = true;

		if (mTransHandle >= 0) {
			LogUtil.debugLog(TAG, "inputRecordData dataLen:" + iArrSize);
			if (!mStreamConvert.InputData(mTransHandle, 0, bufArray, iArrSize)) {
				LogUtil.debugLog(TAG, "StreamConvert InputData failed, error code:" + (250000 + mStreamConvert.getLastError()));
				ret = false;
			}
		}

		return ret;
	}

	/**
	 * Records only once a header of at least 14 bytes is cached and recording is on. The converter
	 * is created on the first data with a copy of the header, and converter errors reach the
	 * handler as message 108 with the error code.
	 */
	final void saveRecord(byte[] buf, int iDataSize) {
		if (mStopStatus) {
			return;
		}
		

		if (null != mHikHeader && mHeaderLen >= 14 && mIsRecord == 1) {
			try {
				LogUtil.debugLog(TAG, "saveRecord");
				if (mTransHandle == -1) {
					createStreamConvert(Utils.copyBytes(mHikHeader, mHeaderLen), mHeaderLen);
				}
				
				if (mTransHandle != -1) {
					inputRecordData(buf, iDataSize);
				}
			} catch (StreamConvertException vgex) {
				sendMessage(108, vgex.getErrorCode(), 0);
			}
			
		}
	}

	/**
	 * Stop, a 500 ms pause, then Release; the handle is cleared even when either call fails.
	 */
	private void releaseStreamConvert() {
		if (mTransHandle >= 0) {
			if (!mStreamConvert.Stop(mTransHandle)) {
				LogUtil.debugLog(TAG, "StreamConvert Stop fail");
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			if (!mStreamConvert.Release(mTransHandle)) {
				LogUtil.debugLog(TAG, "StreamConvert Release fail");
			}
			
			mTransHandle = -1;
		}
	}
	
	/**
	 * Restart after an RTSP or stream-client failure. The timer stops and final stream timings are
	 * read before the ids are copied and cleared. A device that recorded type 6 takes over;
	 * otherwise up to three retries, type 5 staying on the stream client and every other type
	 * moving to RTSP.
	 */
	final synchronized void handleRestartRtspPlay(int errcode) {
		LogUtil.infoLog(TAG, "handleRestartRtspPlay errorCode:" + errcode + ", mReconnCount:" + mReconnCount + ", mRetryCount:" + mRetryCount + ", mDisplayCount:" + mDisplayCount);
		stopRtspReconnTimer();
		queryRealStreamInfo(errcode);
		
		if (mRealPlayInfo != null) {
			mRealPlayInfo.decodeState = errcode;
		}
		setReportErrorCode(errcode);
		
		long streamClientHandle = mStreamClientHandle;
		int streamSsnId = mStreamSsnId;
		mStreamSsnId = -1;
		mStreamClientHandle = 0;
		
		int rtspEngineIndex = mRtspEngineIndex;
		mRtspEngineIndex = -1;
		try {
			if (mDeviceInfoEx != null && mDeviceInfoEx.getRealPlayType() == 6) { // 播放过预打洞，就用预打洞
				setRealPlayType(6);
				newDeviceStartPlay();
			} else if (mRetryCount >= REAL_PLAY_RETRY_COUNT) {
				LogUtil.debugLog(TAG, "handleRestartRtspPlay play fail:" + mRetryCount);
				mRealPlayReportInfo.markDataTime();
				sendMessage(103, errcode, mRetryCount);
			} else {
				mRetryCount++;
				// For 340491 and 245491 the old connections close and 500 ms pass before
				// restarting; for other errors they close only after the restart attempt.
				if (errcode == 340491 || errcode == 245491) {
					closeRtspConn(rtspEngineIndex);
					closeStreamConn(streamClientHandle, streamSsnId);
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (mRealPlayType == 5) {
					setRealPlayType(5);
					startPlayByStreamClient();
				} else {
					setRealPlayType(3);
					startPlayByRtspClient();
				}
			}
		} catch (VideoGoException ex) {
			ex.printStackTrace();
			mRealPlayReportInfo.markDataTime();
			sendMessage(103, ex.getErrorCode(), ex.getRetryCount());
		}
		
		if (errcode != 340491 && errcode != 245491) {
			closeRtspConn(rtspEngineIndex);
			closeStreamConn(streamClientHandle, streamSsnId);
		}
	}

	/**
	 * Zooms by mapping the view rectangles onto the picture. scale is original width over current
	 * width, and the destination offset is the rectangles' left and top gap in picture units.
	 * Example: original width 1000 at left 0, current width 2000 at left -500, picture 1920 wide,
	 * gives scale 0.5, realWidth 960, left offset 480, so dst spans 480 to 1440.
	 */
	@Override
	public void setDisplayRegion(boolean isFullScreen, CustomRect originalRect, CustomRect currentRect) throws VideoGoException {
		if (-1 == mPlayPort) {
			throw new ErrorCodeException("play port == -1");
		} else if (mStatus == 0 || 1 == mStatus) {
			throw new ErrorCodeException("mStatus = " + mStatus);
		} else {
			// Outside full screen a null region is set first, before the rectangles and decode
			// mode are checked; hard decode is refused with 400037.
			if (!isFullScreen && !mPlaySDK.setDisplayRegion(mPlayPort, 0, null, mPlaySurface, 1)) {
				int errcode = 320000 + mPlaySDK.getLastError(mPlayPort);
				throw new PlaySDKException("play sdk get jpeg fail, error code:" + errcode, errcode);
			}
			if (originalRect == null || currentRect == null) {
				throw new ErrorCodeException("original/current is null");
			}
			if (isHard()) {
				throw new ErrorCodeException("player hard limit", 400037);
			}
			
			Player.MPInteger stWidth = new Player.MPInteger();
			Player.MPInteger stHeight = new Player.MPInteger();
			if (!mPlaySDK.getPictureSize(mPlayPort, stWidth, stHeight)) {
				int errcode = 320000 + mPlaySDK.getLastError(mPlayPort);
				throw new PlaySDKException("play sdk get jpeg fail, error code:" + errcode, errcode);
			}
			
			float scale  = (float) (originalRect.getWidth()*1.0/currentRect.getWidth());
			float realWidth = stWidth.value*scale;
			float realHeight = scale*stHeight.value;
			
			float displayWidth = (float) (stWidth.value*Math.abs(currentRect.getLeft()-originalRect.getLeft())*1.0/currentRect.getWidth());
			float displayHeight = (float) (stHeight.value*Math.abs(currentRect.getTop()-originalRect.getTop())*1.0/currentRect.getHeight());
			
			Player.MPRect srcRect = new Player.MPRect();
			srcRect.left = 0;
			srcRect.top = 0;
			srcRect.right = stWidth.value;
			srcRect.bottom = stHeight.value;
			
			Player.MPRect dstRect = new Player.MPRect();
			dstRect.left = (int) displayWidth;
			dstRect.top = (int) displayHeight;
			dstRect.right = (int) (displayWidth+realWidth);
			dstRect.bottom = (int) (realHeight+displayHeight);

			CustomRect.clipRect(srcRect, dstRect);
			
			if (!mPlaySDK.setDisplayRegion(mPlayPort, 0, dstRect, mPlaySurface, 1)) {
				int errcode = 320000 + mPlaySDK.getLastError(mPlayPort);
				throw new PlaySDKException("play sdk get jpeg fail, error code:" + errcode, errcode);
			}
		}
	}

	@Override
	public void setHandler(Handler handler) {
		mHandler = handler;
	}
	
	/**
	 * Without a handler the message is only logged and dropped.
	 */
	protected void sendMessage(int what, int arg1, int arg2) {
    	if (mHandler == null) {
    		LogUtil.errorLog(TAG, "sendMessage mHandler is null:" + what);
    		return;
    	}
    	
		Message msg = mHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		if (mHandler != null) {
			mHandler.sendMessage(msg);
		}
    }
	
	/**
	 * Fills the stream record from seven count-time slots of a live stream-client session, so
	 * callers run it before closing. A positive slot 3 marks proxy use (via 9); the step slots are
	 * then 2 and 3, otherwise 4 and 5. Each field is written only while still 0.
	 */
	final void queryRealStreamInfo(int errcode) {
		if (mStreamClientSDK != null && mStreamClientHandle != 0 && mStreamSsnId >= 0
				&& mRealPlayInfo != null && mRealPlayInfo instanceof RealPlayStreamInfo) {
			RealPlayStreamInfo realPlayStreamInfo = (RealPlayStreamInfo)mRealPlayInfo;
			String streamRedirectUrl = null;
			long[] timeitems = new long[7];
			mStreamClientSDK.queryStreamClnCountTime(mStreamClientHandle, mStreamSsnId, timeitems);
			if (timeitems[3] > 0) { // 启用代理 
				realPlayStreamInfo.setVia(9);
				// Policy choice, checked in order: proxy-empty flag gives 84, empty peer token 81,
				// isOtherDevice 83, unencrypted device 82, else 90. Example: an unencrypted device
				// with a peer token that is not isOtherDevice gets 82.
				if (realPlayStreamInfo.gvpVersion == 1 && realPlayStreamInfo.netProtocol == 0) {
					int reconnectPeriod;
					if (mIsStreamProxyEmpty) {
						reconnectPeriod = 84;
					} else if (TextUtils.isEmpty(mStreamPeerToken)) {
						reconnectPeriod = 81;
					} else if (mCameraInfoEx.isOtherDevice()) {
						reconnectPeriod = 83;
					} else if (mDeviceInfoEx.getIsEncrypt() == 0) {
						reconnectPeriod = 82;
					} else {
						reconnectPeriod = 90;
					}
					realPlayStreamInfo.setReconnectPolicy(reconnectPeriod);
				}
				 
				// Asks for server info with 1 in proxy mode and 2 otherwise; the result is split
				// at ':' into IP and port.
				streamRedirectUrl = mStreamClientSDK.queryRealStreamSrvInfo(mStreamClientHandle, mStreamSsnId, 1);
			} else {
				streamRedirectUrl = mStreamClientSDK.queryRealStreamSrvInfo(mStreamClientHandle, mStreamSsnId, 2);
			}
			LogUtil.debugLog(TAG, "StreamClient streamRedirectUrl:" + streamRedirectUrl);
			if (!TextUtils.isEmpty(streamRedirectUrl)) {
				String[] temp = streamRedirectUrl.split(":");
				if (temp.length >= 2) {
					realPlayStreamInfo.vtduIp = temp[0];
					try {
						realPlayStreamInfo.vtduPort = Integer.parseInt(temp[1]);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				
				// A port still 0, unparsed or reported as 0, clears the IP and stores errcode as
				// the fourth result.
				if (realPlayStreamInfo.vtduPort == 0) {
					realPlayStreamInfo.vtduIp = null;
					realPlayStreamInfo.resultFour = errcode;
				}
			} 
			
			if (realPlayStreamInfo.connectTime == 0) {
				realPlayStreamInfo.connectTime = timeitems[0];
				// Example: slots 120, 0, 0, 0, 0, 0, 0 with errcode 245404 give connectTime 120
				// with result 0, while firstFrameTime stays 0 with result 245404 because slots 1
				// to 6 are all 0.
				realPlayStreamInfo.resultTwo = getStreamResult(timeitems, 0, 6) ? 0 : errcode;
			}
			
			if (realPlayStreamInfo.firstFrameTime == 0) {
				realPlayStreamInfo.firstFrameTime = timeitems[1];
				realPlayStreamInfo.resultThree = getStreamResult(timeitems, 1, 6) ? 0 : errcode;
				realPlayStreamInfo.playTime.setStep1Time(timeitems[1]);
			}
			
			if (realPlayStreamInfo.playTime2 == 0) {
				int pos = realPlayStreamInfo.getVia() == 9 ? 2 : 4;
				realPlayStreamInfo.playTime2 = timeitems[pos];
				realPlayStreamInfo.resultFour = getStreamResult(timeitems, pos, 6) ? 0 : errcode;
				realPlayStreamInfo.playTime.setStep2Time(timeitems[pos]);
			}
			
			if (realPlayStreamInfo.closeTime == 0) {
				int pos = realPlayStreamInfo.getVia() == 9 ? 3 : 5;
				realPlayStreamInfo.closeTime = timeitems[pos];
				realPlayStreamInfo.resultFive = getStreamResult(timeitems, pos, 6) ? 0 : errcode;
				realPlayStreamInfo.playTime.setStep3Time(timeitems[pos]);
			}
			realPlayStreamInfo.startTime = mVideoGoNetSDK.getRequestTime();
			mIsStreamProxyEmpty = false;
		}
	}

	/**
	 * True as soon as any slot from begin to end inclusive is positive.
	 */
	private boolean getStreamResult(long[] timeitems, int begin, int end) {
		for (int i=begin; i<=end; i++) {
			if (timeitems[i] > 0) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Log label: one label for each of types 1 to 6, the type-5 label with a proxy note when the
	 * report via is 9, and an unknown label otherwise, each with the preview prefix.
	 */
	public String getPlayType() {
		String type = "未知";
		switch(this.getRealPlayType()) {
			case 1:
				type = "内网直连";
				break;
				
			case 2:
				type = "普通P2P";
				break;
				
			case 3:
				type = "RTSP转发";
				break;
				
			case 4:
				type = "外网直连";
				break;
				
			case 5:
				if (mRealPlayReportInfo.getVia() == 9) {
					type = "私有流媒体（代理）";
				}else {
					type = "私有流媒体";
				}
				break;
			
			case 6:
				type = "预打洞P2P";
				break;
				
			default:
				break;
		}
		return "预览->" + type;
	}
	
	/**
	 * Writes the code to the report and, when one exists, to the current attempt record.
	 */
	@Override
	public void setReportErrorCode(int errorCode) {
		mRealPlayReportInfo.setResult(errorCode);
		if (mRealPlayInfo != null) {
			mRealPlayInfo.setResult(errorCode);
		}
	}
}
