package com.ezviz.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.ezviz.statistics.RootStatistics;
import com.ezviz.stream.EZStreamClientManager;
import com.ezviz.stream.InitParam;

import org.MediaPlayer.PlayM4.Player;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

/**
 * Stand-in for the native media player com.ezviz.player.EZMediaPlayer (live view and playback
 * through the stream clients). It decodes nothing. start() checks the data source as the player
 * would: no source or no surface gives onError(MEDIA_ERROR_NO_SURFACE / _UNKNOWN), a source
 * that asks for a secret key without one gives onError(MEDIA_ERROR_SECRET_KEY), a device recording
 * of a device CASClient has offline gives onError(MEDIA_ERROR_UNKNOWN, 380045), a stream client
 * manager without tokens gives onInfo(MEDIA_INFO_NEED_TOKENS) and goes on once the manager has
 * tokens; otherwise it reports MEDIA_INFO_PLAY_PREPARED and MEDIA_INFO_VIDEO_SIZE_CHANGED (640x360,
 * the first frame) on the main thread and counts the stream flow. A playback
 * range plays from its start until stop (the OSD time runs from the range's start, live views
 * show the time now); a recording writes a file (a 40-byte header, then 1 KB for each 100 ms
 * recorded), a capture returns a small JPEG picture.
 */
public class EZMediaPlayer {
    /** Errors reported through OnErrorListener. */
    public enum MediaError {
        MEDIA_ERROR_UNKNOWN,
        MEDIA_ERROR_NO_SURFACE,
        MEDIA_ERROR_OUTOF_MEMORY,
        MEDIA_ERROR_TIMEOUT,
        MEDIA_ERROR_INVALID_TOKEN,
        MEDIA_ERROR_SECRET_KEY
    }

    /** Events reported through OnInfoListener. */
    public enum MediaInfo {
        MEDIA_INFO_VIDEO_SIZE_CHANGED,
        MEDIA_INFO_NEED_TOKENS,
        MEDIA_INFO_PLAY_PREPARED,
        MEDIA_INFO_RETRY_PLAYING
    }

    /** The device time of the frame being shown. */
    public static class EZOSDTime {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int min;
        public int sec;
    }

    public interface OnErrorListener {
        boolean onError(EZMediaPlayer mp, MediaError what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(EZMediaPlayer mp, MediaInfo what);
    }

    public interface OnCompletionListener {
        void onCompletion(EZMediaPlayer mp);
    }

    public interface OnStreamDataListener {
        void onDataCallBack(int dataFlag, byte[] data, int length);
    }

    private static final byte[] JPEG = com.hik.CASClient.CASClient.JPEG;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final EZStreamClientManager manager;
    private InitParam param;
    private boolean needKey;
    private String secretKey;
    private SurfaceHolder display;
    private boolean playing;
    private boolean paused;
    private boolean sound;
    private String recordFile;
    private long recordStart;
    private long streamFlow;
    private long startTime;
    /** The playback range (ms), -1 for a live view; when the play started, shifted by pauses. */
    private long rangeBegin = -1;
    private long rangeEnd = -1;
    private long playedFrom;
    private long pausedAt;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnCompletionListener completionListener;
    private final RootStatistics statistics = new RootStatistics();

    public EZMediaPlayer(EZStreamClientManager manager) {
        this.manager = manager;
    }

    public EZMediaPlayer(Context context) {
        this.manager = EZStreamClientManager.create();
    }

    public synchronized void setDataSource(InitParam param, boolean needKey) {
        this.param = param;
        this.needKey = needKey;
    }

    public synchronized void setDisplay(SurfaceHolder holder) {
        this.display = holder;
    }

    public synchronized void setDisplayRegion(Player.MPRect rect) {
    }

    public synchronized void setSecretKey(String key) {
        this.secretKey = key;
    }

    /** Times as yyyyMMddTHHmmssZ (local time); null for a live view. */
    public synchronized void setPlaybackRange(String begin, String end, String offset) {
        rangeBegin = parseTime(begin);
        rangeEnd = parseTime(end);
    }

    private static long parseTime(String time) {
        try {
            return time == null ? -1 : new java.text.SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'").parse(time).getTime();
        } catch (java.text.ParseException e) {
            return -1;
        }
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.infoListener = listener;
    }

    public void setCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void start() {
        final MediaError error;
        final boolean needTokens;
        final int extra;
        synchronized (this) {
            // a device recording (stream source 2) of a device that CASClient has offline
            extra = param != null && param.iStreamSource == 2
                    && !com.hik.CASClient.CASClient.getInstance().isDeviceOnline(param.szDevSerial) ? 380045 : 0;
            if (param == null) {
                error = MediaError.MEDIA_ERROR_UNKNOWN;
            } else if (display == null) {
                error = MediaError.MEDIA_ERROR_NO_SURFACE;
            } else if (needKey && (secretKey == null || secretKey.length() == 0)) {
                error = MediaError.MEDIA_ERROR_SECRET_KEY;
            } else if (extra != 0) {
                error = MediaError.MEDIA_ERROR_UNKNOWN;
            } else {
                error = null;
            }
            needTokens = error == null && !manager.hasTokens();
            if (error == null && !needTokens) {
                playing = true;
                paused = false;
                startTime = System.currentTimeMillis();
                playedFrom = startTime;
                statistics.mFirstVIA_OK = 1;
                statistics.mFirstStreamTime = String.valueOf(startTime);
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    if (errorListener != null) {
                        errorListener.onError(EZMediaPlayer.this, error, extra);
                    }
                } else if (needTokens) {
                    if (infoListener != null) {
                        infoListener.onInfo(EZMediaPlayer.this, MediaInfo.MEDIA_INFO_NEED_TOKENS);
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // as the native player: it goes on once the manager has tokens (5 s at most)
                            try {
                                for (int i = 0; i < 100 && !manager.hasTokens(); i++) {
                                    Thread.sleep(50);
                                }
                            } catch (InterruptedException e) {
                                return;
                            }
                            if (manager.hasTokens()) {
                                start();
                            }
                        }
                    }).start();
                } else if (infoListener != null) {
                    infoListener.onInfo(EZMediaPlayer.this, MediaInfo.MEDIA_INFO_PLAY_PREPARED);
                    infoListener.onInfo(EZMediaPlayer.this, MediaInfo.MEDIA_INFO_VIDEO_SIZE_CHANGED);
                }
            }
        });
    }

    public synchronized void stop() {
        playing = false;
        paused = false;
        stopRecording();
    }

    public synchronized void release() {
        stop();
        param = null;
        display = null;
    }

    public synchronized void pausePlayback() {
        if (!paused) {
            pausedAt = System.currentTimeMillis();
        }
        paused = true;
    }

    public synchronized void resumePlayback() {
        if (paused) {
            playedFrom += System.currentTimeMillis() - pausedAt;
        }
        paused = false;
    }

    public synchronized boolean isPlaying() {
        return playing && !paused;
    }

    public synchronized void playSound() {
        sound = true;
    }

    public synchronized void stopSound() {
        sound = false;
    }

    /** Starts writing the stream to the file; false when the file cannot be written. */
    public synchronized boolean startRecording(String file) {
        if (!playing) {
            return false;
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(new byte[40]); // the stream header, so the file player opens it
            out.close();
        } catch (IOException e) {
            return false;
        }
        recordFile = file;
        recordStart = System.currentTimeMillis();
        return true;
    }

    /** Ends the file with the stream of the time recorded: 1 KB for each 100 ms, as the stream stand-ins send it. */
    public synchronized void stopRecording() {
        if (recordFile != null) {
            try {
                FileOutputStream out = new FileOutputStream(recordFile, true);
                byte[] packet = new byte[1024];
                for (long ms = System.currentTimeMillis() - recordStart; ms >= 100; ms -= 100) {
                    out.write(packet);
                }
                out.close();
            } catch (IOException e) {
                // the file keeps its header
            }
        }
        recordFile = null;
    }

    public synchronized boolean isRecording() {
        return recordFile != null;
    }

    /** A picture of the shown frame (JPEG), null when nothing plays. */
    public synchronized byte[] capture() {
        return playing ? JPEG.clone() : null;
    }

    public synchronized EZOSDTime getOSDTime() {
        if (!playing) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        if (rangeBegin >= 0) {
            long at = rangeBegin + (paused ? pausedAt : System.currentTimeMillis()) - playedFrom;
            c.setTimeInMillis(rangeEnd >= 0 ? Math.min(at, rangeEnd) : at);
        }
        EZOSDTime t = new EZOSDTime();
        t.year = c.get(Calendar.YEAR);
        t.month = c.get(Calendar.MONTH) + 1;
        t.day = c.get(Calendar.DAY_OF_MONTH);
        t.hour = c.get(Calendar.HOUR_OF_DAY);
        t.min = c.get(Calendar.MINUTE);
        t.sec = c.get(Calendar.SECOND);
        return t;
    }

    public synchronized int getVideoWidth() {
        return playing ? Player.WIDTH : 0;
    }

    public synchronized int getVideoHeight() {
        return playing ? Player.HEIGHT : 0;
    }

    /** Bytes a millisecond the stream brings (64 KB a second; a test may raise it, and puts it back). */
    public static int bytesPerMs = 64;

    /** Bytes received since start or the last reset (bytesPerMs while playing). */
    public synchronized long getStreamFlow() {
        if (playing && !paused) {
            long now = System.currentTimeMillis();
            streamFlow += (now - startTime) * bytesPerMs;
            startTime = now;
        }
        return streamFlow;
    }

    public synchronized void resetStreamFlow() {
        streamFlow = 0;
        startTime = System.currentTimeMillis();
    }

    /** The path the stream took: 1 direct (CAS), as the stand-in always plays directly. */
    public synchronized int getClientType() {
        return playing ? 1 : 0;
    }

    public RootStatistics getRootStatistics() {
        return statistics;
    }
}
