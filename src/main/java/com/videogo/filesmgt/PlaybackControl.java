package com.videogo.filesmgt;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.videogo.exception.AnalyzeDataException;
import com.videogo.exception.ErrorCodeException;
import com.videogo.exception.PlaySDKException;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

import java.io.File;

/**
 * Plays a recording kept on the phone (the file manager's preview) through the player: start,
 * pause, resume, seek, sound, and the events the screen hears through its listener.
 */
public class PlaybackControl {
    /** The events the listener hears (the preview screen's case numbers). */
    public static final class PlaybackEvent {
        public static final int ERROR = 1;
        public static final int PAUSE_FAIL = 2;
        /** The file played to its end: the screen shows the picture again. */
        public static final int SHOW_IMAGE = 3;
        public static final int NOT_PLAYING = 4;
        public static final int AUDIO_FAIL = 5;
        public static final int AUDIO_STOP_FAIL = 6;
        public static final int PLAY_END = 7;
        public static final int CAPTURE_FAIL = 8;
        public static final int SDCARD_FULL = 9;
        public static final int SEEK_FAIL = 10;
        /** Not a device recording: the screen plays it with the system player (data: path). */
        public static final int TO_NEW_PLAYER = 11;

        private PlaybackEvent() {
        }
    }

    public interface PlaybackListener {
        void onPlaybackEvent(int event, Bundle data);
    }

    /** 0 stopped, 3 playing, 4 paused. */
    public static final int STATUS_STOPPED = 0;
    public static final int STATUS_PLAYING = 3;
    public static final int STATUS_PAUSED = 4;

    private final PlaybackListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Player player = Player.getInstance();
    private SurfaceHolder holder;
    private int port = -1;
    private int status = STATUS_STOPPED;

    public PlaybackControl(Context context, PlaybackListener listener) {
        this.listener = listener;
    }

    private void post(final int event, final Bundle data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPlaybackEvent(event, data);
            }
        });
    }

    public synchronized void setPlayerView(SurfaceHolder holder) {
        this.holder = holder;
        if (port >= 0) {
            player.setVideoWindow(port, 0, holder);
        }
    }

    /**
     * Plays the file; a file that is not a device recording goes to the system player (TO_NEW_PLAYER).
     * A missing file fails with ErrorCodeException, a file the player cannot read with
     * AnalyzeDataException, a player that cannot start with PlaySDKException.
     */
    public synchronized void startPlay(String path, boolean isHikVideo)
            throws ErrorCodeException, PlaySDKException, AnalyzeDataException {
        stopPlay();
        if (path == null || !new File(path).exists()) {
            throw new ErrorCodeException("file not found " + path, 400003);
        }
        if (!isHikVideo) {
            Bundle data = new Bundle();
            data.putString("path", path);
            post(PlaybackEvent.TO_NEW_PLAYER, data);
            return;
        }
        port = player.getPort();
        if (port < 0) {
            throw new PlaySDKException("getPort fail", 320000 + player.getLastError(port));
        }
        player.setFileEndCB(port, new PlayerCallBack.PlayerPlayEndCB() {
            @Override
            public void onPlayEnd(int p) {
                synchronized (PlaybackControl.this) {
                    status = STATUS_STOPPED;
                }
                post(PlaybackEvent.SHOW_IMAGE, null);
            }
        });
        if (!player.openFile(port, path)) {
            int code = 320000 + player.getLastError(port);
            player.freePort(port);
            port = -1;
            throw new AnalyzeDataException("open file fail", code);
        }
        if (!player.play(port, holder)) {
            int code = 320000 + player.getLastError(port);
            player.closeFile(port);
            player.freePort(port);
            port = -1;
            throw new PlaySDKException("play file fail", code);
        }
        status = STATUS_PLAYING;
    }

    public synchronized void pause() {
        if (port < 0 || !player.pause(port, 1)) {
            post(PlaybackEvent.PAUSE_FAIL, null);
            return;
        }
        status = STATUS_PAUSED;
    }

    public synchronized void resume() {
        if (port < 0 || !player.pause(port, 0)) {
            post(PlaybackEvent.NOT_PLAYING, null);
            return;
        }
        status = STATUS_PLAYING;
    }

    /** Stops and closes the file; a player that fails to stop throws PlaySDKException once all is closed. */
    public synchronized void stopPlay() throws PlaySDKException {
        int errorCode = 0;
        if (port >= 0) {
            if (!player.stop(port)) {
                errorCode = 320000 + player.getLastError(port);
            }
            player.closeFile(port);
            player.freePort(port);
            port = -1;
        }
        status = STATUS_STOPPED;
        if (errorCode != 0) {
            throw new PlaySDKException("play sdk stop fail, error code:" + errorCode, errorCode);
        }
    }

    public void release() {
        try {
            stopPlay();
        } catch (PlaySDKException e) {
            e.printStackTrace();
        }
    }

    public synchronized boolean isOnPlay() {
        return status == STATUS_PLAYING;
    }

    public synchronized int getPlayStatus() {
        return status;
    }

    /** The file's length (seconds). */
    public synchronized long getFileTime() {
        return port < 0 ? 0 : player.getFileTime(port);
    }

    /** Seconds played. */
    public synchronized int getPlayTime() {
        return port < 0 ? 0 : player.getPlayedTime(port);
    }

    /** Moves to the second of the file (the screen's seek bar runs from 0 to getFileTime()). */
    public synchronized void setPlayProgress(int seconds) {
        long fileTime = getFileTime();
        if (port < 0 || fileTime <= 0 || !player.setPlayPos(port, Math.min(1f, seconds / (float) fileTime))) {
            post(PlaybackEvent.SEEK_FAIL, null);
        }
    }

    /** Sound on; fails (the screen ignores it) when no file plays. */
    public synchronized void startAudio() throws PlaySDKException {
        if (port < 0 || !player.playSound(port)) {
            throw new PlaySDKException("play sound fail", 320000 + player.getLastError(port));
        }
    }

    public synchronized void stopAudio() throws PlaySDKException {
        if (!player.stopSound()) {
            throw new PlaySDKException("stop sound fail", 320000 + player.getLastError(port));
        }
    }

    /** The file name without folder and extension. */
    public static String getImagesName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The device serial a capture or recording name starts with ("serial_channel_time"). */
    public static String getSerialNo(String fileName) {
        if (fileName == null) {
            return "";
        }
        int sep = fileName.indexOf('_');
        return sep > 0 ? fileName.substring(0, sep) : fileName;
    }
}
