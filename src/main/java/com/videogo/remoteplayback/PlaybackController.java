/*
 * Plays back a device's recorded video, taken either from device-stored files (RemoteFileInfo) or
 * from cloud files (CloudFile), through one EZMediaPlayer at a time, and reports progress to a
 * Handler as integer message codes. Callers supply the camera and file info, a handler and a
 * surface, then call startPlay. startPlay builds an InitParam, resolves the cloud server address,
 * matches any encryption password against the file's key checksum and starts the player. The
 * player listeners are built around this controller. The package-private handlePlaySuccess,
 * handlePlayFail and playNextFile react to success, failure and the end of a file, with
 * playNextFile choosing the next file from the two lists by on-screen time. stopPlay folds the
 * player's statistics into a PlayBackReportInfo before releasing the player, and setAbort blocks
 * later starts, restarts, recording and cloud lookups.
 */
package com.videogo.remoteplayback;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.ezviz.player.EZMediaPlayer;
import com.ezviz.statistics.CloudPlaybackStatistics;
import com.ezviz.statistics.DirectPlaybackStatistics;
import com.ezviz.statistics.PrivateStreamPlaybackStatistics;
import com.ezviz.statistics.RootStatistics;
import com.ezviz.stream.InitParam;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.device.DeviceModel;
import com.videogo.exception.ErrorCodeException;
import com.videogo.exception.VideoGoException;
import com.videogo.main.VideoGoApp;
import com.videogo.report.playback.PlayBackCasInfo;
import com.videogo.report.playback.PlayBackCloudInfo;
import com.videogo.report.playback.PlayBackInfo;
import com.videogo.report.playback.PlayBackReportInfo;
import com.videogo.report.playback.PlayBackStreamInfo;
import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.req.CloudDetailInfo;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;
import com.videogo.util.BitmapUtils;
import com.videogo.util.JsonUtils;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.MediaPlayer.PlayM4.Player;

public final class PlaybackController implements RemotePlayBackControl {

    private static boolean sInitFlag = false;
    /**
     * Route code set by handlePlaySuccess from the player's client type and copied to the active
     * device; it stays 0 until the first success.
     */
    int mPlayBackType;
    /**
     * Mode fixed at construction. It selects the seek offset in getTimeOffset, gives a 10 s stream
     * timeout for mode 2 and 30 s otherwise, adds the cloud file id to the range only in mode 1,
     * and is stamped on every statistics record.
     */
    int mPlayMode = 0;
    private Context mContext = null;
    /**
     * Lists searched by findPlayFile and advanced through by index in playNextFile. The gap search
     * takes the first entry's start and the last entry's stop as the whole span, so each list is
     * expected in time order.
     */
    List<RemoteFileInfo> mRemoteFileList = null;
    List<CloudFile> mCloudFileList = null;
    /**
     * At most one player exists: startPlay throws while this is set, and only stopPlay releases it
     * and sets it back to null.
     */
    EZMediaPlayer mPlayer = null;
    /**
     * Report created once per controller with a random UUID; it collects timings, the result and
     * per-route statistics across every start and stop.
     */
    PlayBackReportInfo mReportInfo = null;
    /**
     * File currently played, holding either a cloud file or a remote file plus the start and end
     * of the requested range; playNextFile replaces it through setNextPlayFile.
     */
    RemotePlayBackFile mPlayBackFile = null;
    private DeviceInfoEx mDeviceInfo = null;
    private CameraInfoEx mCameraInfo = null;
    /**
     * Second device passed to setCameraInfo; getActiveDevice and the encryption check prefer it
     * when it is set.
     */
    private DeviceInfoEx mRelatedDeviceInfo = null;
    /**
     * Channel from setCameraInfo, returned by getChannelNo only while the current file is a remote
     * file.
     */
    private int mChannelNo = -1;
    VideoGoApp mVideoGoApp = null;
    ApiClient mApiClient = null;
    /**
     * Closed in stopPlay if set.
     */
    FileOutputStream mStreamOutput = null;
    /**
     * Volatile because setPlaySurface writes it without the lock while the synchronized startPlay
     * reads it.
     */
    private volatile SurfaceHolder mSurfaceHolder = null;
    private AppConfig mAppConfig = null;
    private Handler mHandler = null;
    /**
     * One-way flag set by setAbort and never cleared here; it stops startPlay, startRecord,
     * restartPlay and the retry loop in searchCloudFileInfo.
     */
    boolean mAbort = false;
    boolean mIsSoundOpen = true;
    /**
     * Single Calendar reused by getOSDTime, so every caller gets the same mutable instance.
     */
    private Calendar mOSDTime = null;
    /**
     * Password chosen during startPlay's key check; it is cleared at the start of each check and
     * passed to the player with setSecretKey.
     */
    private String mSecretKey = null;
    private InitParam mInitParam = null;
    /**
     * Makes the token refresh in handlePlayFail happen at most once per controller.
     */
    private boolean mRetried = false;
    /**
     * Each listener is built with this controller.
     */
    private EZMediaPlayer.OnErrorListener mOnErrorListener = new PlayErrorListener(this);
    private EZMediaPlayer.OnInfoListener mOnInfoListener = new PlayInfoListener(this);
    private EZMediaPlayer.OnCompletionListener mOnCompletionListener = new PlayCompletionListener(this);
    private EZMediaPlayer.OnStreamDataListener mOnStreamDataListener = new StreamDataListener(this);
    private int mPlayState = 0;
    /**
     * Set after the first successful start, so later successes send 206 instead of 204.
     */
    boolean mHasPlayed = false;

    /**
     * Nothing is played here; setCameraInfo or setFileInfo, setHandler and setPlaySurface must
     * come before startPlay.
     */
    public PlaybackController(final Context context, int playMode) {
        this.mContext = context;
        this.mPlayMode = playMode;
        this.mVideoGoApp = VideoGoApp.getInstance();
        this.mApiClient = ApiClient.getInstance();
        this.mAppConfig = AppConfig.getInstance();
        this.mReportInfo = new PlayBackReportInfo(UUID.randomUUID().toString());
    }

    @Override
    public final void setCameraInfo(final DeviceInfoEx deviceInfoEx, final CameraInfoEx cameraInfoEx, final int cameraNo, final DeviceInfoEx deviceInfoEx2) {
        // Both the device and the camera are required; if either is null the whole call is ignored
        // and the earlier values stay. The report's net type and channel come from getActiveDevice
        // and getChannelNo, which depend on the current file, so setting the file first changes
        // what is recorded.
        if(deviceInfoEx == null || cameraInfoEx == null) {
            return;
        }
        this.mDeviceInfo = deviceInfoEx;
        this.mCameraInfo = cameraInfoEx;
        this.mChannelNo = cameraNo;
        this.mRelatedDeviceInfo = deviceInfoEx2;
        this.mReportInfo.deviceNetType = this.getActiveDevice().getNetType();
        this.mReportInfo.serialNumber = this.mCameraInfo.getDeviceSerial();
        this.mReportInfo.channelNo = this.getChannelNo();
    }

    // Local files always use the main device; otherwise the related device is preferred when set
    final DeviceInfoEx getActiveDevice() {
        if(this.mPlayBackFile == null || this.mPlayBackFile.getRemoteFileInfo() == null) {
            if(this.mRelatedDeviceInfo != null) {
                return this.mRelatedDeviceInfo;
            }
        }
        return this.mDeviceInfo;
    }

    /**
     * Falls back from the active device's serial to the cloud file's serial, and returns an empty
     * string when neither exists.
     */
    final String getDeviceSerial() {
        if(this.getActiveDevice() != null) {
            return this.getActiveDevice().getDeviceSerial();
        }
        if(this.mPlayBackFile != null && this.mPlayBackFile.getCloudFile() != null) {
            return this.mPlayBackFile.getCloudFile().getDeviceSerial();
        }
        return "";
    }

    /**
     * Precedence: remote file uses the channel given to setCameraInfo, then the camera's own
     * channel, then the cloud file's channel, and 0 when nothing is known.
     */
    final int getChannelNo() {
        if(this.mPlayBackFile != null && this.mPlayBackFile.getRemoteFileInfo() != null) {
            return this.mChannelNo;
        }
        if(this.mCameraInfo != null) {
            return this.mCameraInfo.getChannelNo();
        }
        if(this.mPlayBackFile != null && this.mPlayBackFile.getCloudFile() != null) {
            return this.mPlayBackFile.getCloudFile().getChannelNo();
        }
        return 0;
    }

    @Override
    public final void setFileInfo(final RemotePlayBackFile remotePlayBackFile, final List<RemoteFileInfo> remoteFileInfoList, List<CloudFile> cloudFiles) {
        this.mPlayBackFile = remotePlayBackFile;
        this.mRemoteFileList = remoteFileInfoList;
        this.mCloudFileList = cloudFiles;
    }

    /**
     * Error codes 245411, 260007 and 260008 trigger a single token refresh in the background on
     * first occurrence. After the retry flag is set, the same codes fall through to the default
     * branch. That branch marks the stop time and sends message 205 with the code in arg1.
     */
    void handlePlayFail(int i) {

        LogUtil.debugLog("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " handlePlayFail:" + i);
        switch(i) {
            case 245411:
            case 260007:
            case 260008: {
                // When a retry was already made, the missing break lets control fall into the
                // default branch.
                if(!this.mRetried) {
                    this.startTokenRefresh(true);
                    this.mRetried = true;
                    break;
                }
            }
            default: {
                this.mReportInfo.markStopTime();
                this.sendMessage(205, i, 0);
                break;
            }

        }
    }

    void sendMessage(int what, int arg1) {
        this.sendMessage(what, arg1, 0);
    }

    void handlePlaySuccess(EZMediaPlayer player) {
        // Map the player's client type to the reported playback type
        int playBackType;
        // The client type comes from the current player, not from the argument. Example: client
        // type 3 gives type 2, type 0 or no player gives 5, and an unlisted type such as 1 gives
        // 0.
        switch(this.mPlayer != null ? this.mPlayer.getClientType() : 0) {
            case 0: {
                playBackType = 5;
                break;
            }
            case 2: {
                playBackType = 1;
                break;
            }
            case 3: {
                playBackType = 2;
                break;
            }
            case 4: {
                playBackType = 4;
                break;
            }
            default: {
                playBackType = 0;
                break;
            }
        }
        this.mPlayBackType = playBackType;
        // The log line joins a label picked by play mode with a label picked by playback type;
        // neither label affects control flow.
        StringBuilder builder = new StringBuilder().append(this).append(":").append(this.getDeviceSerial()).append("/").append(this.getChannelNo())
                .append(" handlePlaySuccess client type:");
        String modeText;
        switch(this.mPlayMode) {
            case 0: {
                modeText = "\u65f6\u95f4\u8f74\u56de\u653e->";
                break;
            }
            case 1: {
                modeText = "\u5217\u8868\u56de\u653e->";
                break;
            }
            case 2: {
                modeText = "\u6d88\u606f\u56de\u653e->";
                break;
            }
            default: {
                modeText = "\u672a\u77e5->";
                break;
            }
        }
        String typeText;
        switch(this.mPlayBackType) {
            case 1: {
                typeText = modeText + "\u5185\u7f51\u76f4\u8fde";
                break;
            }
            case 2: {
                typeText = modeText + "\u5916\u7f51\u76f4\u8fde";
                break;
            }
            case 3: {
                typeText = modeText + "RTSP\u8f6c\u53d1";
                break;
            }
            case 4: {
                typeText = modeText + "\u4e91\u5b58\u50a8";
                break;
            }
            case 5: {
                typeText = modeText + "\u79c1\u6709\u6d41\u5a92\u4f53";
                break;
            }
            default: {
                typeText = modeText + "\u672a\u77e5";
                break;
            }
        }
        LogUtil.infoLog("MediaPlayback", builder.append(typeText).toString());
        // The first-data time and a result of 0 are recorded in the report before the handler is
        // told.
        this.mReportInfo.markDataTime();
        if(this.getActiveDevice() != null) {
            this.getActiveDevice().setPlayBackType(this.mPlayBackType);
        }
        // The video width and height travel in arg1 and arg2. Example: the first success of a
        // 1920x1080 stream sends 204 with 1920 and 1080, and any later success sends 206.
        this.sendMessage(!this.mHasPlayed ? 204 : 206, player.getVideoWidth(), player.getVideoHeight());
        this.mReportInfo.setResult(0);
        this.mHasPlayed = true;
    }

    // Returns true when the file follows the current one within the range; otherwise reports the end of playback
    private boolean setNextPlayFile(final RemotePlayBackFile remotePlayBackFile) {
        // A candidate with neither a cloud file nor a remote file leaves the current file
        // unchanged and returns false without a message.
        boolean b = false;
        if(remotePlayBackFile != null && (remotePlayBackFile.getCloudFile() != null || remotePlayBackFile.getRemoteFileInfo() != null)) {
            // The candidate is accepted only when it starts strictly later than the current file
            // and its start does not pass its own end time. Example: current start 10:00 and
            // candidate 10:07 to 12:00 is accepted.
            if(this.mPlayBackFile.getStartTime().getTimeInMillis() < remotePlayBackFile.getStartTime().getTimeInMillis()
                    && remotePlayBackFile.getStartTime().getTimeInMillis() <= remotePlayBackFile.getEndTime().getTimeInMillis()) {
                this.mPlayBackFile = remotePlayBackFile;
                b = true;
            }else {
                // On rejection the candidate still becomes the current file, message 201 goes out
                // and false is returned, so playNextFile does not restart.
                this.mPlayBackFile = remotePlayBackFile;
                this.sendMessage(201, 0, 0);
            }
        }
        return b;
    }

    /**
     * Ends playback by sending message 201; playNextFile calls it when no further file of the
     * current kind exists.
     */
    final void finishPlayCurrent() {
        Calendar mOSDTime = this.getOSDTime();
        if(mOSDTime != null) {
            mOSDTime.getTimeInMillis();
            this.getTimeOffset();
            this.mPlayBackFile.getEndTime().getTimeInMillis();
        }
        this.sendMessage(201, 0, 0);
    }

    // Finds the file to play at the given time, searching cloud files first when cloudFirst is set
    final RemotePlayBackFile findPlayFile(final Calendar calendar, final boolean cloudFirst) {
        // Requires a current file. The passed calendar is moved forward in place by getTimeOffset,
        // so the caller's object changes. Example: mode 1 adds 500 ms.
        if(calendar == null) {
            return null;
        }
        calendar.add(Calendar.MILLISECOND, this.getTimeOffset());
        final RemoteFileInfo currentInfo = this.mPlayBackFile.getRemoteFileInfo();
        final CloudFile currentCloudFile = this.mPlayBackFile.getCloudFile();
        // While the shifted time is still inside the current file, the same file object is reused
        // and only its start time moves.
        if(currentInfo != null && currentInfo.getEndTime().getTimeInMillis() > calendar.getTimeInMillis()) {
            this.mPlayBackFile.setStartTime(calendar);
            return this.mPlayBackFile;
        }else if(currentCloudFile != null && Utils.convertToCalendar(currentCloudFile.getStopTime()).getTimeInMillis() > calendar.getTimeInMillis()) {
            this.mPlayBackFile.setStartTime(calendar);
            return this.mPlayBackFile;
        }
        // Every new file keeps the end of the requested range from the current file, so the range
        // does not change while playback moves between files.
        final RemotePlayBackFile file = new RemotePlayBackFile();
        final Calendar mEndTime = this.mPlayBackFile.getEndTime();
        // First pass: find a file whose start is at or before the time and whose stop is strictly
        // after it, searching the preferred list first and then the other.
        if(cloudFirst) {
            if(this.mCloudFileList != null && this.mCloudFileList.size() > 0) {
                for(int i = 0; i < this.mCloudFileList.size(); ++i) {
                    final CloudFile mCloudFile = this.mCloudFileList.get(i);
                    if(Utils.convertToCalendar(mCloudFile.getStartTime()).getTimeInMillis() <= calendar.getTimeInMillis()
                            && calendar.getTimeInMillis() < Utils.convertToCalendar(mCloudFile.getStopTime()).getTimeInMillis()) {
                        file.setStartTime(calendar);
                        file.setEndTime(mEndTime);
                        file.setCloudFile(mCloudFile);
                        file.setIndex(i);
                        return file;
                    }
                }
            }
            if(this.mRemoteFileList != null && this.mRemoteFileList.size() > 0) {
                for(int i = 0; i < this.mRemoteFileList.size(); ++i) {
                    final RemoteFileInfo remoteFileInfo = this.mRemoteFileList.get(i);
                    if(remoteFileInfo.getStartTime().getTimeInMillis() <= calendar.getTimeInMillis()
                            && calendar.getTimeInMillis() < remoteFileInfo.getEndTime().getTimeInMillis()) {
                        file.setStartTime(calendar);
                        file.setRemoteFileInfo(remoteFileInfo);
                        file.setEndTime(mEndTime);
                        file.setIndex(i);
                        return file;
                    }
                }
            }
        }
        else {
            if(this.mRemoteFileList != null && this.mRemoteFileList.size() > 0) {
                for(int i = 0; i < this.mRemoteFileList.size(); ++i) {
                    final RemoteFileInfo remoteFileInfo = this.mRemoteFileList.get(i);
                    if(remoteFileInfo.getStartTime().getTimeInMillis() <= calendar.getTimeInMillis()
                            && calendar.getTimeInMillis() < remoteFileInfo.getEndTime().getTimeInMillis()) {
                        file.setStartTime(calendar);
                        file.setRemoteFileInfo(remoteFileInfo);
                        file.setEndTime(mEndTime);
                        file.setIndex(i);
                        return file;
                    }
                }
            }
            if(this.mCloudFileList != null && this.mCloudFileList.size() > 0) {
                for(int i = 0; i < this.mCloudFileList.size(); ++i) {
                    final CloudFile mCloudFile = this.mCloudFileList.get(i);
                    if(Utils.convertToCalendar(mCloudFile.getStartTime()).getTimeInMillis() <= calendar.getTimeInMillis()
                            && calendar.getTimeInMillis() < Utils.convertToCalendar(mCloudFile.getStopTime()).getTimeInMillis()) {
                        file.setStartTime(calendar);
                        file.setEndTime(mEndTime);
                        file.setCloudFile(mCloudFile);
                        file.setIndex(i);
                        return file;
                    }
                }
            }
        }
        // Second pass, for a time in a gap: check whether it lies within each list's overall span,
        // from the first entry's start to the last entry's stop.
        boolean inLocalRange = false;
        boolean inCloudRange = false;
        if(cloudFirst) {
            if(this.mCloudFileList != null && this.mCloudFileList.size() > 0) {
                final Calendar cloudStart = Utils.convertToCalendar(this.mCloudFileList.get(0).getStartTime());
                final Calendar cloudEnd = Utils.convertToCalendar(this.mCloudFileList.get(this.mCloudFileList.size() - 1).getStopTime());
                if(cloudStart.getTimeInMillis() <= calendar.getTimeInMillis() && cloudEnd.getTimeInMillis() > calendar.getTimeInMillis()) {
                    inCloudRange = true;
                }
            }
            if(this.mRemoteFileList != null && this.mRemoteFileList.size() > 0) {
                final Calendar mStartTime = this.mRemoteFileList.get(0).getStartTime();
                final Calendar mEndTime2 = this.mRemoteFileList.get(this.mRemoteFileList.size() - 1).getEndTime();
                if(mStartTime.getTimeInMillis() <= calendar.getTimeInMillis() && mEndTime2.getTimeInMillis() > calendar.getTimeInMillis()) {
                    inLocalRange = true;
                }
            }
        }
        else {
            if(this.mRemoteFileList != null && this.mRemoteFileList.size() > 0) {
                final Calendar mStartTime2 = this.mRemoteFileList.get(0).getStartTime();
                final Calendar mEndTime3 = this.mRemoteFileList.get(this.mRemoteFileList.size() - 1).getEndTime();
                if(mStartTime2.getTimeInMillis() <= calendar.getTimeInMillis() && mEndTime3.getTimeInMillis() > calendar.getTimeInMillis()) {
                    inLocalRange = true;
                }
            }
            if(this.mCloudFileList != null && this.mCloudFileList.size() > 0) {
                final Calendar e3 = Utils.convertToCalendar(this.mCloudFileList.get(0).getStartTime());
                final Calendar e4 = Utils.convertToCalendar(this.mCloudFileList.get(this.mCloudFileList.size() - 1).getStopTime());
                if(e3.getTimeInMillis() <= calendar.getTimeInMillis() && e4.getTimeInMillis() > calendar.getTimeInMillis()) {
                    inCloudRange = true;
                }
            }
        }
        // A cloud span match wins over a local one whatever cloudFirst says. The first file
        // starting at or after the time is chosen, starting at its own start. Example: files
        // 10:00–10:05 and 10:07–10:10 with time 10:05:30 return the second file from 10:07.
        if(inCloudRange) {
            for(int mIndex = 0; mIndex < this.mCloudFileList.size(); ++mIndex) {
                final CloudFile mCloudFile3 = this.mCloudFileList.get(mIndex);
                final Calendar e5 = Utils.convertToCalendar(mCloudFile3.getStartTime());
                if(calendar.getTimeInMillis() <= e5.getTimeInMillis()) {
                    file.setStartTime(e5);
                    file.setCloudFile(mCloudFile3);
                    file.setEndTime(mEndTime);
                    file.setIndex(mIndex);
                    return file;
                }
            }
        }else if(inLocalRange) {
            for(int n = 0; n < this.mRemoteFileList.size(); ++n) {
                final RemoteFileInfo mRemoteInfo = this.mRemoteFileList.get(n);
                if(calendar.getTimeInMillis() <= mRemoteInfo.getStartTime().getTimeInMillis()) {
                    file.setStartTime(mRemoteInfo.getStartTime());
                    file.setRemoteFileInfo(mRemoteInfo);
                    file.setEndTime(mEndTime);
                    file.setIndex(n);
                    return file;
                }
            }
        }
        // Null when the time is outside both spans or no later file exists; playNextFile then
        // falls back to the next index.
        return null;
    }

    /**
     * Runs TokenRefreshTask on the shared pool, so the refresh finishes after this returns; the
     * flag is passed to the task unchanged.
     */
    void startTokenRefresh(final boolean b) {
        ThreadManager.getDefaultPool().execute(new TokenRefreshTask(this, b));
    }

    /**
     * Stops and starts the same player without rebuilding its data source; nothing happens with no
     * player or after abort.
     */
    final synchronized void restartPlay() {
        if(this.mPlayer != null && !this.mAbort) {
            this.mPlayer.stop();
            this.mPlayer.start();
        }
    }

    @Override
    public final void setHandler(final Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public final synchronized void startPlay() throws VideoGoException {
        this.startPlay(null);
    }

    @Override
    public final synchronized void startPlay(final String s) throws VideoGoException {
        // A surface is required, and a second start without a stopPlay in between is refused with
        // error 400001.
        if(this.mSurfaceHolder == null || this.mPlayer != null) {
            throw new ErrorCodeException("player is null", 400001);
        }
        if(this.mAbort) {
            return;
        }
        // The report's start time is stamped before the player exists, so setup time counts toward
        // the measured startup.
        this.mReportInfo.setStartTime(System.currentTimeMillis());
        this.mPlayer = new EZMediaPlayer(this.mVideoGoApp.applicationContext);
        if(this.getActiveDevice() != null && this.mCameraInfo != null) {
            // Stream source 2 is used for a remote file and 3 for a cloud file, and mode 2 gets a
            // 10 s timeout instead of 30 s. The device builds the parameters, and the channel is
            // then replaced with getChannelNo.
            this.mInitParam = this.getActiveDevice().createInitParam(this.mCameraInfo, (this.mPlayBackFile.getRemoteFileInfo() != null) ? 2 : 3, (this.mPlayMode == 2) ? 10 : 30);
            this.mInitParam.iChannelNumber = this.getChannelNo();
        }
        else {
            // With no device or camera the parameters are filled by hand. The client session falls
            // back to the literal "NULL" when there is no session id, and the report takes its
            // serial and channel from these values.
            final int streamSource = (this.mPlayBackFile.getRemoteFileInfo() != null) ? 2 : 3;
            final int timeoutSeconds = (this.mPlayMode == 2) ? 10 : 30;
            final String sessionId = ApiClient.getInstance().getSessionId();
            final String szClientSession = TextUtils.isEmpty((CharSequence)sessionId) ? "NULL" : sessionId;
            final InitParam initParam = new InitParam();
            initParam.iStreamInhibit = 0;
            // The timeout is given in seconds above and stored in milliseconds here. Example: mode
            // 2 gives 10000, other modes 30000.
            initParam.iStreamTimeOut = timeoutSeconds * 1000;
            initParam.szHardwareCode = this.mAppConfig.getHardwareCode();
            initParam.iStreamSource = streamSource;
            initParam.iStreamType = 1;
            initParam.iChannelNumber = this.getChannelNo();
            initParam.szDevSerial = this.getDeviceSerial();
            initParam.szClientSession = szClientSession;
            initParam.iClnType = 55;
            if(this.getActiveDevice() != null) {
                initParam.iChannelCount = this.getActiveDevice().getChannelCount();
            }
            this.mReportInfo.serialNumber = initParam.szDevSerial;
            this.mReportInfo.channelNo = initParam.iChannelNumber;
            this.mInitParam = initParam;
        }
        this.mPlayer.setOnErrorListener(this.mOnErrorListener);
        this.mPlayer.setOnInfoListener(this.mOnInfoListener);
        this.mPlayer.setCompletionListener(this.mOnCompletionListener);
        // A cloud file's download path, fetched once through searchCloudFileInfo when empty, must
        // split on ':' into exactly two parts. A host name is resolved to an address, and the port
        // is set only when the second part is numeric. Other shapes leave the server fields
        // untouched.
        if(this.mPlayBackFile != null && this.mInitParam != null) {
            final CloudFile cloudFile = this.mPlayBackFile.getCloudFile();
            if(cloudFile != null) {
                String downloadPath = cloudFile.getDownloadPath();
                if(TextUtils.isEmpty((CharSequence)downloadPath) && this.searchCloudFileInfo(cloudFile, this.getDeviceSerial()) == 0) {
                    downloadPath = cloudFile.getDownloadPath();
                }
                if(!TextUtils.isEmpty((CharSequence)downloadPath)) {
                    final String[] split2 = downloadPath.split(":");
                    if(split2.length == 2) {
                        if(!Utils.isIpAddress(split2[0])) {
                            this.mInitParam.szCloudServerIP = VideoGoApp.resolveHost(split2[0]);
                        }else {
                            this.mInitParam.szCloudServerIP = split2[0];
                        }
                        if(Utils.isNumeric(split2[1])) {
                            this.mInitParam.iCloudServerPort = Integer.parseInt(split2[1]);
                        }
                    }
                }
            }
        }
        boolean verified;
        // The key check has two forms. With an active device, passwords stored on the device are
        // tried. Without one, only the password given to this call is tried. A false verified
        // result ends startPlay before the data source is set.
        if(this.getActiveDevice() != null) {
            DeviceInfoEx deviceInfoEx = this.mDeviceInfo;
            if(this.mRelatedDeviceInfo != null) {
                deviceInfoEx = this.mRelatedDeviceInfo;
            }
            if(deviceInfoEx != null && this.mPlayBackFile != null && this.mInitParam != null) {
                // The key and password are cleared before every check, so a password matched for
                // an earlier file is never carried over.
                this.mSecretKey = null;
                this.mInitParam.szPermanetkey = null;
                final CloudFile cloudFile = this.mPlayBackFile.getCloudFile();
                final RemoteFileInfo remoteFileInfo = this.mPlayBackFile.getRemoteFileInfo();
                verified = true;
                if(cloudFile != null) {
                    // A file needs a key only when its crypt value is non-zero and it carries a
                    // checksum. A candidate password matches when MD5 applied twice equals that
                    // checksum, ignoring case. The general encrypt password is tried first, then
                    // the cloud-specific one. On a match the checksum becomes szPermanetkey and
                    // the password becomes the secret key.
                    if(cloudFile.getCrypt() != 0 && !TextUtils.isEmpty((CharSequence)cloudFile.getKeyChecksum())) {
                        final String encryptPwd = deviceInfoEx.getEncryptPwd();
                        final String encryptPwdChecksum = MD5Util.getMD5String(MD5Util.getMD5String(encryptPwd));
                        final String cloudEncryptPwd = deviceInfoEx.getCloudEncryptPwd();
                        final String cloudEncryptPwdChecksum = MD5Util.getMD5String(MD5Util.getMD5String(cloudEncryptPwd));
                        if(!TextUtils.isEmpty((CharSequence)encryptPwd) && encryptPwdChecksum.equalsIgnoreCase(cloudFile.getKeyChecksum())) {
                            this.mInitParam.szPermanetkey = cloudFile.getKeyChecksum();
                            this.mSecretKey = encryptPwd;
                        }
                        else if(TextUtils.isEmpty((CharSequence)cloudEncryptPwd) || !cloudEncryptPwdChecksum.equalsIgnoreCase(cloudFile.getKeyChecksum())) {
                            this.sendEncryptMessage(cloudFile);
                            verified = false;
                        }
                        else {
                            this.mInitParam.szPermanetkey = cloudFile.getKeyChecksum();
                            this.mSecretKey = cloudEncryptPwd;
                        }
                    }
                }
                else if(remoteFileInfo != null) {
                    if(remoteFileInfo.getCrypt() != 0 && !TextUtils.isEmpty((CharSequence)remoteFileInfo.getKeyChecksum())) {
                        final String encryptPwd = deviceInfoEx.getEncryptPwd();
                        final String encryptPwdChecksum = MD5Util.getMD5String(MD5Util.getMD5String(encryptPwd));
                        final String localEncryptPwd = deviceInfoEx.getLocalEncryptPwd();
                        final String localEncryptPwdChecksum = MD5Util.getMD5String(MD5Util.getMD5String(localEncryptPwd));
                        if(!TextUtils.isEmpty((CharSequence)encryptPwd) && encryptPwdChecksum.equalsIgnoreCase(remoteFileInfo.getKeyChecksum())) {
                            this.mInitParam.szPermanetkey = remoteFileInfo.getKeyChecksum();
                            this.mSecretKey = encryptPwd;
                        }
                        else if(TextUtils.isEmpty((CharSequence)localEncryptPwd) || !localEncryptPwdChecksum.equalsIgnoreCase(remoteFileInfo.getKeyChecksum())) {
                            this.sendEncryptMessage(remoteFileInfo);
                            verified = false;
                        }
                        else {
                            this.mInitParam.szPermanetkey = remoteFileInfo.getKeyChecksum();
                            this.mSecretKey = localEncryptPwd;
                        }
                    }
                    else if(remoteFileInfo.getCrypt() == 0 && deviceInfoEx.getIsEncrypt() == 1 && deviceInfoEx.getEncryptPwd() != null) {
                        this.mInitParam.szPermanetkey = deviceInfoEx.getPermanentKey();
                        this.mSecretKey = deviceInfoEx.getEncryptPwd();
                    }
                }
            }
            else {
                verified = false;
            }
        }
        else if(this.mPlayBackFile != null && this.mInitParam != null) {
            this.mSecretKey = null;
            this.mInitParam.szPermanetkey = null;
            final CloudFile cloudFile = this.mPlayBackFile.getCloudFile();
            final RemoteFileInfo remoteFileInfo = this.mPlayBackFile.getRemoteFileInfo();
            verified = true;
            if(cloudFile != null) {
                if(cloudFile.getCrypt() != 0 && !TextUtils.isEmpty((CharSequence)cloudFile.getKeyChecksum())) {
                    final String a7 = MD5Util.getMD5String(MD5Util.getMD5String(s));
                    if(TextUtils.isEmpty((CharSequence)s) || !a7.equalsIgnoreCase(cloudFile.getKeyChecksum())) {
                        this.sendEncryptMessage(cloudFile);
                        verified = false;
                    }
                    else {
                        this.mInitParam.szPermanetkey = cloudFile.getKeyChecksum();
                        this.mSecretKey = s;
                    }
                }
            }
            else if(remoteFileInfo != null && remoteFileInfo.getCrypt() != 0 && !TextUtils.isEmpty((CharSequence)remoteFileInfo.getKeyChecksum())) {
                final String a8 = MD5Util.getMD5String(MD5Util.getMD5String(s));
                if(TextUtils.isEmpty((CharSequence)s) || !a8.equalsIgnoreCase(remoteFileInfo.getKeyChecksum())) {
                    this.sendEncryptMessage(remoteFileInfo);
                    verified = false;
                }
                else {
                    this.mInitParam.szPermanetkey = remoteFileInfo.getKeyChecksum();
                    this.mSecretKey = s;
                }
            }
        }
        else {
            verified = false;
        }
        // When verification fails, the player has been created but not started.
        if(!verified) {
            return;
        }
        // Message 215 goes out before the data source is set; the second argument of setDataSource
        // tells the player whether a secret key is present.
        this.sendMessage(215, 0, 0);
        this.mPlayer.setDataSource(this.mInitParam, this.mSecretKey != null);
        this.mPlayer.setSecretKey(this.mSecretKey);
        LogUtil.debugLog("MediaPlayback", this + ":setDataSource");
        String fileId = null;
        // Only list mode (1) with a cloud file passes a file id with the range; every other case
        // passes null.
        if(this.mPlayMode == 1 && this.mPlayBackFile.getCloudFile() != null) {
            fileId = this.mPlayBackFile.getCloudFile().getFileId();
        }
        // The range runs from the current file's start to the end of the whole requested range,
        // both formatted by RemoteListUtil.formatCloudTime.
        this.mPlayer.setPlaybackRange(RemoteListUtil.formatCloudTime(this.mPlayBackFile.getStartTime()), RemoteListUtil.formatCloudTime(this.mPlayBackFile.getEndTime()), fileId);
        this.mPlayer.setDisplay(this.mSurfaceHolder);
        this.mPlayer.start();
    }

    @Override
    public final synchronized void stopPlay() {
        // Order matters: close the stream output, stop the player, read its statistics into the
        // report, then release the player and clear the field so startPlay can run again.
        if(this.mPlayer != null) {
            LogUtil.infoLog("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " stopPlay");
            if(this.mStreamOutput != null) {
                try {
                    this.mStreamOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            this.mPlayer.stop();
            final RootStatistics rootStatistics = this.mPlayer.getRootStatistics();
            LogUtil.debugLog("MediaPlayback", "rootStatistics:" + JsonUtils.toJson(rootStatistics));
            this.mReportInfo.setVia(rootStatistics.mFirstVIA_OK);
            // The player's first-stream time is used unless it is empty or "0"; in that case the
            // data time is marked now and the start time reset to now.
            if (!TextUtils.isEmpty((CharSequence) rootStatistics.mFirstStreamTime) && !TextUtils.equals(rootStatistics.mFirstStreamTime, "0")) {
                this.mReportInfo.setDataTime(rootStatistics.mFirstStreamTime);
            } else {
                this.mReportInfo.markDataTime();
                this.mReportInfo.setStartTime(System.currentTimeMillis());
            }
            DeviceModel mDeviceType = null;
            if(this.getActiveDevice() != null) {
                mDeviceType = this.getActiveDevice().getDeviceModel();
            }
            // Each entry in the three statistics maps becomes one report record tagged with the
            // play mode and the device model; only cloud records pass true to setModeByDeviceType.
            for(int i = 0; i < rootStatistics.mDirectPlaybackStatisticsMaps.size(); ++i) {
                final DirectPlaybackStatistics value = rootStatistics.mDirectPlaybackStatisticsMaps.valueAt(i);
                final PlayBackCasInfo playBackCasInfo = new PlayBackCasInfo();
                playBackCasInfo.applyDirectStatistics(value);
                playBackCasInfo.playbackProtocol = this.mPlayMode;
                playBackCasInfo.setModeByDeviceType(mDeviceType, false);
                this.mReportInfo.addInfo(playBackCasInfo);
            }
            for(int j = 0; j < rootStatistics.mCloudPlaybackStatisticsMaps.size(); ++j) {
                final CloudPlaybackStatistics value2 = rootStatistics.mCloudPlaybackStatisticsMaps.valueAt(j);
                final PlayBackCloudInfo playBackCloudInfo = new PlayBackCloudInfo();
                playBackCloudInfo.applyCloudStatistics(value2);
                playBackCloudInfo.playbackProtocol = this.mPlayMode;
                playBackCloudInfo.setModeByDeviceType(mDeviceType, true);
                this.mReportInfo.addInfo(playBackCloudInfo);
            }
            // Private-stream records also carry the API client's token time and result, and the
            // active device's VTM time, which is 0 without a device.
            for(int k = rootStatistics.mPrivateStreamPlaybackStatisticsMaps.size() - 1; k >= 0; --k) {
                final PrivateStreamPlaybackStatistics value3 = rootStatistics.mPrivateStreamPlaybackStatisticsMaps.valueAt(k);
                final PlayBackStreamInfo playBackStreamInfo = new PlayBackStreamInfo();
                playBackStreamInfo.applyPlaybackStatistics(value3);
                playBackStreamInfo.playbackProtocol = this.mPlayMode;
                playBackStreamInfo.setModeByDeviceType(mDeviceType, false);
                playBackStreamInfo.t1 = this.mApiClient.getTokenTime();
                playBackStreamInfo.r1Code = this.mApiClient.getTokenResult();
                playBackStreamInfo.t2 = (this.getActiveDevice() != null) ? this.getActiveDevice().getVtmTime() : 0L;
                // Code 400035 goes into r4Code only when a VTM time exists and vtmIp does not
                // parse as an IP address.
                if(playBackStreamInfo.t2 != 0L && !Utils.isIpAddress(playBackStreamInfo.vtmIp)) {
                    playBackStreamInfo.r4Code = 400035;
                }
                this.mReportInfo.addInfo(playBackStreamInfo);
            }
            this.mPlayer.release();
            this.mPlayer = null;
        }
    }

    @Override
    public final synchronized void pausePlay() throws VideoGoException {
        // Pause and resume are passed to the current player and ignored when none exists.
        if(this.mPlayer != null) {
            this.mPlayer.pausePlayback();
        }
    }

    @Override
    public final synchronized void resumePlay() throws VideoGoException {
        if(this.mPlayer != null) {
            this.mPlayer.resumePlayback();
        }
    }

    @Override
    public final Calendar getOSDTime() {
        // Returns null with no player. When the player has no on-screen time, the last cached
        // value is returned, which is null before any successful read.
        if(this.mPlayer == null) {
            return null;
        }
        final EZMediaPlayer.EZOSDTime oSDTime = this.mPlayer.getOSDTime();
        if(oSDTime == null) {
            return this.mOSDTime;
        }
        if(this.mOSDTime == null) {
            this.mOSDTime = Calendar.getInstance();
        }
        // Calendar months count from zero, so the player's month is reduced by one. Example: month
        // 3 becomes Calendar.MARCH (2).
        this.mOSDTime.set(oSDTime.year, oSDTime.month - 1, oSDTime.day, oSDTime.hour, oSDTime.min, oSDTime.sec);
        return this.mOSDTime;
    }

    @Override
    public final synchronized void startRecord(final String file, final String s, final Resources resources, final int n) throws VideoGoException {
        // A running recording counts as an error just like a missing player; both throw 400001.
        if(this.mPlayer == null || this.mPlayer.isRecording()) {
            throw new ErrorCodeException("is recording", 400001);
        }
        if(this.mAbort) {
            return;
        }
        // A snapshot is captured first with a null first path argument, using the remaining
        // arguments, before recording to the given file starts.
        this.capturePictrue(null, s, resources, n);
        this.mPlayer.startRecording(file);
    }

    @Override
    public final synchronized void stopRecord() {
        if(this.mPlayer != null && this.mPlayer.isRecording()) {
            this.mPlayer.stopRecording();
        }
    }

    @Override
    public final boolean capturePictrue(final String s, final String s2, final Resources resources, final int n) throws VideoGoException {
        // Hands the player's current frame and the given path, name, resources and number to
        // BitmapUtils.saveCapture and returns its result.
        if(this.mPlayer == null) {
            throw new ErrorCodeException("player is null", 400001);
        }
        return BitmapUtils.saveCapture(s, s2, this.mPlayer.capture(), resources, n);
    }

    @Override
    public final boolean openSound() {
        // Sound is refused during a voice talk, and a player that is not playing returns false
        // without changing mIsSoundOpen.
        if(DeviceManager.getInstance().isVoiceTalking()) {
            LogUtil.debugLog("MediaPlayback", "isVoiceTalking, openSound fail");
            return false;
        }
        if(this.mPlayer != null && this.mPlayer.isPlaying()) {
            LogUtil.debugLog("MediaPlayback", "playSound mIsSoundOpen:" + this.mIsSoundOpen);
            this.mPlayer.playSound();
            this.mIsSoundOpen = true;
            return true;
        }
        return false;
    }

    @Override
    public final boolean closeSound() {
        // Returns true only when a playing player was silenced; otherwise the sound flag is left
        // unchanged.
        if(this.mPlayer != null && this.mPlayer.isPlaying()) {
            LogUtil.debugLog("MediaPlayback", "stopSound");
            this.mPlayer.stopSound();
            this.mIsSoundOpen = false;
            return true;
        }
        return false;
    }

    @Override
    public final int getTimeOffset() {
        // Milliseconds added by findPlayFile to the seek time: 10000 for mode 0, 1000 for mode 2
        // and 500 for any other mode.
        switch(this.mPlayMode) {
            case 0: {
                return 10000;
            }
            case 2: {
                return 1000;
            }
            default: {
                return 500;
            }
        }
    }

    @Override
    public final int searchCloudFileInfo(final CloudFile cloudFile, final String s) {
        // Looks up a cloud file's details by device serial and file id, with up to two attempts.
        // The loop stops on the first successful call or when abort is set.
        final CloudDetailInfo cloudDetailInfo = new CloudDetailInfo();
        cloudDetailInfo.setDeviceSerial(s);
        cloudDetailInfo.setSegId(cloudFile.getFileId());
        List<CloudFile> cloudFiles = null;
        for(int i = 0; i < 2; ++i) {
            if(this.mAbort) {
                break;
            }
            try {
                cloudFiles = this.mApiClient.getCloudFileDetail(cloudDetailInfo);
                break;
            }catch (VideoGoNetSDKException ex) {
                ex.printStackTrace();
            }
        }
        // The first result is copied into the caller's CloudFile, which is how startPlay obtains a
        // download path; 0 means copied, and -1 means no data or both attempts failed.
        if(cloudFiles != null && cloudFiles.size() > 0) {
            cloudFile.copyFrom(cloudFiles.get(0));
            return 0;
        }
        return -1;
    }

    final void sendMessage(final int what, final int arg1, final int arg2) {
        // Without a handler the message is logged and dropped, so calls made before setHandler are
        // lost.
        if(this.mHandler == null) {
            LogUtil.errorLog("MediaPlayback", "sendMessage mHandler is null:" + what);
            return;
        }
        final Message obtainMessage = this.mHandler.obtainMessage();
        obtainMessage.what = what;
        obtainMessage.arg1 = arg1;
        obtainMessage.arg2 = arg2;
        if(this.mHandler != null) {
            this.mHandler.sendMessage(obtainMessage);
        }
    }

    // Notifies the handler that the given file needs a valid encryption key
    private void sendEncryptMessage(final Object obj) {
        if(this.mHandler != null) {
            final Message obtainMessage = this.mHandler.obtainMessage();
            obtainMessage.what = 207;
            obtainMessage.obj = obj;
            if(this.mHandler != null) {
                this.mHandler.sendMessage(obtainMessage);
            }
        }
    }

    void playNextFile() {
        LogUtil.debugLog("MediaPlayback", this + ":" + this.getDeviceSerial() + "/" + this.getChannelNo() + " playNextFile");
        // The on-screen time is read before stopPlay because stopPlay clears the player, after
        // which getOSDTime returns null. The returned object is the shared cached Calendar, which
        // findPlayFile then shifts in place.
        final Calendar osdTime = this.getOSDTime();
        this.stopPlay();
        final CloudFile cloudFile = this.mPlayBackFile.getCloudFile();
        final RemoteFileInfo remoteFileInfo = this.mPlayBackFile.getRemoteFileInfo();
        boolean canPlay;
        if(cloudFile != null) {
            // Cloud playback searches cloud files first. When nothing matches by time, the file
            // after the current index is used, and playback finishes when the current index is
            // already the last one.
            RemotePlayBackFile nextFile = this.findPlayFile(osdTime, true);
            if(nextFile == null) {
                int index = this.mPlayBackFile.getIndex();
                if(this.mCloudFileList == null || this.mCloudFileList.size() == 0 || index >= this.mCloudFileList.size() - 1) {
                    this.finishPlayCurrent();
                    canPlay = false;
                }else {
                    nextFile = new RemotePlayBackFile();
                    final CloudFile nextCloudFile = this.mCloudFileList.get(index + 1);
                    nextFile.setCloudFile(nextCloudFile);
                    // Example: current index 2 in a list of 5 gives index 3, starting at that
                    // file's own start and keeping the old range end.
                    index++;
                    nextFile.setIndex(index);
                    nextFile.setStartTime(Utils.convertToCalendar(nextCloudFile.getStartTime()));
                    nextFile.setEndTime(this.mPlayBackFile.getEndTime());
                    canPlay = this.setNextPlayFile(nextFile);
                }
            }else if(nextFile.getCloudFile() == null) {
                this.finishPlayCurrent();
                canPlay = false;
            }else {
                canPlay = this.setNextPlayFile(nextFile);
            }
        }else if(remoteFileInfo != null) {
            RemotePlayBackFile nextFile = this.findPlayFile(osdTime, false);
            if(nextFile == null) {
                final int index = this.mPlayBackFile.getIndex();
                if(this.mRemoteFileList == null || this.mRemoteFileList.size() == 0 || index >= this.mRemoteFileList.size() - 1) {
                    this.finishPlayCurrent();
                    canPlay = false;
                }else {
                    nextFile = new RemotePlayBackFile();
                    final RemoteFileInfo nextInfo = this.mRemoteFileList.get(index + 1);
                    nextFile.setRemoteFileInfo(nextInfo);
                    nextFile.setStartTime(nextInfo.getStartTime());
                    nextFile.setIndex(index + 1);
                    nextFile.setEndTime(this.mPlayBackFile.getEndTime());
                    canPlay = this.setNextPlayFile(nextFile);
                }
            }else if(nextFile.getRemoteFileInfo() == null) {
                this.finishPlayCurrent();
                canPlay = false;
            }else {
                canPlay = this.setNextPlayFile(nextFile);
            }
        }else {
            canPlay = false;
        }
        // Only an accepted next file restarts playback; a start failure goes through
        // handlePlayFail, so codes that need a token refresh get their single retry.
        if(canPlay) {
            try {
                this.startPlay();
            } catch (VideoGoException e) {
                this.handlePlayFail(e.getErrorCode());
            }
        }
    }

    @Override
    public final void setPlaySurface(final SurfaceHolder surfaceHolder) {
        // The surface is kept for the next startPlay and also given to the current player at once.
        this.mSurfaceHolder = surfaceHolder;
        if(this.mPlayer != null) {
            this.mPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public final SurfaceHolder getPlaySurface() {
        return this.mSurfaceHolder;
    }

    @Override
    public final void setAbort() {
        // Only blocks later actions; a player that is already running is not stopped.
        this.mAbort = true;
    }

    @Override
    public final int getPlayBackType() {
        return this.mPlayBackType;
    }

    @Override
    public final PlayBackReportInfo getPlayBackReportInfo() {
        return this.mReportInfo;
    }

    @Override
    public final PlayBackInfo getPlayBackInfo() {
        return null;
    }

    @Override
    public final long getStreamFlow() {
        // Zero when no player exists, as after stopPlay.
        if(this.mPlayer != null) {
            return this.mPlayer.getStreamFlow();
        }
        return 0L;
    }

    @Override
    public final void resetStreamFlow() {
        if(this.mPlayer != null) {
            this.mPlayer.resetStreamFlow();
        }
    }

    @Override
    public final void setDisplayRegion(final boolean b, final CustomRect mOriginalRect, final CustomRect mCurrentRect) throws VideoGoException {
        // Applies only while playing. scale is original width over current width, and the offsets are
        // the rect shifts scaled into video pixels. Example: a 1920x1080 video, original width
        // 1000, current width 2000, left shifted by 500 gives scale = 0.5 and offsetX = 1920 * 500 / 2000 =
        // 480. The region then runs from 480 to 1440.
        if(this.mPlayer != null && this.mPlayer.isPlaying()) {
            // False clears any display region and shows the full frame; the rects are not checked
            // in that case.
            if(!b) {
                this.mPlayer.setDisplayRegion(null);
                return;
            }
            // Null rects while enabling throw 400001; nothing happens at all when the player is
            // absent or not playing.
            if(mOriginalRect == null || mCurrentRect == null) {
                throw new ErrorCodeException("original/current is null", 400001);
            }
            final int videoWidth = this.mPlayer.getVideoWidth();
            final int videoHeight = this.mPlayer.getVideoHeight();
            final float scale = (float)(mOriginalRect.getWidth() * 1.0 / mCurrentRect.getWidth());
            final float offsetX = (float)(videoWidth * Math.abs(mCurrentRect.getLeft() - mOriginalRect.getLeft()) * 1.0 / mCurrentRect.getWidth());
            final float offsetY = (float)(videoHeight * Math.abs(mCurrentRect.getTop() - mOriginalRect.getTop()) * 1.0 / mCurrentRect.getHeight());
            final Player.MPRect mpRect = new Player.MPRect();
            mpRect.left = 0;
            mpRect.top = 0;
            mpRect.right = videoWidth;
            mpRect.bottom = videoHeight;
            final Player.MPRect mpRect2 = new Player.MPRect();
            mpRect2.left = (int)offsetX;
            mpRect2.top = (int)offsetY;
            mpRect2.right = (int)(videoWidth * scale + offsetX);
            mpRect2.bottom = (int)(scale * videoHeight + offsetY);
            // The full frame and the requested region both go to clipRect before the region is
            // applied.
            CustomRect.clipRect(mpRect, mpRect2);
            this.mPlayer.setDisplayRegion(mpRect2);
        }
    }

    @Override
    public final void setStartTime() {
        // Resets the report's start time to now, e.g. before a new start timing is measured.
        this.mReportInfo.setStartTime(System.currentTimeMillis());
    }

}
