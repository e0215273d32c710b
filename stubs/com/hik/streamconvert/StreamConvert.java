package com.hik.streamconvert;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native stream converter com.hik.streamconvert.StreamConvert (stream to
 * recording file). A converter opens with a handle from the stream header; Start creates the
 * file and InputData appends the stream data to it as it comes (no remuxing). Failures give
 * false and getLastError() (offset 250000 by the app).
 */
public class StreamConvert {
    private static StreamConvert instance;

    private final Map<Integer, byte[]> headers = new HashMap<Integer, byte[]>();
    private final Map<Integer, FileOutputStream> files = new HashMap<Integer, FileOutputStream>();
    private int next = 0;
    private volatile int lastError = 0;

    public static synchronized StreamConvert getInstance() {
        if (instance == null) {
            instance = new StreamConvert();
        }
        return instance;
    }

    public synchronized int Create(byte[] header, int len, int mode) {
        if (header == null || len <= 0) {
            lastError = 1;
            return -1;
        }
        int h = next++;
        byte[] copy = new byte[len];
        System.arraycopy(header, 0, copy, 0, len);
        headers.put(h, copy);
        return h;
    }

    public synchronized boolean SetEncryptKey(int handle, int type, byte[] key, int bits) {
        return headers.containsKey(handle) || fail(2);
    }

    public synchronized boolean Start(int handle, Object unused, String path) {
        byte[] header = headers.get(handle);
        if (header == null) {
            return fail(2);
        }
        try {
            FileOutputStream out = new FileOutputStream(path);
            out.write(header);
            files.put(handle, out);
            return true;
        } catch (IOException e) {
            return fail(3);
        }
    }

    public synchronized boolean InputData(int handle, int type, byte[] data, int len) {
        FileOutputStream out = files.get(handle);
        if (out == null) {
            return fail(2);
        }
        try {
            out.write(data, 0, len);
            return true;
        } catch (IOException e) {
            return fail(3);
        }
    }

    public synchronized boolean Stop(int handle) {
        FileOutputStream out = files.remove(handle);
        if (out == null) {
            return fail(2);
        }
        try {
            out.close();
            return true;
        } catch (IOException e) {
            return fail(3);
        }
    }

    public synchronized boolean Release(int handle) {
        Stop(handle);
        return headers.remove(handle) != null || fail(2);
    }

    public int getLastError() {
        return lastError;
    }

    private boolean fail(int error) {
        lastError = error;
        return false;
    }
}
