package com.hik.RtspClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native RTSP client com.hik.RtspClient.RtspClient. An engine opens with an
 * index; starting a URL sends a header and then data packets (no picture in them) through the
 * engine's callback until the engine is stopped. A URL without "rtsp://" fails with error 1
 * (read through getLastError(), which the app offsets by 340000).
 */
public class RtspClient {
    private static RtspClient sInstance;

    /** The one instance of the library in the process (VideoGoApp hands it out). */
    public static synchronized RtspClient getInstance() {
        if (sInstance == null) {
            sInstance = new RtspClient();
        }
        return sInstance;
    }

    private final Map<Integer, RtspClientCallback> engines = new HashMap<Integer, RtspClientCallback>();
    private final Map<Integer, Thread> streams = new HashMap<Integer, Thread>();
    private final Map<Integer, String> urls = new HashMap<Integer, String>();
    private int next = 0;
    private volatile int lastError = 0;

    public synchronized int createRtspClientEngine(RtspClientCallback callback, int mode) {
        int index = next++;
        engines.put(index, callback);
        return index;
    }

    public boolean startRtspProc(final int index, String url) {
        final RtspClientCallback cb;
        synchronized (this) {
            cb = engines.get(index);
        }
        if (cb == null || url == null || !url.startsWith("rtsp://")) {
            lastError = 1;
            return false;
        }
        stopRtspProc(index);
        Thread t = new Thread("RtspClient-" + index) {
            @Override
            public void run() {
                byte[] header = new byte[40];
                cb.onDataCallBack(index, 1, header, header.length, 0, 0, 0);
                byte[] data = new byte[1024];
                while (!isInterrupted()) {
                    cb.onDataCallBack(index, 2, data, data.length, 0, 0, 0);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        };
        t.setDaemon(true);
        synchronized (this) {
            urls.put(index, url);
            streams.put(index, t);
        }
        lastError = 0;
        t.start();
        return true;
    }

    public void stopRtspProc(int index) {
        Thread t;
        synchronized (this) {
            t = streams.remove(index);
        }
        if (t != null) {
            t.interrupt();
        }
    }

    public void releaseRtspClientEngineer(int index) {
        stopRtspProc(index);
        synchronized (this) {
            engines.remove(index);
            urls.remove(index);
        }
    }

    public int getLastError() {
        return lastError;
    }

    /** No redirect: the URL the engine was started with. */
    public synchronized String getRedirectUrl(int index) {
        return urls.get(index);
    }

    /** The engine's step times (ms); all zero. */
    public void getTimes(int index, long[] times) {
        for (int i = 0; i < times.length; i++) {
            times[i] = 0;
        }
    }
}
