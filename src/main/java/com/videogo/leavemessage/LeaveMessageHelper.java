/*
 * Runs leave-message work (upload, download, list, read, save, delete, voice and video playback,
 * local saving and voice recording) from one shared instance. Each public request builds an
 * ExecuteItem holding the message item and the caller's Handler. Upload, download and the play
 * requests first register it in mExecuteItemMap under the message ID, so a second request for the
 * same ID gets MSG_MESSAGE_EXECUTING. The work then runs as a task on the IO thread pool, and
 * results reach the Handler as MSG_* codes through sendMessage. Playback drives the Player in a
 * fixed order (port, key, stream, display callback, play), and closePlayer and closeStreamConvert
 * undo that setup. Recording is a small state machine: start sets RECORD_START and launches
 * RecordVoiceThread, stop or cancel only change mRecordStatus, and the thread polls that value,
 * finishes the file, reports and returns to RECORD_EXIT.
 */
package com.videogo.leavemessage;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.SurfaceHolder;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.CASClientCallback;
import com.hik.CASClient.ST_CLOUDREPLAY_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.streamconvert.StreamConvert;
import com.hikvision.audio.AudioCodecParam;
import com.hikvision.audio.AudioEngine;
import com.hikvision.audio.AudioEngineCallBack;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.PlaySDKException;
import com.videogo.main.VideoGoApp;
import com.videogo.restful.ApiClient;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;
import com.videogo.util.ByteUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.SDCardUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * 留言API接口
 */
public class LeaveMessageHelper {
    private static final String TAG = "LeaveMessageHelper";

    /**
     * Created lazily by getInstance under the class lock; only the Application passed on the first
     * call is ever used.
     */
    private static LeaveMessageHelper mLeaveMessageHelper = null;
    // CAS服务器接口相关
    CASClient mCASClient = null;

    /**
     * Application context taken in the constructor; RecordVoiceThread uses its files directory as
     * the target folder when external storage is not mounted.
     */
    Context mContext = null;
    /**
     * Built in the constructor around this helper, so it can reach the helper's shared state.
     */
    CASClientCallback mCASClientCallback = null;
    /**
     * Operations in flight, keyed by message ID. stopPlayLeave and the query methods take a
     * parameter named deviceID and look it up as this key. Every access here synchronizes on the
     * map itself. Upload, download and the four play requests insert only when the key is absent,
     * so at most one of them runs per ID at a time. Read, save and delete requests never enter the
     * map.
     */
    public Map<String, ExecuteItem> mExecuteItemMap = null;
    // 线程池
    private ThreadManager.ManagedThreadPool mExecutorService;

    // 信令服务器接口相关
    ApiClient mVideoGoNetSDK = null;

    // 数据转化接口相关
    StreamConvert mStreamConvert = null;
    /**
     * Root folder; the LeaveMessage and LeaveVoice subfolders used for saved streams and
     * recordings are built under it.
     */
    String mSDcardPicturePath = "";

    // 留言列表GET接口相关
    Thread mGetListThread = null;
    /**
     * getLeaveMessageListBySerial treats a non-null value as a list request in progress and
     * answers MSG_GET_LIST_FAIL, carrying the index, instead of starting another.
     */
    Handler mGetListHandler = null;
    /**
     * Singleton manager fetched once in the constructor.
     */
    LeaveMessageManager mLeaveMessageManager = null;

    // 播放接口相关
    Player mPlaySDK = null;
    /**
     * Registered on each opened port by openPlayerStream, between openStream and play.
     */
    private PlayerCallBack.PlayerDisplayCB mPlayerDisplayCB = null;
    /**
     * Built in the constructor with a back-reference to this helper.
     */
    PlayerCallBack.PlayerPlayEndCB mPlayerPlayEndCB = null;

    // 清理文件夹相关
    Thread mClearFolderThread = null;

    // 播放声音接口相关
    AudioCodecParam mAudioCodecParam = null;
    /**
     * Playback and error callbacks for audio, built in the constructor around this helper.
     */
    AudioEngineCallBack.PlayDataCallBack mPlayDataCallBack = null;
    AudioEngineCallBack.ErrorInfoCallBack mErrorInfoCallBack = null;
    /**
     * Registered on mAudioEngine by RecordVoiceThread just before startRecord, with type arguments
     * 2 and 3 for the record and capture callbacks.
     */
    private AudioEngineCallBack.RecordDataCallBack mRecordDataCallBack = null;
    private AudioEngineCallBack.CaptureDataCallBack mCaptureDataCallBack = null;
    /**
     * Single engine reused for every recording; RecordVoiceThread opens it at the start and closes
     * it on each exit path after open.
     */
    private AudioEngine mAudioEngine = null;

    // 录音相关
    boolean mReportRecordProgress = false;
    /**
     * Holds one of the RECORD_* values. RECORD_EXIT means idle, and it is the only state in which
     * startRecordLeaveVoice accepts a new recording. Caller threads write it and RecordVoiceThread
     * polls it.
     */
    int mRecordStatus = RECORD_EXIT;
    /**
     * Reset to 0 by RecordVoiceThread once recording starts. After the loop it is divided by 32000
     * to give whole seconds, so 95000 gives a duration of 2 and anything below 32000 counts as too
     * short.
     */
    int mRecordedBufferLen = 0;
    /**
     * Opened by RecordVoiceThread on the temporary recording file and closed and nulled by it.
     * startRecordLeaveVoice also closes any stream left over before a new run.
     */
    FileOutputStream mOutVoicemailFile = null;
    /**
     * Non-null while a recording thread exists. Every exit path of RecordVoiceThread sets it back
     * to null, which with RECORD_EXIT allows the next start.
     */
    private RecordVoiceThread mRecordLeaveVoiceThread = null;
    Handler mRecordHandler = null;
    /**
     * Serial and name are copied from this into the item built for a finished recording.
     */
    private DeviceInfoEx mDeviceInfoEx = null;// 设备信息
    /**
     * Two-slot store of recent volume levels (0 to 100). setVoiceData writes it at mVoiceIndex and
     * getVolumeHeight averages its first mVoiceIndex slots.
     */
    private final int[] mVoiceValue = new int[VOICE_MAX_NUM];
    private int mVoiceIndex = 0;

    // CAS callback message code
    public static final int MSG_UPLOAD_FAIL = 200;
    public static final int MSG_UPLOADING = 201;
    public static final int MSG_UPLOAD_SUCCESS = 202;
    public static final int MSG_DOWNLOAD_FAIL = 203;
    public static final int MSG_DOWNLOADING = 204;
    public static final int MSG_DOWNLOAD_SUCCESS = 205;
    public static final int MSG_GET_LIST_FAIL = 206;
    public static final int MSG_GET_LIST_SUCCESS = 207;
    public static final int MSG_SET_READ_FAIL = 208;
    public static final int MSG_SET_READ_SUCCESS = 209;
    public static final int MSG_SAVE_MESSAGE_FAIL = 210;
    public static final int MSG_SAVE_MESSAGE_SUCCESS = 211;
    public static final int MSG_DELETE_MESSAGE_FAIL = 212;
    public static final int MSG_DELETE_MESSAGE_SUCCESS = 213;

    // start play local leave message callback message code
    public static final int MSG_PLAY_FILE_NOT_EXIST = 214;
    public static final int MSG_PLAY_FILE_OPEN_FAIL = 215;
    public static final int MSG_PLAY_FILE_READ_FAIL = 216;
    public static final int MSG_PLAY_FILE_DONE = 217;
    public static final int MSG_PLAY_FILE_START = 218;
    public static final int MSG_UNMOUNTED_FAIL = 219;
    public static final int MSG_NO_NETWORK_FAIL = 220;
    public static final int MSG_OPEN_PLAYER_FAIL = 221;
    public static final int MSG_PLAY_OPEN_STREAM_FAIL = 222;
    public static final int MSG_PLAY_STREAM_START = 223;
    public static final int MSG_PLAY_STREAM_DONE = 224;
    public static final int MSG_GET_MESSAGE_INFO_FAIL = 225;
    /**
     * Sent, with the item as obj, when a request's message ID is already in mExecuteItemMap; the
     * new request is then dropped.
     */
    public static final int MSG_MESSAGE_EXECUTING = 226;
    public static final int MSG_PLAY_PAUSE_SUCCESS = 227;
    public static final int MSG_PLAY_PAUSE_FAIL = 228;
    public static final int MSG_PLAY_RESUME_SUCCESS = 229;
    public static final int MSG_PLAY_RESUME_FAIL = 230;
    public static final int MSG_PLAY_UPDATE_VOLUME = 231;
    public static final int MSG_GET_LIST_NO_DATA = 232;
    public static final int MSG_GET_MESSAGE_INFO_SUCCESS = 233;
    public static final int MSG_ENCRYPT_PASSWORD_ERROR = 234;
    /**
     * RecordVoiceThread sends TIME_TOO_SHORT, FILE_CREATE_FAIL, VOICE_DONE and START_FAIL of this
     * group to mRecordHandler.
     */
    public static final int MSG_RECORD_TIME_TOO_SHORT = 235;
    public static final int MSG_RECORD_FILE_CREATE_FAIL = 236;
    public static final int MSG_RECORD_FILE_WRITE_FAIL = 237;
    public static final int MSG_RECORD_VOICE_DONE = 238;
    public static final int MSG_RECORD_START_FAIL = 239;
    public static final int MSG_RECORD_UPDATE_PROGRESS = 240;
    public static final int MSG_RECORD_UPDATE_REMAIN = 241;
    public static final int MSG_PLAY_STREAM_DISPLAY = 242;

    /**
     * Recording states held in mRecordStatus: START while capturing, STOP and CANCEL as requests
     * to end, EXIT when idle. ERROR is not set anywhere in this class.
     */
    public static final int RECORD_STOP = 0;
    public static final int RECORD_START = 1;
    public static final int RECORD_CANCEL = 2;
    public static final int RECORD_ERROR= 3;
    public static final int RECORD_EXIT = 4;

    /**
     * Buffer size passed to Player.openStream: 2 * 1024 * 1024 = 2097152 bytes.
     */
    private static final int PLAYBUF_SIZE = 2*1024*1024;// 初始化播放缓冲
    /**
     * Pattern given to android.text.format.DateFormat to stamp the create time of a finished
     * recording.
     */
    public static final String DAY_FORMAT = "yyyy-MM-dd kk:mm:ss";

    /**
     * Limit for the total size of the files directly inside the folder checked by
     * hasEnoughFreeSpaceOnSd: 31457280 bytes; above it the oldest files are deleted.
     */
    private static final int MAX_CACHE_SIZE = 30 * 1024 * 1024;// 查看本地文件的缓存上限
    /**
     * Free-space floor of 10485760 bytes. Less free space triggers the same cleanup, and after
     * cleanup more than this must be free for hasEnoughFreeSpaceOnSd to return true.
     */
    private static final int SD_FREE_SPACE_CACHE_SIZE = 10 * 1024
            * 1024;// SD卡预留空间上限
    /**
     * Size of the volume window, so getVolumeHeight averages at most the two latest levels.
     */
    public static final int VOICE_MAX_NUM = 2;
    public static final int LEAVE_VOICE_MAX_DURATION = 20;// 留言语音最长播放时间
    public static final int LEAVE_VOICE_REMAIN_DYRATION = 5;// 留言语音剩余播放时间

    /**
     * State of one request. playerPort, casPlaybackHandle and streamConvertHandle use -1 for no
     * resource held. surfaceHolder must be set through setPlaySurface before openPlayerStream can
     * succeed. Fields that a request method does not set keep Java defaults: false, 0 or null.
     */
    static final class ExecuteItem {
        public boolean spareFlag;
        public int spareCounter;
        public LeaveMessageItem leaveMessageItem;
        public Handler handler;
        /**
         * Matched by getExecuteItemByHandle; checked for -1 by pausePlay and resumePlyer before
         * calling the CAS client.
         */
        public int casPlaybackHandle;
        /**
         * Set by openPlayerStream from Player.getPort. closePlayer frees the port but leaves this
         * value as it was.
         */
        public int playerPort;
        public SurfaceHolder surfaceHolder;
        /**
         * When non-null, its bytes (platform default charset) become the key for both the player
         * and the stream converter, with length given in bits: an 8-character ASCII code gives 64.
         */
        public String secretKey;
        /**
         * Set to false by the download requests and not read in this class.
         */
        public boolean needsDownload;
        public boolean isVideoPlay;
        /**
         * -1 until openStreamConvert creates a converter; closeStreamConvert and the failure paths
         * of openStreamConvert put it back to -1.
         */
        public int streamConvertHandle;
        public AudioEngine audioEngine;
        public FileOutputStream outputFile;
        /**
         * Set to false by disableAllLeaveMessage, stopPlayLeave and stopAllPlayLeave to ask the
         * item's work to end; no method here sets it to true.
         */
        public boolean isRunning;
    }

    /**
     * @fun 构造函数，完成对象初始化及监听绑定
     * @param application
     */
    private LeaveMessageHelper(Application application) {
        // Keeps the application context, not the Application object passed in, for the lifetime of
        // the singleton.
        mContext = application.getApplicationContext();
        mSDcardPicturePath = AppConfig.getInstance().getPicturePath();

        // Shares the app-wide CAS client and API client rather than creating its own.
        mCASClient = VideoGoApp.getInstance().getCASClient();
        mVideoGoNetSDK = ApiClient.getInstance();

        mStreamConvert = StreamConvert.getInstance();

        mExecuteItemMap = new HashMap<String, ExecuteItem>();

        // Recording parameters shared by every recording: 16000 Hz, one channel, bit width 2, bit
        // rate 32000, volume 100. RecordVoiceThread hands them to the engine with
        // setAudioParam(mAudioCodecParam, 1).
        mAudioCodecParam = new AudioCodecParam();
        mAudioCodecParam.nCodecType = 6;
        mAudioCodecParam.nBitWidth = 2;
        mAudioCodecParam.nSampleRate = 16000;
        mAudioCodecParam.nChannel = 1;
        mAudioCodecParam.nBitRate = 32000;
        mAudioCodecParam.nVolume = 100;

        // Each callback object gets this helper so it can reach the shared map and fields.
        mCASClientCallback = new CasCallbackHandler(this);

        // All per-message tasks go to this pool; list paging by serial also uses it, while
        // getLeaveMessageList and clearFolder start their own threads.
        mExecutorService = ThreadManager.getIoPool();

        mLeaveMessageManager = LeaveMessageManager.getInstance();

        // 获取播放SDK实例
        mPlaySDK = VideoGoApp.getInstance().getPlaySDK();
        // Player callbacks are created once and reused for every opened port.
        mPlayerDisplayCB = new PlayerDisplayCallback(this);
        mPlayerPlayEndCB = new PlayerPlayEndCallback(this);

        // 播放回调监听
        mPlayDataCallBack = new AudioPlayDataCallback(this);
        mErrorInfoCallBack = new AudioErrorInfoCallback(this);

        // One engine object made up front; each recording opens and closes it again rather than
        // creating a new one.
        mAudioEngine = new AudioEngine(2);
        mRecordDataCallBack = new AudioRecordDataCallback(this);
        mCaptureDataCallBack = new AudioCaptureDataCallback(this);
    }

    /**
     * @fun 单例方法
     * @param application
     * @return
     */
    public synchronized static LeaveMessageHelper getInstance(Application application) {
        // The method is synchronized on the class, so two first calls cannot both construct an
        // instance.
        if (mLeaveMessageHelper == null) {
            mLeaveMessageHelper = new LeaveMessageHelper(application);
        }
        return mLeaveMessageHelper;
    }

    /**
     * @fun 上传留言功能接口，handler监听上传回调
     * @param leaveMessageItem
     * @param handler
     */
    public void uploadLeaveMessage(LeaveMessageItem leaveMessageItem,
                                   Handler handler) {
        // Ports and handles start at -1 so the lookups and close methods treat the item as holding
        // nothing yet.
        ExecuteItem cpItem = new ExecuteItem();
        cpItem.leaveMessageItem = leaveMessageItem;
        cpItem.handler = handler;
        cpItem.playerPort = -1;
        cpItem.casPlaybackHandle = -1;
        cpItem.audioEngine = null;

        String key = leaveMessageItem.getMessageId();

        // The check and the insert sit under one lock, so two calls with the same ID cannot both
        // get past it; the later one is told MSG_MESSAGE_EXECUTING and returns without submitting.
        synchronized (mExecuteItemMap) {
            if (mExecuteItemMap.containsKey(key)) {
                LogUtil.infoLog(TAG, "uploadLeaveMessage: alreadly has " + key);
                sendMessage(cpItem.handler, MSG_MESSAGE_EXECUTING, 0,
                        cpItem.leaveMessageItem);
                return;
            } else {
                mExecuteItemMap.put(key, cpItem);
            }
        }
        // The task gets only the key, not the item, so it must find the item in mExecuteItemMap;
        // if disableAllLeaveMessage clears the map first, the lookup finds nothing.
        LeaveMessageUploadTask leaveUploadTask = new LeaveMessageUploadTask(this,key);
        // The Future is only logged, so there is no handle here to cancel the task.
        LogUtil.infoLog(TAG,"executorService.submit ret:" + mExecutorService.submit(leaveUploadTask));
    }

    /**
     * @fun 组装callback回调内容
     * @param leaveMessageItem
     * @return
     */
    final ST_CLOUDREPLAY_INFO createCloudReplayInfo(
            LeaveMessageItem leaveMessageItem) {
        // Builds the cloud replay request for one message. Only file ID, camera ID, client
        // session, front type 2, stream type 0 and file type are filled; the other string fields
        // are set to empty.
        ST_CLOUDREPLAY_INFO cloudReplay = new ST_CLOUDREPLAY_INFO();
        cloudReplay.szAuthorization = "";
        cloudReplay.szFileID = leaveMessageItem.getMessageId();
        cloudReplay.szOffsetTime = "";
        cloudReplay.iFrontType = 2;
        cloudReplay.szBeginTime = "";
        cloudReplay.szEndTime = "";
        cloudReplay.szCamera = leaveMessageItem.getCameraId();
        // The session value is a fixed prefix followed by the current session ID of ApiClient,
        // read at the time of each call.
        cloudReplay.szClientSession = "hik$shipin7#1#USK#"
                + mVideoGoNetSDK.getSessionId();
        // Message type 1 maps to file type 5 and every other type to 4.
        if (leaveMessageItem.getMessageType() == 1) {
            cloudReplay.iFileType = 5;
        } else {
            cloudReplay.iFileType = 4;
        }
        cloudReplay.iStreamType = 0;
        cloudReplay.szTicketToken = "";
        return cloudReplay;
    }

    /**
     * @fun 剥离服务器返回地址和端口
     * @param casReplyAddr
     * @return
     */
    final ST_SERVER_INFO getCloudServer(String casReplyAddr) {
        ST_SERVER_INFO serverInfo = null;
        if (!TextUtils.isEmpty(casReplyAddr)) {
            // 返回的地址和端口
            String[] casArray = casReplyAddr.split(":");
            if (casArray.length == 2) {
                serverInfo = new ST_SERVER_INFO();
                // 不是IP时先解析域名
                if (!Utils.isIpAddress(casArray[0])) {
                    String ip = VideoGoApp.getIpByHost(casArray[0]);
                    serverInfo.szServerIP = ip;
                } else {
                    serverInfo.szServerIP = casArray[0];
                }

                // A non-numeric port leaves nServerPort unassigned while szServerIP is still
                // filled in.
                if (Utils.isNumeric(casArray[1])) {
                    serverInfo.nServerPort = Integer.parseInt(casArray[1]);
                }
            }
        } else {
            // Empty reply: fetch the server info, which may raise VideoGoNetSDKException. The
            // exception is printed and the result stays null.
            try {
                VideoGoApp.getInstance().fetchServerInfo();
                serverInfo = toServerInfo(VideoGoApp.getInstance().getServerInfo());
            } catch (VideoGoNetSDKException e1) {
                e1.printStackTrace();
            }
            // 服务器地址为NULL的时候需要重新获取一次
            if ((serverInfo == null)
                    || TextUtils.isEmpty(serverInfo.szServerIP)
                    || serverInfo.nServerPort == 0) {
                try {
                    VideoGoApp.getInstance().clearServerInfo();
                    VideoGoApp.getInstance().fetchServerInfo();
                    serverInfo = toServerInfo(VideoGoApp.getInstance().getServerInfo());
                } catch (VideoGoNetSDKException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return serverInfo;
    }

    /**
     * @fun 下载留言的接口
     * @param leaveMessageItem
     * @param handler
     */
    public void downloadLeaveMessage(LeaveMessageItem leaveMessageItem,
                                     Handler handler) {
        // 缓存当前的信息
        ExecuteItem cpItem = new ExecuteItem();
        // Same registration as uploadLeaveMessage, with streamConvertHandle also set to -1 so
        // openStreamConvert will create a fresh converter.
        cpItem.leaveMessageItem = leaveMessageItem;
        cpItem.handler = handler;

        cpItem.playerPort = -1;
        cpItem.casPlaybackHandle = -1;
        cpItem.streamConvertHandle = -1;
        cpItem.audioEngine = null;
        cpItem.needsDownload = false;

        String key = leaveMessageItem.getMessageId();

        synchronized (mExecuteItemMap) {
            if (mExecuteItemMap.containsKey(key)) {
                LogUtil.infoLog(TAG, "downloadLeaveMessage: alreadly has " + key);
                sendMessage(cpItem.handler, MSG_MESSAGE_EXECUTING, 0,
                        cpItem.leaveMessageItem);
                return;
            } else {
                mExecuteItemMap.put(key, cpItem);
            }
        }

        LeaveMessageDownloadTask leaveDownloadTask = new LeaveMessageDownloadTask(this,key);
        LogUtil.infoLog(TAG,"executorService.submit ret:" + mExecutorService.submit(leaveDownloadTask));
    }

    /**
     * @fun 停止所有留言业务
     */
    public void disableAllLeaveMessage() {
        // Abandons every registered request. Each item is marked not running and loses its
        // Handler, so any later sendMessage for it is dropped silently. The map is then cleared,
        // so new requests for the same IDs are accepted at once. Tasks already running keep their
        // own reference to the item.
        LogUtil.infoLog(TAG, "stopAllLeaveMessage");
        synchronized (mExecuteItemMap) {
            Iterator<Map.Entry<String, ExecuteItem>> entries = mExecuteItemMap.entrySet().iterator();
            if (entries != null) {
                while (entries.hasNext()) {
                    ExecuteItem cpItem = entries.next().getValue();
                    if (cpItem != null) {
                        cpItem.isRunning = false;
                        if (cpItem.handler != null) {
                            // Removes only pending messages whose what is 0 from that Handler.
                            cpItem.handler.removeMessages(0);
                            cpItem.handler = null;
                        }
                    }
                }
            }
            mExecuteItemMap.clear();
        }
    }

    /**
     * @fun 通过留言句柄查询得到留言对象
     * @param playbackHandle
     * @return
     */
    final ExecuteItem getExecuteItemByHandle(int playbackHandle) {
        // Linear scan under the map lock that returns the first item with a matching CAS handle.
        // Because unset items hold -1, passing -1 returns an arbitrary item that has no handle.
        synchronized (mExecuteItemMap) {
            Iterator<Map.Entry<String, ExecuteItem>> entries = mExecuteItemMap.entrySet().iterator();
            if (entries != null) {
                while (entries.hasNext()) {
                    ExecuteItem cpItem = entries.next().getValue();
                    if ((null != cpItem)
                            && (cpItem.casPlaybackHandle == playbackHandle)) {
                        return cpItem;
                    }
                }
            }
        }
        LogUtil.infoLog(TAG, "getExecuteItemByHandle: not have " + playbackHandle);
        return null;
    }

    /**
     * @fun 通过播放器句柄查询得到留言对象
     * @param playerPort
     * @return
     */
    final ExecuteItem getExecuteItemByPort(int playerPort) {
        // Same scan keyed on playerPort. -1 matches any item whose player was never opened.
        synchronized (mExecuteItemMap) {
            Iterator<Map.Entry<String, ExecuteItem>> entries = mExecuteItemMap.entrySet().iterator();
            if (entries != null) {
                while (entries.hasNext()) {
                    ExecuteItem cpItem = entries.next().getValue();
                    if ((null != cpItem) && (cpItem.playerPort == playerPort)) {
                        return cpItem;
                    }
                }
            }
        }
        LogUtil.infoLog(TAG, "getExecuteItemByPort: not have " + playerPort);
        return null;
    }

    /**
     * @fun 留言列表GET接口
     * @param snHashCode
     * @param messageType 类型
     * @param handler
     */
    public void getLeaveMessageList(String snHashCode, int messageType,
                                    Handler handler) {
        // At most one list thread at a time: a null hash or a live mGetListThread reference gets
        // MSG_GET_LIST_FAIL with no request. The Handler is stored right after the thread starts.
        if ((snHashCode != null) && (mGetListThread == null)) {
            GetListTask task = new GetListTask(this,snHashCode);
            mGetListThread = new Thread(task);
            mGetListThread.start();
            this.mGetListHandler = handler;
        } else {
            sendMessage(handler, MSG_GET_LIST_FAIL, 0, null);
        }
    }

    public void getLeaveMessageListBySerial(String serialNo, String snHashCode,
                                            int messageType, int index, Handler handler) {
        // The busy check uses mGetListHandler rather than a thread reference, and this request
        // runs on the pool. A refusal returns the same index in arg2 so the caller can tell which
        // page failed.
        if ((snHashCode != null) && (this.mGetListHandler == null)) {
            GetListWithParamsTask task = new GetListWithParamsTask(this,index,serialNo,snHashCode);
            this.mGetListHandler = handler;
            LogUtil.infoLog(TAG,"executorService.submit ret:" + mExecutorService.submit(task));
        } else {
            sendMessage(handler, MSG_GET_LIST_FAIL, 0, index, null);
        }
    }

    /**
     * @fun 清理留言文件接口
     * @param deviceID
     */
    public void clearFolder(String deviceID) {
        // Starts a new thread on every call; the previous thread reference is overwritten without
        // being waited on.
        ClearFolderTask clearFolderTask = new ClearFolderTask(this,deviceID);
        mClearFolderThread = new Thread(clearFolderTask);
        mClearFolderThread.start();
    }

    /**
     * @fun 设置留言已读接口
     * @param leaveMessageItem
     * @param handler
     */
    public void setLeaveMessageAlreadyRead(LeaveMessageItem leaveMessageItem,
                                           Handler handler) {
        // Not registered in mExecuteItemMap, so repeated calls for the same message each submit a
        // task; the item goes to the task directly.
        ExecuteItem cpItem = new ExecuteItem();
        cpItem.leaveMessageItem = leaveMessageItem;
        cpItem.handler = handler;

        cpItem.playerPort = -1;
        cpItem.casPlaybackHandle = -1;
        cpItem.audioEngine = null;

        SetAlreadyReadTask setAlreadyReadTask = new SetAlreadyReadTask(this,cpItem);
        LogUtil.infoLog(TAG,"executorService.submit ret:" + mExecutorService.submit(setAlreadyReadTask));
    }

    /**
     * @fun 保存留言接口
     * @param leaveMessageItem
     * @param handler
     */
    public void saveLeaveMessage(LeaveMessageItem leaveMessageItem,
                                 Handler handler) {
        // Like setLeaveMessageAlreadyRead, the item bypasses the map and goes straight to the
        // task.
        ExecuteItem cpItem = new ExecuteItem();
        cpItem.leaveMessageItem = leaveMessageItem;
        cpItem.handler = handler;

        cpItem.playerPort = -1;
        cpItem.casPlaybackHandle = -1;
        cpItem.audioEngine = null;

        SaveLeaveMessageTask saveLeaveMessageTask = new SaveLeaveMessageTask(this,cpItem);
        LogUtil.infoLog(TAG,"executorService.submit ret:" + mExecutorService.submit(saveLeaveMessageTask));
    }

    /**
     * @fun 删除留言接口
     * @param leaveMessageItem
     * @param handler
     */
    public void deleteLeaveMessage(LeaveMessageItem leaveMessageItem,
                                   Handler handler) {
        // The item is not put in the map; the task gets both the key and the item.
        ExecuteItem cpItem = new ExecuteItem();
        cpItem.leaveMessageItem = leaveMessageItem;
        cpItem.handler = handler;

        cpItem.playerPort = -1;
        cpItem.casPlaybackHandle = -1;
        cpItem.audioEngine = null;

        String key = leaveMessageItem.getMessageId();
        DeleteLeaveMessageTask deleteLeaveMessageTask = new DeleteLeaveMessageTask(this,key,cpItem);
        LogUtil.infoLog(TAG,"executorService.submit ret:" + mExecutorService.submit(deleteLeaveMessageTask));
    }

    /**
     * @fun 下载并播放留言语音接口
     * @param leaveMessageItem
     * @param handler
     */
    public void downloadAndPlayLeaveVoice(LeaveMessageItem leaveMessageItem,
                                          Handler handler) {
        // 缓存当前的信息
        ExecuteItem cpItem = new ExecuteItem();
        // outputFile and streamConvertHandle start empty so the task can open them itself.
        cpItem.leaveMessageItem = leaveMessageItem;
        cpItem.handler = handler;

        cpItem.playerPort = -1;
        cpItem.casPlaybackHandle = -1;
        cpItem.streamConvertHandle = -1;
        cpItem.audioEngine = null;
        cpItem.outputFile = null;

        String key = leaveMessageItem.getMessageId();

        synchronized (mExecuteItemMap) {
            if (mExecuteItemMap.containsKey(key)) {
                LogUtil.infoLog(TAG,"downloadAndPlayLeaveVoice: alreadly has " + key);
                sendMessage(cpItem.handler, MSG_MESSAGE_EXECUTING, 0,
                        cpItem.leaveMessageItem);
                return;
            } else {
                mExecuteItemMap.put(key, cpItem);
            }
        }

        // Runs after this request is registered. It clears isRunning on every type-1 item whose
        // play state is not 1, so other voice playback is asked to stop before this one starts.
        stopAllPlayLeave(1);

        DownloadAndPlayVoiceTask voiceTask = new DownloadAndPlayVoiceTask(this,key);

        LogUtil.infoLog(TAG,"executorService.submit ret:" + mExecutorService.submit(voiceTask));
    }

    /**
     * @fun 开始播放留言语音接口
     * @param leaveMessageItem
     * @param handler
     */
    public void startPlayLeaveVoice(LeaveMessageItem leaveMessageItem,
                                    Handler handler) {
        ExecuteItem cpItem = new ExecuteItem();
        cpItem.leaveMessageItem = leaveMessageItem;
        cpItem.handler = handler;

        cpItem.playerPort = -1;
        cpItem.casPlaybackHandle = -1;
        cpItem.audioEngine = null;

        String key = leaveMessageItem.getMessageId();

        synchronized (mExecuteItemMap) {
            if (mExecuteItemMap.containsKey(key)) {
                LogUtil.infoLog(TAG,"startPlayLeaveVoice: alreadly has " + key);
                sendMessage(cpItem.handler, MSG_MESSAGE_EXECUTING, 0,
                        cpItem.leaveMessageItem);
                return;
            } else {
                mExecuteItemMap.put(key, cpItem);
            }
        }

        // Other voice items are asked to stop before this one's play state is set to 1.
        // stopAllPlayLeave skips items in state 1, so later calls will leave this one running.
        stopAllPlayLeave(1);

        // Set on the caller's thread before the task is submitted, so the state is already 1 when
        // the task starts.
        cpItem.leaveMessageItem.setPlayState(1);
        PlayLocalVoiceTask localVoiceTask = new PlayLocalVoiceTask(this,key);

        LogUtil.infoLog(TAG,"executorService.submit ret:" + mExecutorService.submit(localVoiceTask));
    }

    /**
     * @fun 停止播放留言接口
     * @param deviceID
     */
    public void stopPlayLeave(String deviceID) {
        // Looks up the item by message ID, marks it not running and detaches its surface from the
        // player port. The item stays in mExecuteItemMap. An unknown ID is only logged.
        LogUtil.infoLog(TAG, "stopPlayLeaveVoice start");
        ExecuteItem cpItem = null;
        synchronized (mExecuteItemMap) {
            cpItem = mExecuteItemMap.get(deviceID);
        }
        if (cpItem == null) {
            LogUtil.infoLog(TAG, "setPlaySurface: not have " + deviceID);
        } else {
            if ((cpItem != null) && (cpItem.leaveMessageItem != null)) {
                cpItem.isRunning = false;
                if (cpItem.surfaceHolder != null) {
                    LogUtil.infoLog(TAG, "stopPlayLeave: setVideoWindow start");
                    cpItem.surfaceHolder = null;
                    // Detaches the video window from the port, if one was opened; a failed detach
                    // is only logged.
                    if (mPlaySDK != null && cpItem.playerPort != -1
                            && !mPlaySDK.setVideoWindow(cpItem.playerPort, 0, null)) {
                        LogUtil.infoLog(TAG, "stopAllPlayLeave: setVideoWindow fail");
                    }
                }
            }
            LogUtil.infoLog(TAG, "stopPlayLeaveVoice end");
        }
    }

    /**
     * @fun 下载并播放留言视频接口
     * @param leaveMessageItem
     * @param deviceCode
     * @param handler
     */
    public void downloadAndPlayLeaveVideo(LeaveMessageItem leaveMessageItem,
                                          String deviceCode, Handler handler) {
        // 缓存当前的信息
        ExecuteItem cpItem = new ExecuteItem();
        // The device code becomes the decryption key used by openPlayerStream and
        // openStreamConvert. Unlike the voice requests, no other playback is stopped here.
        cpItem.leaveMessageItem = leaveMessageItem;
        cpItem.handler = handler;

        cpItem.playerPort = -1;
        cpItem.casPlaybackHandle = -1;
        cpItem.surfaceHolder = null;
        cpItem.secretKey = deviceCode;
        cpItem.needsDownload = false;

        cpItem.streamConvertHandle = -1;
        cpItem.audioEngine = null;
        cpItem.isVideoPlay = false;

        String key = leaveMessageItem.getMessageId();

        synchronized (mExecuteItemMap) {
            if (mExecuteItemMap.containsKey(key)) {
                LogUtil.infoLog(TAG,"downloadAndPlayLeaveVideo: alreadly has " + key);
                sendMessage(cpItem.handler, MSG_MESSAGE_EXECUTING, 0,
                        cpItem.leaveMessageItem);
                return;
            } else {
                mExecuteItemMap.put(key, cpItem);
            }
        }

        // Set before submitting, so stopAllPlayLeave calls made meanwhile skip this item.
        cpItem.leaveMessageItem.setPlayState(1);
        LeaveVideoDownloadTask LeaveVideoDownloadTask = new LeaveVideoDownloadTask(this,key);

        LogUtil.infoLog(TAG,"executorService.submit ret:" + mExecutorService.submit(LeaveVideoDownloadTask));
    }

    /**
     * @fun 开始播放留言视频接口
     * @param leaveMessageItem
     * @param handler
     */
    public void startPlayLeaveVideo(LeaveMessageItem leaveMessageItem,
                                    Handler handler) {
        // secretKey stays null, so openPlayerStream sets no key for local video.
        ExecuteItem cpItem = new ExecuteItem();
        cpItem.leaveMessageItem = leaveMessageItem;
        cpItem.handler = handler;

        cpItem.playerPort = -1;
        cpItem.casPlaybackHandle = -1;
        cpItem.surfaceHolder = null;
        cpItem.audioEngine = null;

        String key = leaveMessageItem.getMessageId();

        synchronized (mExecuteItemMap) {
            if (mExecuteItemMap.containsKey(key)) {
                LogUtil.infoLog(TAG,"startPlayLeaveVideo: alreadly has " + key);
                sendMessage(cpItem.handler, MSG_MESSAGE_EXECUTING, 0,
                        cpItem.leaveMessageItem);
                return;
            } else {
                mExecuteItemMap.put(key, cpItem);
            }
        }

        cpItem.leaveMessageItem.setPlayState(1);
        StartPlayLeaveVideoTask StartPlayLeaveVideoTask = new StartPlayLeaveVideoTask(this,key);

        LogUtil.infoLog(TAG,"executorService.submit ret:" + mExecutorService.submit(StartPlayLeaveVideoTask));
    }

    /**
     * @fun 播放留言视频前需先初始化播放器
     * @param cpItem
     * @param buffer
     * @param buffLen
     * @return
     */
    final boolean openPlayerStream(ExecuteItem cpItem, byte[] buffer,
                                   int buffLen) {
        // Needs a player and a surface given through setPlaySurface; without either it returns
        // false with nothing opened. The buffer is the stream start passed to openStream with a 2
        // MB stream buffer.
        if ((mPlaySDK == null) || (cpItem.surfaceHolder == null)) {
            return false;
        }

        // 获取播放库空闲通道
        int port = mPlaySDK.getPort();
        // A failed port request leaves playerPort at -1, so nothing needs releasing.
        if (-1 == port) {
            return false;
        }

        boolean bRet = false;

        // Stored before the later steps so closePlayer can free this port if any of them fails.
        cpItem.playerPort = port;

        // 设置密钥，密钥不为空时，才需要设置密钥
        if (null != cpItem.secretKey) {
            byte[] password = cpItem.secretKey.getBytes();
            LogUtil.debugLog(TAG, "downloadAndPlayLeaveVideo PlaySDK.setSecretKey");
            // Key length is given in bits: a 6-byte key is passed as 48.
            bRet = mPlaySDK.setSecretKey(cpItem.playerPort, 1, password,
                    password.length * 8);
            if (!bRet) {// 密钥设置失败
                // A key failure closes with bPlayFile true (closeFile), while a later failure
                // closes with closeStream.
                closePlayer(cpItem, true);
                return bRet;
            }
        }

        // Short-circuit order: stream mode 1, open the stream, register the display callback, then
        // play on the surface. The first false skips the rest, and the port is stopped, its stream
        // closed and freed.
        if (mPlaySDK.setStreamOpenMode(cpItem.playerPort, 1)
                && mPlaySDK.openStream(cpItem.playerPort, buffer, buffLen,
                PLAYBUF_SIZE)
                && mPlaySDK.setDisplayCB(cpItem.playerPort, mPlayerDisplayCB)
                && mPlaySDK.play(cpItem.playerPort, cpItem.surfaceHolder)) {
            bRet = true;
            // Failing to start sound is only logged; video playback still counts as started.
            if (!mPlaySDK.playSound(cpItem.playerPort)) {
                LogUtil.infoLog(TAG, "downloadAndPlayLeaveVideo: playSound fail:"
                        + mPlaySDK.getLastError(cpItem.playerPort));
            }
        } else {
            closePlayer(cpItem, false);
            return false;
        }

        // MSG_PLAY_STREAM_START goes out only after play succeeded.
        sendMessage(cpItem.handler, MSG_PLAY_STREAM_START, 0,
                cpItem.leaveMessageItem);

        return bRet;
    }

    /**
     * @fun 打开码流转换，将码流保存为本地留言文件
     * @param cpItem
     * @param buffer
     * @param buffLen
     * @return
     */
    public boolean openStreamConvert(ExecuteItem cpItem, byte[] buffer,
                                     int buffLen) {
        // Creates, keys and starts a converter that writes the stream to
        // picturePath/LeaveMessage/<messageId>. If a converter already exists (handle not -1) it
        // returns true and does nothing. Unmounted storage returns false.
        boolean bRet = false;
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {// 本地存储卡状态出错
            return bRet;
        }

        String recordFile = mSDcardPicturePath + "/LeaveMessage/"
                + cpItem.leaveMessageItem.getMessageId();

        if (-1 == cpItem.streamConvertHandle) {
            // Creation uses the stream header buffer and mode argument 5; -1 means it failed and
            // nothing is held.
            cpItem.streamConvertHandle = mStreamConvert.Create(buffer, buffLen, 5);
            if (-1 == cpItem.streamConvertHandle) {//创建转换句柄失败
                LogUtil.debugLog(TAG, "StreamConvert Create failed!");
                return false;
            }

            if (cpItem.secretKey != null) {
                byte[] password = cpItem.secretKey.getBytes();
                // A key failure releases the converter and resets the handle to -1 so a later call
                // starts from scratch.
                bRet = mStreamConvert.SetEncryptKey(cpItem.streamConvertHandle,
                        1, password, password.length * 8);
                if (!bRet) {//密钥设置失败
                    mStreamConvert.Release(cpItem.streamConvertHandle);
                    cpItem.streamConvertHandle = -1;
                    return false;
                }
            }

            // On a start failure the converter is released, the handle reset and any partly
            // written output file deleted; a failed delete is only logged.
            bRet = mStreamConvert.Start(cpItem.streamConvertHandle, null,
                    recordFile);
            if (!bRet) {//开始转换操作失败
                mStreamConvert.Release(cpItem.streamConvertHandle);
                cpItem.streamConvertHandle = -1;
                LogUtil.debugLog(TAG, "StreamConvert start failed");
                File recordF = new File(recordFile);
                if (recordF.exists() && !recordF.delete()) {// 文件删除失败
                    LogUtil.infoLog(TAG, "deleteLeaveMessage: delete file fail");
                }
                return false;
            }
        }

        return true;
    }

    /**
     * @fun 播放结束后的停止码流接口
     * @param cpItem
     * @return
     */
    final boolean closeStreamConvert(ExecuteItem cpItem) {
        // Stops and releases the converter when one exists, and resets the handle to -1 either way
        // so a second call does nothing. It returns the result of Release, or false when no
        // converter was held.
        boolean bRet = false;

        if (cpItem.streamConvertHandle >= 0) {
            mStreamConvert.Stop(cpItem.streamConvertHandle);
            bRet = mStreamConvert.Release(cpItem.streamConvertHandle);
            cpItem.streamConvertHandle = -1;
        }

        return bRet;
    }

    /**
     * @fun 播放完留言后的停止播放器接口
     * @param cpItem
     * @param bPlayFile
     * @return
     */
    final boolean closePlayer(ExecuteItem cpItem, boolean bPlayFile) {
        // Stops the port, then closes it as a file when bPlayFile is true and as a stream
        // otherwise, and frees it. The result of freePort is only logged, and the method always
        // returns false. A null item, a port of -1 or a missing player makes it return at once.
        if ((cpItem != null) && (cpItem.leaveMessageItem != null)) {
            LogUtil.infoLog(TAG, "closePlayer: " + cpItem.leaveMessageItem.getMessageId());
        }
        if (cpItem == null || cpItem.playerPort == -1 || mPlaySDK == null) {
            return false;
        }

        LogUtil.infoLog(TAG, "closePlayer start:" + bPlayFile + ", playSurface:"
                + cpItem.surfaceHolder);
        mPlaySDK.stop(cpItem.playerPort);
        if (bPlayFile) {
            mPlaySDK.closeFile(cpItem.playerPort);
        } else {
            mPlaySDK.closeStream(cpItem.playerPort);
        }
        LogUtil.infoLog(TAG,
                "closePlayer end:" + mPlaySDK.freePort(cpItem.playerPort));
        return false;
    }

    /**
     * @fun 恢复播放控制manager接口
     * @param cpItem
     */
    public void resumePlyer(ExecuteItem cpItem) throws PlaySDKException,
            CASClientSDKException {
        // Resumes the player first with pause(port, 0), then the CAS playback. A player error
        // becomes 320000 plus its last error (error 7 gives 320007) and is thrown before the CAS
        // client is touched. A CAS error becomes 380000 plus its last error.
        int errorCode = 0;
        boolean bRet = false;
        if (mPlaySDK != null && cpItem.playerPort != -1) {
            bRet = mPlaySDK.pause(cpItem.playerPort, 0);
            if (!bRet) {
                errorCode = 320000
                        + mPlaySDK.getLastError(cpItem.playerPort);
                throw new PlaySDKException("player call resume method fail",
                        errorCode);
            }
        }

        if (cpItem.casPlaybackHandle != -1) {
            bRet = mCASClient.playbackResume(cpItem.casPlaybackHandle);
            if (!bRet) {
                errorCode = 380000
                        + mCASClient.getLastError();
                LogUtil.errorLog(TAG, "mCASClient resume fail:" + errorCode);
                throw new CASClientSDKException("mCASClient resume failed!",
                        errorCode);
            }
        }
    }

    /**
     * @fun 恢复播放留言视频接口
     * @param deviceID
     */
    public void resumeLeaveVideo(String deviceID) {
        // Runs the resume on the pool; the caller learns the outcome only through whatever the
        // task sends.
        ResumeLeaveVideoTask pauseTask = new ResumeLeaveVideoTask(this,deviceID);

        LogUtil.infoLog(TAG,"pauseTask executorService.submit ret:" + mExecutorService.submit(pauseTask));
    }

    /**
     * @fun 暂停播放业务接口
     * @param cpItem
     */
    public void pausePlay(ExecuteItem cpItem) throws PlaySDKException, CASClientSDKException {
        // Mirror of resumePlyer with pause flag 1. The player is paused before the CAS playback,
        // and the same 320000 and 380000 error offsets apply.
        int errorCode = 0;
        boolean bRet = false;
        if (mPlaySDK != null && cpItem.playerPort != -1) {
            bRet = mPlaySDK.pause(cpItem.playerPort, 1);
            if (!bRet) {
                errorCode = 320000
                        + mPlaySDK.getLastError(cpItem.playerPort);
                throw new PlaySDKException("player call pause method fail",
                        errorCode);
            }
        }

        if (cpItem.casPlaybackHandle != -1) {
            bRet = mCASClient.playbackPause(cpItem.casPlaybackHandle);
            if (!bRet) {
                errorCode = 380000
                        + mCASClient.getLastError();
                LogUtil.errorLog(TAG, "mCASClient pause fail:" + errorCode);
                throw new CASClientSDKException("mCASClient pause failed!",
                        errorCode);
            }
        }

    }

    public void pauseLeaveVideo(String deviceID) {
        // Pause also runs on the pool, keyed by message ID.
        PauseLeaveVideoTask pauseTask = new PauseLeaveVideoTask(this,deviceID);

        LogUtil.infoLog(TAG,"pauseTask executorService.submit ret:" + mExecutorService.submit(pauseTask));
    }

    /**
     * @fun 停止播放留言接口
     * @param messageType 0表示全部类型
     */
    public void stopAllPlayLeave(int messageType) {
        // Type 0 means every type and also calls stopSound on the player; any other value only
        // affects items of that type. Items with play state 1 are always skipped. Matched items
        // are marked not running and their surfaces detached, but they stay in the map.
        LogUtil.infoLog(TAG, "stopPlayLeaveVoice start");
        if ((mPlaySDK != null)
                && (messageType == 0)) {
            mPlaySDK.stopSound();
        }

        synchronized (mExecuteItemMap) {
            Iterator<Map.Entry<String, ExecuteItem>> entries = mExecuteItemMap.entrySet().iterator();
            if (entries != null) {
                while (entries.hasNext()) {
                    ExecuteItem cpItem = entries.next().getValue();
                    if ((cpItem != null)
                            && (cpItem.leaveMessageItem != null)
                            && (cpItem.leaveMessageItem.getPlayState() != 1)) {
                        if ((messageType == 0)
                                || (messageType == cpItem.leaveMessageItem
                                .getMessageType())) {
                            cpItem.isRunning = false;
                            if (cpItem.surfaceHolder != null) {
                                cpItem.surfaceHolder = null;
                                LogUtil.infoLog(TAG,
                                        "stopAllPlayLeave: setVideoWindow start");
                                if (mPlaySDK != null && cpItem.playerPort != -1
                                        && !mPlaySDK.setVideoWindow(cpItem.playerPort, 0, null)) {
                                    LogUtil.infoLog(TAG, "stopAllPlayLeave: setVideoWindow fail");
                                }
                            }
                        }
                    }
                }
            }
        }
        LogUtil.infoLog(TAG, "stopPlayLeaveVoice end");
    }

    /**
     * @fun 获取播放时间
     * @param deviceID
     * @return
     */
    public Calendar getOSDTime(String deviceID) {
        // Returns the player's current frame time as a Calendar, or null if there is no player, no
        // item, no open port or the time query fails.
        if (mPlaySDK == null) {
            return null;
        }

        ExecuteItem cpItem = null;
        synchronized (mExecuteItemMap) {
            cpItem = mExecuteItemMap.get(deviceID);
        }

        if ((cpItem == null) || (cpItem.playerPort == -1)) {
            LogUtil.infoLog(TAG, "getOSDTime: not have " + deviceID);
            return null;
        }

        Player.MPSystemTime sysTime = new Player.MPSystemTime();
        if (!mPlaySDK.getSystemTime(cpItem.playerPort, sysTime)) {
            return null;
        }
        Calendar calendar = new GregorianCalendar();
        // The player's month is 1-based while Calendar months are 0-based, so month 3 becomes
        // Calendar.MARCH (2). Milliseconds keep the value from when the GregorianCalendar was
        // created.
        calendar.set(sysTime.year, sysTime.month - 1, sysTime.day,
                sysTime.hour, sysTime.min, sysTime.sec);
        return calendar;
    }

    /**
     * @fun 获取当前播放帧数据时间
     * @param deviceID
     * @return
     */
    public Player.MPSystemTime getCurrentPlayTime(String deviceID) {
        // Same lookups as getOSDTime, but it returns the raw struct and does not check the result
        // of getSystemTime.
        if (mPlaySDK == null) {
            return null;
        }

        ExecuteItem cpItem = null;
        synchronized (mExecuteItemMap) {
            cpItem = mExecuteItemMap.get(deviceID);
        }

        if ((cpItem == null) || (cpItem.playerPort == -1)) {
            LogUtil.infoLog(TAG, "getCurrentPlayTime: not have " + deviceID);
            return null;
        }

        Player.MPSystemTime sysTime = new Player.MPSystemTime();
        mPlaySDK.getSystemTime(cpItem.playerPort, sysTime);
        return sysTime;
    }

    /**
     * @fun 设置用于播放的surfaceholder
     * @param deviceID
     * @param playSurface
     * @return
     */
    public boolean setPlaySurface(String deviceID, SurfaceHolder playSurface) {
        // Records the surface for the item even when no port is open yet, so a later
        // openPlayerStream can use it. With an open port the window is switched at once, and a
        // failed switch is only logged while the holder is still stored. Passing the same holder
        // does nothing, and null detaches. It returns false only when there is no player or no
        // item.
        if (mPlaySDK == null) {
            return false;
        }
        LogUtil.infoLog(TAG, "setPlaySurface: " + deviceID + ", holder:"
                + playSurface);
        ExecuteItem cpItem = null;
        synchronized (mExecuteItemMap) {
            cpItem = mExecuteItemMap.get(deviceID);
        }
        if (cpItem == null) {
            LogUtil.infoLog(TAG, "setPlaySurface: not have " + deviceID);
            return false;
        }
        if (cpItem.surfaceHolder != playSurface) {
            LogUtil.infoLog(TAG, "setPlaySurface: setVideoWindow start");
            if (cpItem.playerPort != -1
                    && !mPlaySDK.setVideoWindow(cpItem.playerPort, 0,
                    playSurface)) {
                LogUtil.infoLog(TAG, "setPlaySurface: setVideoWindow fail");
            }
            cpItem.surfaceHolder = playSurface;
        }
        return true;
    }

    /**
     * @fun 获取文件总时长
     * @param deviceID
     * @return
     */
    public long getFileTime(String deviceID) {
        // Returns -1 when there is no player, no item or no open port; otherwise it returns the
        // player's value unchanged.
        if (mPlaySDK == null) {
            return -1;
        }

        ExecuteItem cpItem = null;
        synchronized (mExecuteItemMap) {
            cpItem = mExecuteItemMap.get(deviceID);
        }

        if ((cpItem == null) || (cpItem.playerPort == -1)) {
            LogUtil.infoLog(TAG, "getFileTime: not have " + deviceID);
            return -1;
        }

        return mPlaySDK.getFileTime(cpItem.playerPort);
    }

    /**
     * @fun 获取已播放的时间
     * @param deviceID
     * @return
     */
    public int getPlayTime(String deviceID) {
        // Same -1 rules as getFileTime; otherwise it returns the played time from the player.
        if (mPlaySDK == null) {
            return -1;
        }

        ExecuteItem cpItem = null;
        synchronized (mExecuteItemMap) {
            cpItem = mExecuteItemMap.get(deviceID);
        }

        if ((cpItem == null) || (cpItem.playerPort == -1)) {
            LogUtil.infoLog(TAG, "getPlayTime: not have " + deviceID);
            return -1;
        }

        return mPlaySDK.getPlayedTime(cpItem.playerPort);
    }

    /**
     * @fun 获取码流缓冲大小
     * @param deviceID
     * @return
     */
    public int getSourceBufferRemain(String deviceID) {
        // Same -1 rules; otherwise it returns how much of the stream buffer is left.
        if (mPlaySDK == null) {
            return -1;
        }

        ExecuteItem cpItem = null;
        synchronized (mExecuteItemMap) {
            cpItem = mExecuteItemMap.get(deviceID);
        }

        if ((cpItem == null) || (cpItem.playerPort == -1)) {
            LogUtil.infoLog(TAG, "getSourceBufferRemain: not have " + deviceID);
            return -1;
        }

        return mPlaySDK.getSourceBufferRemain(cpItem.playerPort);
    }

    /**
     * @fun 获取视频的宽高比
     * @param deviceID
     * @return
     */
    public double getVideoRatio(String deviceID) {
        // Returns height divided by width, falling back to 0.75 when there is no player, no port
        // or no picture size. For example 1280x720 gives 0.5625. The division is in double, so a
        // zero width gives Infinity instead of an exception.
        if (mPlaySDK == null) {
            return 0.75;
        }

        ExecuteItem cpItem = null;
        synchronized (mExecuteItemMap) {
            cpItem = mExecuteItemMap.get(deviceID);
        }

        if ((cpItem == null) || (cpItem.playerPort == -1)) {
            LogUtil.infoLog(TAG, "getPlayTime: not have " + deviceID);
            return 0.75;
        }

        Player.MPInteger nWidth = new Player.MPInteger();
        Player.MPInteger nHeight = new Player.MPInteger();
        if (!mPlaySDK.getPictureSize(cpItem.playerPort, nWidth, nHeight)) {
            int errorCode = 320000
                    + mPlaySDK.getLastError(cpItem.playerPort);
            LogUtil.infoLog(TAG, "play sdk get Video Ratio, error code:" + errorCode);
            return 0.75;
        }
        return ((double) nHeight.value / nWidth.value);
    }

    /**
     * @fun 判断HashMap中是否有当前的命令存在
     * @param key
     * @return
     */
    public boolean messageIsInExecuteItemMap(String key) {
        // Checked under the same lock as the inserts, but the answer can change as soon as the
        // lock is released.
        synchronized (mExecuteItemMap) {
            if (mExecuteItemMap.containsKey(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @fun 关闭该单例管理的线程池
     */
    public void shutDownExecutorService() {
        // Shuts the pool down and drops the reference. Every request method submits through
        // mExecutorService directly, so call this only when no more requests will come.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService = null;
        }
    }

    /**
     * @fun 判断sd卡是否有足够的空间
     * @param folderPath
     * @return
     */
    public boolean hasEnoughFreeSpaceOnSd(String folderPath) {
        // Returns true when the folder cannot be listed, or when more than 10 MB is free after any
        // cleanup, and false when storage is unmounted. Only files directly in the folder are
        // counted. Cleanup runs when their total exceeds 30 MB or free space is under 10 MB.
        boolean bRet = false;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File file = new File(folderPath);
            File[] fileArr = file.listFiles();

            if (fileArr == null) {
                return true;
            }

            // The total is an int, and += narrows each long file length into it.
            int fileSpaceSize = 0;
            for (int i = 0; i < fileArr.length; i++) {
                fileSpaceSize += fileArr[i].length();
            }
            LogUtil.infoLog(TAG, "hasEnoughFreeSpaceOnSd dirFileSpaceSize:"
                    + fileSpaceSize);
            // 缓存过大或SD卡空间不足时删除最老的一部分文件
            if ((fileSpaceSize > MAX_CACHE_SIZE)
                    || (SDCardUtil.getFreeSpace() < SD_FREE_SPACE_CACHE_SIZE)) {
                // 按照修改时间排序
                int delNumber = Math.min((int) (0.4 * (fileArr.length) + 1), fileArr.length);
                // Sorting by modification time ascending puts the oldest files first, and those
                // are deleted.
                Arrays.sort(fileArr, new FileTimeComparator());
                boolean ret = false;
                for (int i = 0; i < delNumber; i++) {
                    // Each result overwrites ret, so only the last deletion's outcome is logged.
                    ret = fileArr[i].delete();// 前delNumber个文件是最老的
                }
                LogUtil.infoLog(TAG, "hasEnoughFreeSpaceOnSd file.delete ret:" + ret);
            }

            long freeSpaceOnSd = SDCardUtil.getFreeSpace();
            LogUtil.infoLog(TAG, "hasEnoughFreeSpaceOnSd freeSpaceOnSd:"
                    + freeSpaceOnSd);
            if (freeSpaceOnSd > SD_FREE_SPACE_CACHE_SIZE) {
                return true;
            }
        }

        return bRet;
    }

    /**
     * Deletes the direct children of the folder and logs each failure. The folder itself stays,
     * and File.delete will not remove a subfolder that still has content. A missing or unlistable
     * folder is left alone.
     */
    final void deleteAllFiles(String folderPath) {
        File file = new File(folderPath);
        if (file.exists()) {
            File[] deleteFiles = file.listFiles();
            if (deleteFiles == null) {
                return;
            }
            int fileLen = deleteFiles.length;
            boolean ret = false;
            LogUtil.infoLog(TAG, "clearFolder files.length:" + fileLen);
            if (fileLen > 0) {
                for (int i = 0; i < fileLen; i++) {
                    ret = deleteFiles[i].delete();
                    if (!ret) {
                        LogUtil.infoLog(TAG, "delete "
                                + deleteFiles[i].getName() + " fail");
                    }
                }
            }
        }
    }

    /**
     * @fun 设置录音音量参数
     * @param buffer
     * @param buffer_size
     */
    public int setVoiceData(byte[] buffer, int buffer_size) {
        // Turns a buffer of 16-bit samples into a 0-100 level and stores it. An odd byte count
        // drops the last byte. An empty buffer, or pure silence, gives a mean square of 0; the log
        // is then -Infinity and the level clamps to 0. It returns mVoiceIndex after the write.
        double v = 0;
        int len = buffer_size / 2;
        short value;
        // 按16位采样累加能量
        for (int i = 0; i < len; i++) {
            value = ByteUtil.getShort(buffer, i * 2);
            // Adds value squared divided by len in double, which builds the mean square without
            // integer overflow: samples 100 and -100 give 10000.
            v += (double) value * value / len;
        }

        // Natural log of the mean square over a fixed divisor. A mean square equal to the divisor
        // gives 0 and, after scaling, a level of 100; each factor of e below it lowers the level
        // by 10.
        double pcmData = Math.log(v / 1.070792704E9);

        pcmData = 10 * pcmData + 100;

        pcmData = Math.max(pcmData, 0);
        pcmData = Math.min(pcmData, 100);

        // Wraps to slot 0 once both slots are used. Three calls write slots 0, 1 and 0, leaving
        // mVoiceIndex at 1.
        if (mVoiceIndex == VOICE_MAX_NUM) {
            mVoiceIndex = 0;
        }
        mVoiceValue[mVoiceIndex] = (int) pcmData;
        mVoiceIndex++;
        LogUtil.infoLog(TAG, "buffer size: " + buffer_size + "; addPcmData: "
                + mVoiceIndex + ", " + pcmData);
        return mVoiceIndex;
    }

    /**
     * @fun 获取当前录音音量的值
     * @return
     */
    public int getVolumeHeight() {
        // Averages the first mVoiceIndex stored levels, or returns 0 before any data. Levels 60
        // and 81 give (int) 141.0 / 2 = 70 by integer division. Right after a wrap only slot 0 is
        // counted.
        int h = 0;
        if (mVoiceIndex != 0) {
            double v = 0;
            for (int i = 0; i < mVoiceIndex; i++) {
                v += mVoiceValue[i];
            }
            h = (int) v / mVoiceIndex;
        }
        return h;
    }

    /**
     * @fun 开始占用硬件录制留言语音
     * @return
     */
    public boolean startRecordLeaveVoice(DeviceInfoEx deviceInfoEx,
                                         boolean isReport, Handler recordHandler) {
        // Returns false and does nothing unless the state is RECORD_EXIT and no recording thread
        // exists. Otherwise it closes any stale file stream, stores the device info, flag and
        // Handler, and starts RecordVoiceThread.
        boolean ret = true;

        if ((mRecordStatus != RECORD_EXIT) || (mRecordLeaveVoiceThread != null)) {
            return !ret;
        }
        LogUtil.infoLog(TAG, "startRecordLeaveVoice");

        if (mOutVoicemailFile != null) {
            try {
                mOutVoicemailFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mOutVoicemailFile = null;
        }
        // Set before the thread starts so its polling loop sees RECORD_START; set later, the loop
        // could end at once.
        mRecordStatus = RECORD_START;
        mReportRecordProgress = isReport;
        mDeviceInfoEx = deviceInfoEx;// 设备信息

        this.mRecordHandler = recordHandler;

        mRecordLeaveVoiceThread = new RecordVoiceThread();
        mRecordLeaveVoiceThread.start();

        return ret;
    }

    /**
     * @fun 停止占用硬件录制留言语音
     */
    public void stopRecordLeaveVoice() {
        // Only flips the state when recording. RecordVoiceThread sees it within one 100 ms poll,
        // stops the engine and keeps the file if it is long enough.
        if ((mRecordStatus != RECORD_START) || (mRecordLeaveVoiceThread == null)) {
            return;
        }
        LogUtil.infoLog(TAG, "stopRecordLeaveVoice");

        mRecordStatus = RECORD_STOP;
    }

    /**
     * @fun 取消占用硬件录制留言语音
     */
    public void cancelRecordLeaveVoice() {
        // Like stop, but RecordVoiceThread then deletes the recording and sends no result message.
        if ((mRecordStatus != RECORD_START) || (mRecordLeaveVoiceThread == null)) {
            return;
        }
        LogUtil.infoLog(TAG, "cancelRecordLeaveVoice");

        mRecordStatus = RECORD_CANCEL;
    }

    /**
     * Does nothing for a null device; otherwise it queues a DeviceSettingTask on the large pool
     * and returns at once.
     */
    public static void reportDeviceOperationInfo(DeviceInfoEx deviceInfoEx,
                                                 int logLevel, int operationType) {
        if (deviceInfoEx == null) {
            return;
        }

        ThreadManager.getLargePool().execute(
                new DeviceSettingTask(deviceInfoEx, logLevel, operationType));
    }

    /** The cloud server (address and port) as the CAS calls take it; null when there is none. */
    static ST_SERVER_INFO toServerInfo(com.videogo.restful.bean.resp.ServerInfo info) {
        // Copies address and port from the API bean; getCloudServer rejects a result with an empty
        // IP or port 0.
        if (info == null) {
            return null;
        }
        ST_SERVER_INFO server = new ST_SERVER_INFO();
        server.szServerIP = info.getAddress();
        server.nServerPort = info.getPort();
        return server;
    }

    /**
     * Overloads that fill in arg2 = 0 and bundle = null, then delegate to the private sender.
     */
    final void sendMessage(Handler handler, int what, int value,
                           Object obj) {
        sendMessage(handler, what, value, 0, obj);
    }

    final void sendMessage(Handler handler, int what, int arg1,
                             int arg2, Object obj) {
        sendMessage(handler, what, arg1, arg2, obj, null);
    }

    final void sendMessage(Handler handler, int what, int value,
                             Object obj, Bundle bundle) {
        sendMessage(handler, what, value, 0, obj, bundle);
    }

    /**
     * A null Handler drops the message silently, which is how items whose Handler
     * disableAllLeaveMessage removed stop reporting.
     */
    private void sendMessage(Handler handler, int what, int arg1,
                             int arg2, Object obj, Bundle bundle) {
        // 反馈给调用者

        if (handler != null) {

            // obtainMessage takes a pooled Message already bound to this Handler.
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * @fun 文件按照修改时间升序排序
     *
     */
    private static final class FileTimeComparator implements Serializable,
            Comparator {

        /**
         * Orders files from oldest to newest by lastModified, returning -1, 0 or 1. It takes raw
         * Objects and casts each to File.
         */
        @Override
        public int compare(Object file1, Object file2) {
            File f1 = (File) file1;
            File f2 = (File) file2;
            return f1.lastModified() > f2.lastModified() ? 1 : f1
                    .lastModified() == f2.lastModified() ? 0 : -1;
        }
    }

    /**
     * @class RecordVoiceThread
     */
    private final class RecordVoiceThread extends Thread {

        /**
         * Records to the fixed temporary file LeaveVoice/RecordVoiceData under the picture path.
         * Each exit path resets mRecordStatus to RECORD_EXIT and clears the thread reference, so a
         * new recording can start. Results go to mRecordHandler.
         */
        @Override
        public final void run() {
            String voicemailFilePath = mSDcardPicturePath + "/LeaveVoice/RecordVoiceData";

            File voicemailFile = new File(voicemailFilePath);
            boolean ret = false;
            // A leftover file from an earlier run is removed first; a failed delete is only
            // logged.
            if (voicemailFile.exists()) {
                ret = voicemailFile.delete();
                if (!ret) {
                    LogUtil.infoLog(TAG,
                            "RecordLeaveVoiceThread: oicemailFile.delete fail");
                }
            }

            // The parent folder is created again when missing. If that fails, the state is reset
            // and MSG_RECORD_FILE_CREATE_FAIL sent.
            File fileFolder = new File(voicemailFile.getParent());
            if (!fileFolder.exists()) {// 为了应对清除数据后文件夹消失的情况
                ret = false;
                try {
                    ret = fileFolder.mkdirs();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!ret) {
                    LogUtil.infoLog(TAG,
                            "RecordLeaveVoiceThread: create file folder fail");
                    mRecordStatus = RECORD_EXIT;
                    mRecordLeaveVoiceThread = null;
                    sendMessage(mRecordHandler, MSG_RECORD_FILE_CREATE_FAIL, 0,
                            null);
                    return;
                }
            }

            try {
                // A FileNotFoundException leaves the stream null, and the null check below turns
                // that into MSG_RECORD_FILE_CREATE_FAIL.
                mOutVoicemailFile = new FileOutputStream(voicemailFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            if (mOutVoicemailFile == null) {
                LogUtil.infoLog(TAG, "RecordLeaveVoiceThread: create file fail");
                mRecordStatus = RECORD_EXIT;
                mRecordLeaveVoiceThread = null;
                sendMessage(mRecordHandler, MSG_RECORD_FILE_CREATE_FAIL, 0,
                        null);
                return;
            }

            // The engine is opened and configured, and both callbacks are registered, before
            // startRecord is called.
            mAudioEngine.open();
            mAudioEngine.setAudioParam(mAudioCodecParam, 1);
            mAudioEngine.setAudioCallBack(mRecordDataCallBack, 2);
            mAudioEngine.setAudioCallBack(mCaptureDataCallBack, 3);
            // Kept when startRecord throws IllegalStateException. Since it is non-zero, that case
            // takes the same failure path as an error return.
            int recordRet = -2147483632;
            try {
                recordRet = mAudioEngine.startRecord();
            } catch (IllegalStateException e) {
                // 启动失败时保留默认错误码
            }
            // On a start failure the engine and the file stream are closed, the state reset and
            // MSG_RECORD_START_FAIL sent. The empty temporary file is not deleted.
            if (recordRet != 0) {
                mAudioEngine.close();
                LogUtil.infoLog(TAG, "RecordLeaveVoiceThread: startRecord fail");
                try {
                    mOutVoicemailFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mOutVoicemailFile = null;
                mRecordStatus = RECORD_EXIT;
                mRecordLeaveVoiceThread = null;
                sendMessage(mRecordHandler, MSG_RECORD_START_FAIL, 0, null);
                return;
            }
            mRecordedBufferLen = 0;
            // Polls every 100 ms until stopRecordLeaveVoice or cancelRecordLeaveVoice changes the
            // state. An interrupt is printed and the loop continues.
            while (mRecordStatus == RECORD_START) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The engine is stopped and closed before the file stream is closed. A stopRecord
            // failure is only logged.
            if (mAudioEngine.stopRecord() != 0) {
                LogUtil.infoLog(TAG, "RecordLeaveVoiceThread: stopRecord fail");
            }
            mAudioEngine.close();

            if (mOutVoicemailFile != null) {
                try {
                    mOutVoicemailFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mOutVoicemailFile = null;
            }

            // After the loop the state is RECORD_CANCEL or RECORD_STOP; cancel discards the file
            // without any result message.
            if (mRecordStatus == RECORD_CANCEL) {
                ret = voicemailFile.delete();
                if (!ret) {
                    LogUtil.infoLog(TAG,
                            "RecordLeaveVoiceThread: voicemailFile.delete fail");
                }
            } else {
                // 判断录音时长
                if (mRecordedBufferLen / 32000 <= 0) {
                    // Less than 32000 counted bytes (for example 31999, since 31999 / 32000 = 0)
                    // counts as too short. The file is deleted and, after a 200 ms pause,
                    // MSG_RECORD_TIME_TOO_SHORT is sent.
                    ret = voicemailFile.delete();
                    if (!ret) {
                        LogUtil.infoLog(TAG,
                                "RecordLeaveVoiceThread: voicemailFile.delete fail");
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    sendMessage(mRecordHandler, MSG_RECORD_TIME_TOO_SHORT, 0,
                            null);
                } else {
                    // A random UUID serves as both the new file name and the message ID, so each
                    // recording gets a distinct local file.
                    String uuid = UUID.randomUUID().toString();
                    String newFilePath;
                    // The target is LeaveVoice under the picture path when storage is mounted,
                    // otherwise under the app's internal files directory. The temporary file
                    // itself is always under the picture path.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        newFilePath = mSDcardPicturePath + "/LeaveVoice/"
                                + uuid;
                    } else {
                        newFilePath = mContext.getFilesDir()
                                .getAbsolutePath()
                                + "/LeaveVoice/" + uuid;
                    }

                    // If the rename fails, the state is reset and MSG_RECORD_FILE_CREATE_FAIL
                    // sent; the temporary file stays where it is and is deleted at the next start.
                    if (!voicemailFile.renameTo(new File(newFilePath))) {
                        mRecordStatus = RECORD_EXIT;
                        mRecordLeaveVoiceThread = null;
                        sendMessage(mRecordHandler,
                                MSG_RECORD_FILE_CREATE_FAIL, 0, null);
                        return;
                    }

                    // Builds the local message: UUID as ID, device serial and name from
                    // mDeviceInfoEx, whole seconds as duration, read flag 1, channel 1, message
                    // type 5, the new file path and the current user ID.
                    LeaveMessageItem leaveMessageItem = new LeaveMessageItem();
                    leaveMessageItem.setMessageId(uuid);// 设置ID
                    leaveMessageItem.setDeviceSerial(mDeviceInfoEx.getDeviceSerial());// 设置设备ID
                    leaveMessageItem.setDeviceName(mDeviceInfoEx.getDeviceName());// 设置设备名称
                    // Same integer division as the length check: 95000 bytes give a duration of 2.
                    leaveMessageItem.setDuration(mRecordedBufferLen / 32000);// 设置时间长度
                    leaveMessageItem.setReadFlag(1);
                    leaveMessageItem.setChannelNo(1);
                    leaveMessageItem.setLocalPath(newFilePath);
                    leaveMessageItem.setMessageType(5);
                    leaveMessageItem.setUserId(AppConfig.getInstance().getUserId());// 设置用户的ID

                    // 设置留言时间
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    // The current time is formatted with DAY_FORMAT as the create time string.
                    String timeLine = (String) DateFormat.format(DAY_FORMAT, calendar);
                    leaveMessageItem.setCreateTime(timeLine);

                    // The finished item goes to the recorder's Handler as obj with
                    // MSG_RECORD_VOICE_DONE.
                    sendMessage(mRecordHandler, MSG_RECORD_VOICE_DONE, 0,
                            leaveMessageItem);
                }
            }

            LogUtil.infoLog(TAG, "RecordLeaveVoiceThread: Thread exited!");
            // Normal exit: the state returns to idle and the thread reference is cleared, so
            // startRecordLeaveVoice will accept the next request.
            mRecordStatus = RECORD_EXIT;
            mRecordLeaveVoiceThread = null;

        }
    }
}
