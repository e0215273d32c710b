package com.hik.streamclient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native stream-server client com.hik.streamclient.StreamClient. A client has a
 * handle; a started stream has a session id and sends a header and then data packets (no
 * picture in them) through the client's callback until it is stopped. A request without a
 * serial fails with session id -1 (the app turns it into 240000 - id).
 */
public class StreamClient {
    private static StreamClient sInstance;

    /** The one instance of the library in the process (VideoGoApp hands it out). */
    public static synchronized StreamClient getInstance() {
        if (sInstance == null) {
            sInstance = new StreamClient();
        }
        return sInstance;
    }

    private final Map<Long, StreamClientCallback> clients = new HashMap<Long, StreamClientCallback>();
    private final Map<String, Thread> streams = new HashMap<String, Thread>();
    private final Map<String, String> servers = new HashMap<String, String>();
    private long nextHandle = 1;
    private int nextSession = 0;

    public synchronized long creatStreamClient(StreamClientCallback callback) {
        long handle = nextHandle++;
        clients.put(handle, callback);
        return handle;
    }

    public int startStreamProces(final long handle, CLN_STREAM_INFO_S info) {
        final StreamClientCallback cb;
        final int session;
        synchronized (this) {
            cb = clients.get(handle);
            if (cb == null || info == null || info.real == null || info.real.serial == null) {
                return -1;
            }
            session = nextSession++;
            servers.put(handle + ":" + session, info.real.streamSvrAddr + ":" + info.real.streamSrvPort);
        }
        Thread t = new Thread("StreamClient-" + handle + "-" + session) {
            @Override
            public void run() {
                byte[] header = new byte[40];
                cb.onFnPopRecvData(handle, session, 1, header, header.length);
                byte[] data = new byte[1024];
                while (!isInterrupted()) {
                    cb.onFnPopRecvData(handle, session, 2, data, data.length);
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
            streams.put(handle + ":" + session, t);
        }
        t.start();
        return session;
    }

    public void stopStreamProcess(long handle, int session) {
        Thread t;
        synchronized (this) {
            t = streams.remove(handle + ":" + session);
        }
        if (t != null) {
            t.interrupt();
        }
    }

    public synchronized void deleteStreamClient(long handle) {
        clients.remove(handle);
    }

    /** The stream server the session runs on ("ip:port"). */
    public synchronized String queryRealStreamSrvInfo(long handle, int session, int kind) {
        return servers.get(handle + ":" + session);
    }

    /** The session's step times (ms); all zero. */
    public void queryStreamClnCountTime(long handle, int session, long[] times) {
        for (int i = 0; i < times.length; i++) {
            times[i] = 0;
        }
    }
}
