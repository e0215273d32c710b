/*
 * Plays one recorded file for a camera and reports to the UI handler. startPlayByCas opens a CAS
 * session, requests a replay of the file's span and starts a once-a-second timer task. Stream
 * callbacks feed processStreamHeader, which opens a player port, and processStreamData, which
 * feeds it. A CAS stall goes to handleRestartCasPlay, which closes everything and starts again
 * from the last shown frame time. RTSP and stream-client errors are reported at once with 205, and
 * the end of a stream waits for the player's buffer to empty before 201.
 */
package com.videogo.remoteplayback;

import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_CLOUDREPLAY_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.RtspClient.RtspClient;
import com.hik.streamclient.StreamClient;
import com.hik.streamconvert.StreamConvert;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.report.playback.PlayBackInfo;
import com.videogo.report.playback.PlayBackReportInfo;
import com.videogo.restful.ApiClient;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * The older playback engine for one file of a camera: the stream comes over CAS (type 1, device
 * or cloud replay) and goes into the player; RTSP (3) and stream client (5) plays are paused,
 * resumed and stopped here too. The reconnect timers restart a stalled play (up to 3 retries) or
 * report it finished once the player's buffer is empty. Messages to the handler: 204 first frame (width, height), 206 size change,
 * 201 finished, 205 failed (error code).
 */
public class RemotePlayBack {
    /**
     * Restarts allowed after a CAS stall before the error is reported; mRetryCount counts them.
     */
    private static final int RETRY_COUNT = 3;

    final CameraInfoEx mCameraInfoEx;
    private final DeviceInfoEx mDeviceInfoEx;
    private final Handler mHandler;
    private final CASClient mCASClient = CASClient.getInstance();
    private final RtspClient mRtspClient = RtspClient.getInstance();
    private final StreamClient mStreamClient = StreamClient.getInstance();
    private final Player mPlaySDK = Player.getInstance();
    private final StreamConvert mStreamConvert = StreamConvert.getInstance();
    private final PlayerCallBack.PlayerDisplayCB mDisplayCB = new RemotePlayBackDisplayCallback(this);
    private final RemotePlayBackCasCallback mCasCallback = new RemotePlayBackCasCallback(this);

    /**
     * Volatile because timer and callback threads read these while UI calls change them. mAbort,
     * once set by newDeviceStopPlay, stops any further restart.
     */
    volatile boolean mAbort;
    /** 0 stopped, 1 playing, 2 paused. */
    volatile int mPlayStat;
    int mPlayBackType;
    /** 2 = a cloud file (shorter stall limit). */
    int mPlayBackMode;
    /**
     * Seconds counters that the timer tasks raise. Both stop-timer methods zero them.
     */
    int mReconnCount;
    int mDisplayCount;
    int mRetryCount;
    long mStreamFlow;
    boolean mbDisplay;
    float mRatio;
    boolean mWaitBufferRemainDone;
    final PlayBackInfo mPlayBackInfo = new PlayBackInfo();
    /**
     * A random UUID per play object identifies its report.
     */
    final PlayBackReportInfo mPlayBackReportInfo = new PlayBackReportInfo(UUID.randomUUID().toString());

    private SurfaceHolder mSurface;
    private RemotePlayBackFile mFile;
    /**
     * A value of -1, or 0 for the stream client, means nothing is open.
     */
    private int mSessionHandle = -1;
    private int mRtspIndex = -1;
    private long mStreamClientHandle;
    private int mStreamSsnId = -1;
    private int mPlayPort = -1;
    /**
     * The last header is kept so a player closed by a restart can be reopened when data arrives
     * before a new header.
     */
    private byte[] mHeader;
    private int mHeaderLen;
    private int mRecordHandle = -1;
    private Timer mCasTimer;
    private Timer mRtspTimer;
    /**
     * The time of the last shown frame, used as the start of a restarted CAS play.
     */
    private Calendar mOSDTime;

    public RemotePlayBack(DeviceInfoEx deviceInfo, CameraInfoEx cameraInfo, Handler handler) {
        this.mDeviceInfoEx = deviceInfo;
        this.mCameraInfoEx = cameraInfo;
        this.mHandler = handler;
    }

    public DeviceInfoEx getDeviceInfoEx() {
        return mDeviceInfoEx;
    }

    public int getPlayBackType() {
        return mPlayBackType;
    }

    public synchronized void setPlaySurface(SurfaceHolder surface) {
        mSurface = surface;
    }

    void sendMessage(int what, int arg1, int arg2) {
        // Without a handler, messages are dropped.
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(what, arg1, arg2);
            mHandler.sendMessage(msg);
        }
    }

    // ---- CAS (device or cloud replay) ----

    /** Plays the file over CAS; false with the error sent (205) when the replay does not start. */
    public synchronized boolean startPlayByCas(RemotePlayBackFile file, ST_SERVER_INFO server) {
        mFile = file;
        mPlayBackType = 1;
        // Mode 2 applies only to a cloud file that has no device file info.
        mPlayBackMode = file.getCloudFile() != null && file.getRemoteFileInfo() == null ? 2 : 1;
        mAbort = false;
        // The session carries mCasCallback, through which the stream and its messages come back.
        mSessionHandle = mCASClient.createSession(mCasCallback);
        if (mSessionHandle < 0) {
            // CAS errors are sent as 380000 plus the client's last error.
            sendMessage(205, 380000 + mCASClient.getLastError(), 0);
            return false;
        }
        ST_CLOUDREPLAY_INFO info = new ST_CLOUDREPLAY_INFO();
        info.iFileType = 1;
        info.iPlayType = 1;
        // The camera is named as device serial, an underscore, then the channel number.
        info.szCamera = mDeviceInfoEx.getDeviceSerial() + "_" + mCameraInfoEx.getChannelNo();
        info.szBeginTime = RemoteListUtil.formatCloudTime(file.getStartTime());
        info.szEndTime = RemoteListUtil.formatCloudTime(file.getEndTime());
        info.szClientSession = ApiClient.getInstance().getSessionId();
        if (file.getCloudFile() != null) {
            info.szFileID = file.getCloudFile().getFileId();
        }
        if (!mCASClient.cloudReplayStart(mSessionHandle, server, info)) {
            int code = 380000 + mCASClient.getLastError();
            // The session that failed to start is closed before the error is sent.
            closeCasConn(mSessionHandle);
            mSessionHandle = -1;
            sendMessage(205, code, 0);
            return false;
        }
        mPlayStat = 1;
        // The timer starts only once the replay has started.
        startCASReconnTimer();
        return true;
    }

    private void startCASReconnTimer() {
        // Cancelling first keeps a restart from leaving two timers running, and resets the
        // counters.
        stopCASReconnTimer();
        mCasTimer = new Timer();
        // First run after 1 second, then every second.
        mCasTimer.schedule(new CasReconnectTimerTask(this), 1000, 1000);
    }

    final synchronized void stopCASReconnTimer() {
        if (mCasTimer != null) {
            mCasTimer.cancel();
            mCasTimer = null;
        }
        mReconnCount = 0;
        mDisplayCount = 0;
    }

    final void closeCasConn(int handle) {
        // A negative handle means there is no session to stop.
        if (handle >= 0) {
            mCASClient.playbackStop(handle);
            mCASClient.destroySession(handle);
        }
    }

    /** The CAS stream stalled or broke: play the file again (up to 3 times), else report the error. */
    final synchronized void handleRestartCasPlay(int errorCode) {
        stopCASReconnTimer();
        // The handle is taken out and closed on the I/O pool, so the lock is not held over the
        // network stop while a new session opens.
        final int handle = mSessionHandle;
        mSessionHandle = -1;
        ThreadManager.getIoPool().execute(new CasCloseTask(this, handle));
        closePlayer();
        // An explicit stop, or no file, ends here without a retry or a message.
        if (mAbort || mFile == null) {
            return;
        }
        // Retries while the count before the increment is under 3. Tries 0, 1 and 2 restart; the
        // fourth failure reports error 205.
        if (mRetryCount++ < RETRY_COUNT) {
            ST_SERVER_INFO server = new ST_SERVER_INFO();
            server.szServerIP = mDeviceInfoEx.getCasIp();
            server.nServerPort = mDeviceInfoEx.getCasPort();
            RemotePlayBackFile file = mFile;
            // Restarts at the last shown frame instead of the file's start. Example: a file from
            // 10:00 stalled at a shown 10:07:30 plays again from 10:07:30.
            if (mOSDTime != null) {
                file.setStartTime((Calendar) mOSDTime.clone());
            }
            // Uses the device's CAS address; startPlayByCas sends its own 205 on failure.
            startPlayByCas(file, server);
        } else {
            mPlayStat = 0;
            mPlayBackReportInfo.setResult(errorCode);
            sendMessage(205, errorCode, 0);
        }
    }

    /** The device says the file ended (CAS data type 200). */
    final void handleCasPlayOver() {
        mWaitBufferRemainDone = true;
        // Error code 0 marks a normal end. The finish is sent only if the player's buffer is
        // already empty.
        checkPlayBackFinish(0);
    }

    public synchronized void newDeviceStopPlay() {
        // mAbort is set first, so a restart that takes the lock after this stop returns without
        // playing again.
        mAbort = true;
        stopCASReconnTimer();
        closeCasConn(mSessionHandle);
        mSessionHandle = -1;
        closePlayer();
        mPlayStat = 0;
    }

    public synchronized void pauseNewPlay() {
        // The player pauses only after the server accepted the pause.
        if (mSessionHandle >= 0 && mCASClient.playbackPause(mSessionHandle)) {
            pausePlayer(true);
        }
    }

    public synchronized void resumeNewPlay() {
        if (mSessionHandle >= 0 && mCASClient.playbackResume(mSessionHandle)) {
            pausePlayer(false);
        }
    }

    /** LAN SDK playback pauses in the player only. */
    public synchronized void pausePlay() {
        pausePlayer(true);
    }

    public synchronized void resumePlay() {
        pausePlayer(false);
    }

    private void pausePlayer(boolean pause) {
        // mPlayStat changes only when the player accepted the pause or resume.
        if (mPlayPort >= 0 && mPlaySDK.pause(mPlayPort, pause ? 1 : 0)) {
            mPlayStat = pause ? 2 : 1;
        }
    }

    // ---- RTSP and stream client ----

    final synchronized void stopRtspReconnTimer() {
        if (mRtspTimer != null) {
            mRtspTimer.cancel();
            mRtspTimer = null;
        }
        mReconnCount = 0;
        mDisplayCount = 0;
    }

    public synchronized void stopPlayByRtspClient() {
        // Stops whichever of the RTSP engine and the stream client is open, then the player.
        stopRtspReconnTimer();
        if (mRtspIndex >= 0) {
            mRtspClient.stopRtspProc(mRtspIndex);
            mRtspClient.releaseRtspClientEngineer(mRtspIndex);
            mRtspIndex = -1;
        }
        if (mStreamClientHandle != 0) {
            mStreamClient.stopStreamProcess(mStreamClientHandle, mStreamSsnId);
            mStreamClient.deleteStreamClient(mStreamClientHandle);
            mStreamClientHandle = 0;
            mStreamSsnId = -1;
        }
        closePlayer();
        mPlayStat = 0;
    }

    final synchronized void handleRestartRtspPlay(int errorCode) {
        stopRtspReconnTimer();
        // RTSP and stream-client errors are not retried: the play stops and the code goes to the
        // handler.
        mPlayStat = 0;
        mPlayBackReportInfo.setResult(errorCode);
        sendMessage(205, errorCode, 0);
    }

    /** A message of the RTSP engine: the play ended or broke. */
    final void handleRtspPlayMsg(int message) {
        // Example: message 5 becomes 340005.
        handleRestartRtspPlay(340000 + message);
    }

    final void handleStreamPlayMsg(int errorCode) {
        handleRestartRtspPlay(errorCode);
    }

    final void queryRealStreamInfo(int errorCode) {
        // Queries only with an open stream client and session; the server text is only logged.
        if (mStreamClientHandle != 0 && mStreamSsnId >= 0) {
            String server = mStreamClient.queryRealStreamSrvInfo(mStreamClientHandle, mStreamSsnId, 1);
            LogUtil.debugLog("RemotePlayBack", "stream server " + server + " error " + errorCode);
        }
    }

    public synchronized void pauseByRtspClient() {
        pausePlayer(true);
    }

    public synchronized void resumeByRtspClient() {
        pausePlayer(false);
    }

    public synchronized void pauseByStreamClient() {
        pausePlayer(true);
    }

    public synchronized void resumeByStreamClient() {
        pausePlayer(false);
    }

    // ---- player ----

    final synchronized void processStreamHeader(byte[] header, int len) {
        // The header is stored before opening, so processStreamData can reopen the player after a
        // close.
        mHeader = header;
        mHeaderLen = len;
        // Any old port is closed, so each header gets a fresh player.
        closePlayer();
        mPlayPort = mPlaySDK.getPort();
        if (mPlayPort < 0) {
            return;
        }
        // Uses a 2 MB source buffer. If setting the display callback, opening or playing fails,
        // 320000 plus the player's error is logged and the port is closed.
        if (!mPlaySDK.setDisplayCB(mPlayPort, mDisplayCB) || !mPlaySDK.openStream(mPlayPort, header, len, 2 * 1024 * 1024)
                || !mPlaySDK.play(mPlayPort, mSurface)) {
            LogUtil.errorLog("RemotePlayBack", "open player fail:" + (320000 + mPlaySDK.getLastError(mPlayPort)));
            closePlayer();
        }
    }

    final void processStreamData(byte[] data, int len) {
        int port;
        // The port is read under the lock, but data is fed outside it, so feeding does not hold
        // the lock that pause and stop need.
        synchronized (this) {
            // No port but a kept header means the player was closed, so it is reopened from that
            // header.
            if (mPlayPort < 0 && mHeader != null) {
                processStreamHeader(mHeader, mHeaderLen);
            }
            port = mPlayPort;
        }
        if (port >= 0 && data != null && len > 0) {
            mPlaySDK.inputData(port, data, len);
        }
    }

    private synchronized void closePlayer() {
        // Stop, close stream and free port run in that order; mbDisplay is cleared on every close.
        if (mPlayPort >= 0) {
            mPlaySDK.stop(mPlayPort);
            mPlaySDK.closeStream(mPlayPort);
            mPlaySDK.freePort(mPlayPort);
            mPlayPort = -1;
        }
        mbDisplay = false;
    }

    /** Keeps the time of the shown frame (for a restart from where the play was). */
    final void checkCasPlayOSDTime() {
        readOSDTime();
    }

    final void checkRtspPlayOSDTime() {
        readOSDTime();
    }

    private void readOSDTime() {
        // Reads the port once. With a closed player, the last stored time stays.
        int port = mPlayPort;
        if (port < 0) {
            return;
        }
        Player.MPSystemTime time = new Player.MPSystemTime();
        if (mPlaySDK.getSystemTime(port, time)) {
            Calendar c = Calendar.getInstance();
            // The player's month is 1-based; the Calendar keeps the current milliseconds.
            c.set(time.year, time.month - 1, time.day, time.hour, time.min, time.sec);
            mOSDTime = c;
        }
    }

    /** Once the stream has ended, the play is finished when the player has shown all it holds. */
    final synchronized void checkPlayBackFinish(int errorCode) {
        mWaitBufferRemainDone = true;
        // Finishes at once when there is no player. Otherwise it finishes only when the source
        // buffer is empty, and nothing is sent until then.
        if (mPlayPort < 0 || mPlaySDK.getSourceBufferRemain(mPlayPort) == 0) {
            stopCASReconnTimer();
            stopRtspReconnTimer();
            mPlayStat = 0;
            mPlayBackReportInfo.markStopTime();
            sendMessage(201, errorCode, 0);
        }
    }

    // ---- recording ----

    final synchronized void saveRecord(byte[] data, int len) {
        // Without an open recording handle, the data is not recorded.
        if (mRecordHandle >= 0) {
            mStreamConvert.InputData(mRecordHandle, 0, data, len);
        }
    }
}
