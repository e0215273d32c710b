package com.hik.CASClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the native CAS (cloud access server / P2P) client com.hik.CASClient.CASClient.
 * It answers as a reachable device would: sessions open with a handle, a started stream sends a
 * header and then data packets through the session's callback until it is stopped (no real video:
 * the packets carry no picture), the operation code of a device is handed out, a record search
 * returns the record files given to it with {@link #addRecordFile}, a capture fills the buffer with
 * a small JPEG picture. A device keeps the defence and alarm sound settings it is told and the
 * detectors it pairs (a detector pairs with the code printed on it, {@link #detectorCodes}). A
 * device put offline with {@link #setDeviceOnline} fails its calls with
 * error 45 (read through getLastError(), which the app offsets by 380000).
 */
public class CASClient {
    private static CASClient sInstance;

    /** The one instance of the library in the process (VideoGoApp hands it out). */
    public static synchronized CASClient getInstance() {
        if (sInstance == null) {
            sInstance = new CASClient();
        }
        return sInstance;
    }

    /** The device is not reachable. */
    public static final int ERROR_DEVICE_OFFLINE = 45;
    /** A call named a session that is not open. */
    public static final int ERROR_BAD_SESSION = 2;
    /** The detector's verify code is wrong. */
    public static final int ERROR_DETECTOR_CODE = 116;

    /** A 1x1 grey baseline JPEG. */
    public static final byte[] JPEG = hex("ffd8ffe000104a46494600010100000100010000ffdb004300080606070605080707070909080a0c140d0c0b0b0c1912130f141d1a1f1e1d1a1c1c20242e2720222c231c1c2837292c30313434341f27393d38323c2e333432ffc0000b080001000101011100ffc4001f0000010501010101010100000000000000000102030405060708090a0bffc400b5100002010303020403050504040000017d01020300041105122131410613516107227114328191a1082342b1c11552d1f02433627282090a161718191a25262728292a3435363738393a434445464748494a535455565758595a636465666768696a737475767778797a838485868788898a92939495969798999aa2a3a4a5a6a7a8a9aab2b3b4b5b6b7b8b9bac2c3c4c5c6c7c8c9cad2d3d4d5d6d7d8d9dae1e2e3e4e5e6e7e8e9eaf1f2f3f4f5f6f7f8f9faffda0008010100003f00fbfcffd9");

    private final Map<Integer, CASClientCallback> sessions = new HashMap<Integer, CASClientCallback>();
    private final Map<Integer, Thread> streams = new HashMap<Integer, Thread>();
    private final Map<String, List<ST_FINDFILE_V17>> records = new HashMap<String, List<ST_FINDFILE_V17>>();
    private final Set<String> offline = new HashSet<String>();
    private final Set<Integer> talks = new HashSet<Integer>();
    private final Map<String, Map<String, Object>> detectors = new HashMap<String, Map<String, Object>>();
    /** The verify code printed on each detector (detector serial -> code). */
    public final Map<String, String> detectorCodes = new HashMap<String, String>();
    /** The defence settings each device was told (serial:channel -> setting) and its alarm sound type (serial -> type). */
    public final Map<String, ST_DEV_DEFENCE_INFO> defence = new HashMap<String, ST_DEV_DEFENCE_INFO>();
    public final Map<String, Integer> alarmSound = new HashMap<String, Integer>();
    private int nextHandle = 0;
    private volatile int lastError = 0;

    static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return b;
    }

    // ---- what the device holds (set by whoever runs the stand-in) ----

    public synchronized void addRecordFile(String serial, int channel, ST_FINDFILE_V17 file) {
        String key = serial + ":" + channel;
        List<ST_FINDFILE_V17> list = records.get(key);
        if (list == null) {
            list = new ArrayList<ST_FINDFILE_V17>();
            records.put(key, list);
        }
        list.add(file);
    }

    public synchronized void setDeviceOnline(String serial, boolean online) {
        if (online) {
            offline.remove(serial);
        } else {
            offline.add(serial);
        }
    }

    public synchronized boolean isDeviceOnline(String serial) {
        return serial == null || !offline.contains(serial);
    }

    private synchronized boolean reachable(String serial) {
        if (serial != null && offline.contains(serial)) {
            lastError = ERROR_DEVICE_OFFLINE;
            return false;
        }
        lastError = 0;
        return true;
    }

    private boolean fail(int error) {
        lastError = error;
        return false;
    }

    // ---- sessions and live view ----

    public synchronized int createSession(CASClientCallback callback) {
        int handle = nextHandle++;
        sessions.put(handle, callback);
        lastError = 0;
        return handle;
    }

    public boolean destroySession(int handle) {
        stop(handle);
        synchronized (this) {
            if (sessions.remove(handle) == null) {
                return fail(ERROR_BAD_SESSION);
            }
        }
        return true;
    }

    public synchronized boolean setCallback(int handle, CASClientCallback callback) {
        if (!sessions.containsKey(handle)) {
            return fail(ERROR_BAD_SESSION);
        }
        sessions.put(handle, callback);
        return true;
    }

    public boolean start(int handle, ST_STREAM_INFO info, int mode) {
        CASClientCallback cb;
        synchronized (this) {
            cb = sessions.get(handle);
        }
        if (cb == null) {
            return fail(ERROR_BAD_SESSION);
        }
        if (!reachable(info == null ? null : info.szDevSerial)) {
            return false;
        }
        startStream(handle, cb);
        return true;
    }

    public boolean playWithPreConnection(int handle, ST_STREAM_INFO info, CASClientCallback callback) {
        setCallback(handle, callback);
        return start(handle, info, 0);
    }

    public boolean stopPlayWithPreConnection(int handle, ST_STREAM_INFO info) {
        return stop(handle);
    }

    public boolean startPreConnect(int handle, ST_STREAM_INFO info) {
        synchronized (this) {
            if (!sessions.containsKey(handle)) {
                return fail(ERROR_BAD_SESSION);
            }
        }
        return reachable(info == null ? null : info.szDevSerial);
    }

    /** Sends the stream header, then a data packet every 100 ms until the session is stopped. */
    private void startStream(final int handle, final CASClientCallback cb) {
        stop(handle);
        Thread t = new Thread("CASClient-stream-" + handle) {
            @Override
            public void run() {
                byte[] header = new byte[40];
                header[0] = 'I';
                header[1] = 'M';
                header[2] = 'K';
                header[3] = 'H';
                cb.onDataCallBack(handle, handle, 1, header, header.length);
                byte[] data = new byte[1024];
                while (!isInterrupted()) {
                    cb.onDataCallBack(handle, handle, 2, data, data.length);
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
            streams.put(handle, t);
        }
        t.start();
    }

    public boolean stop(int handle) {
        Thread t;
        synchronized (this) {
            t = streams.remove(handle);
        }
        if (t != null) {
            t.interrupt();
        }
        return true;
    }

    public synchronized boolean isStoped(int handle) {
        return !streams.containsKey(handle);
    }

    /** Fills the steps of the last play (connect, stream); at least two entries. */
    public boolean getPlayInfo(int handle, List<ST_PLAYINFO_V17> list) {
        ST_PLAYINFO_V17 connect = new ST_PLAYINFO_V17();
        connect.nMs = 10;
        ST_PLAYINFO_V17 stream = new ST_PLAYINFO_V17();
        stream.nMs = 20;
        list.add(connect);
        list.add(stream);
        return true;
    }

    public boolean getStatisticInformation(int handle, PRE_CONN_STAT_INFO info) {
        info.szDesc = "direct";
        info.iSuccessCandidate = 1;
        return true;
    }

    public int getLastError() {
        return lastError;
    }

    public void getLastDetailError(LastDetailError error) {
        error.error_id = lastError;
    }

    // ---- cloud files ----

    public boolean cloudReplayStart(int handle, ST_SERVER_INFO server, ST_CLOUDREPLAY_INFO info) {
        return cloudDownloadStart(handle, server, info);
    }

    /** Sends the file's header, a few data packets and the end (type 200, the file is over). */
    public boolean cloudDownloadStart(final int handle, ST_SERVER_INFO server, ST_CLOUDREPLAY_INFO info) {
        final CASClientCallback cb;
        synchronized (this) {
            cb = sessions.get(handle);
        }
        if (cb == null) {
            return fail(ERROR_BAD_SESSION);
        }
        Thread t = new Thread("CASClient-cloud-" + handle) {
            @Override
            public void run() {
                byte[] header = new byte[40];
                cb.onDataCallBack(handle, handle, 1, header, header.length);
                byte[] data = new byte[1024];
                for (int i = 0; i < 20 && !isInterrupted(); i++) {
                    cb.onDataCallBack(handle, handle, 2, data, data.length);
                }
                if (!isInterrupted()) {
                    cb.onDataCallBack(handle, handle, 200, null, 0);
                }
            }
        };
        t.setDaemon(true);
        synchronized (this) {
            streams.put(handle, t);
        }
        t.start();
        lastError = 0;
        return true;
    }

    public boolean cloudDownloadStop(int handle) {
        return stop(handle);
    }

    public synchronized boolean cloudUploadStart(int handle, ST_SERVER_INFO server, ST_CLOUDFILE_INFO info) {
        if (!sessions.containsKey(handle)) {
            return fail(ERROR_BAD_SESSION);
        }
        lastError = 0;
        return true;
    }

    public synchronized boolean cloudInputData(int handle, byte[] data, int len) {
        return sessions.containsKey(handle) || fail(ERROR_BAD_SESSION);
    }

    /** Ends the upload: the server reports the file stored (type 100). */
    public boolean cloudUploadStop(int handle) {
        CASClientCallback cb;
        synchronized (this) {
            cb = sessions.get(handle);
        }
        if (cb == null) {
            return fail(ERROR_BAD_SESSION);
        }
        cb.onDataCallBack(handle, handle, 100, null, 0);
        return true;
    }

    public boolean playbackPause(int handle) {
        return true;
    }

    public boolean playbackResume(int handle) {
        return true;
    }

    public void playbackStop(int handle) {
        stop(handle);
    }

    // ---- voice talk and PTZ ----

    /** Opens the device's talk channel on the session (the device then plays what it gets). */
    public boolean startTalk(int handle, ST_STREAM_INFO info) {
        synchronized (this) {
            if (!sessions.containsKey(handle)) {
                return fail(ERROR_BAD_SESSION);
            }
        }
        if (!reachable(info == null ? null : info.szDevSerial)) {
            return false;
        }
        synchronized (this) {
            talks.add(handle);
        }
        return true;
    }

    /** Sends encoded voice to the device (on a session whose talk channel is open). */
    public synchronized boolean talkInputData(int handle, byte[] data, int len) {
        return talks.contains(handle) || fail(ERROR_BAD_SESSION);
    }

    public synchronized boolean stopTalk(int handle) {
        return talks.remove(handle) || fail(ERROR_BAD_SESSION);
    }

    /** Pan/tilt command (0 up, 1 down, 2 left, 3 right, 4 flip) started or stopped on the device. */
    public boolean ptzCtrl(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO dev, int channel, int command,
            boolean start) {
        if (!reachable(dev.szDevSerial)) {
            return false;
        }
        return command >= 0 && command <= 4 || fail(450);
    }

    // ---- device operations ----

    /** Hands out an operation code and key for each device asked. */
    public boolean getDevOperationCodeEx(ST_SERVER_INFO server, String sessionId, String hardwareCode,
            String[] serials, int count, List<ST_DEV_INFO> result) {
        for (int i = 0; i < count && i < serials.length; i++) {
            if (!reachable(serials[i])) {
                return false;
            }
            ST_DEV_INFO dev = new ST_DEV_INFO();
            dev.szDevSerial = serials[i];
            dev.szOperationCode = "op-" + serials[i];
            dev.szKey = "key-" + serials[i];
            dev.enEncryptType = 0;
            result.add(dev);
        }
        return true;
    }

    /** Puts a JPEG picture at the start of the buffer. */
    public boolean capturePicture(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO dev, ST_CAPTURE_PIC_INFO info,
            byte[] buffer, int bufferSize, boolean viaCas) {
        if (!reachable(dev.szDevSerial)) {
            return false;
        }
        if (buffer == null || bufferSize < JPEG.length || buffer.length < JPEG.length) {
            return fail(17);
        }
        System.arraycopy(JPEG, 0, buffer, 0, JPEG.length);
        return true;
    }

    /** Keeps the defence (arming) setting of each channel it is told (ST_DEV_DEFENCE_INFO). */
    public synchronized boolean devDefence(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO dev, ST_DEV_DEFENCE_INFO[] infos,
            int count, boolean viaCas) {
        if (!reachable(dev.szDevSerial)) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            defence.put(dev.szDevSerial + ":" + infos[i].iChannel, infos[i]);
        }
        return true;
    }

    /** Keeps the alarm sound type it is told. */
    public synchronized boolean setAlarmSound(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO dev, ST_DEV_ALARM_SOUND_INFO info,
            boolean viaCas) {
        if (!reachable(dev.szDevSerial)) {
            return false;
        }
        alarmSound.put(dev.szDevSerial, info.iSoundType);
        return true;
    }

    /** Pairs a detector whose printed code is the verify code (else error 116), named by its type. */
    public synchronized boolean addDetector(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO dev, String detectorSerial,
            int channel, String ext, String type, String verifyCode, boolean viaCas) {
        if (!reachable(dev.szDevSerial)) {
            return false;
        }
        if (verifyCode == null || !verifyCode.equals(detectorCodes.get(detectorSerial))) {
            return fail(ERROR_DETECTOR_CODE);
        }
        detectorsOf(dev.szDevSerial).put(detectorSerial, type);
        return true;
    }

    public synchronized boolean delDetector(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO dev, String detectorSerial,
            int channel, String ext, String channelSerial, String res, boolean viaCas) {
        if (!reachable(dev.szDevSerial)) {
            return false;
        }
        detectorsOf(dev.szDevSerial).remove(detectorSerial);
        return true;
    }

    /** The detectors a device holds (detector serial -> name); the cloud server lists the same record. */
    public synchronized Map<String, Object> detectorsOf(String serial) {
        Map<String, Object> held = detectors.get(serial);
        if (held == null) {
            held = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<String, Object>());
            detectors.put(serial, held);
        }
        return held;
    }

    public boolean displayCtrl(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO dev, ST_DISPLAY_INFO info,
            boolean viaCas) {
        return reachable(dev.szDevSerial);
    }

    /** Port of the device's FTP server (21 on a device; a test's local FTP server sets its own). */
    public volatile int ftpPort = 21;

    /** The device's FTP server is the device itself, on ftpPort. */
    public boolean getDevFtpInfo(ST_SERVER_INFO server, ST_DEV_INFO dev, ST_DEV_FTP_INFO info) {
        if (!reachable(dev.szDevSerial)) {
            return false;
        }
        info.szFtpIP = server == null ? null : server.szServerIP;
        info.iFtpPort = ftpPort;
        info.szUserName = "admin";
        info.szPassword = dev.szKey;
        return true;
    }

    /** The days (comma separated) of the month that have record files. */
    public synchronized String serchRecordByMounth(ST_SERVER_INFO server, String sessionId, ST_DEV_INFO dev,
            ST_SEARCH_RECORD_INFO info, boolean viaCas) {
        if (!reachable(dev.szDevSerial)) {
            return null;
        }
        String prefix = String.format("%04d%02d", info.iYear, info.iMonth);
        Set<Integer> days = new java.util.TreeSet<Integer>();
        List<ST_FINDFILE_V17> list = records.get(dev.szDevSerial + ":" + info.iChannelNo);
        if (list != null) {
            for (ST_FINDFILE_V17 f : list) {
                String d = digits(f.szStartTime);
                if (d.startsWith(prefix)) {
                    days.add(Integer.parseInt(d.substring(6, 8)));
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Integer d : days) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(d);
        }
        return sb.toString();
    }

    /**
     * The record files that start in [szStartTime, szStopTime), oldest first, at most max of them.
     * Returns 1 when that is the last page, 0 when more follow, -1 on error.
     */
    public synchronized int serchRecordFileEx(ST_SERVER_INFO server, String sessionId, ST_DEV_INFO dev,
            ST_SEARCH_RECORD_INFO info, int max, ArrayList<ST_FINDFILE_V17> out, boolean viaCas) {
        if (!reachable(dev.szDevSerial)) {
            return -1;
        }
        String from = digits(info.szStartTime);
        String to = digits(info.szStopTime);
        List<ST_FINDFILE_V17> found = new ArrayList<ST_FINDFILE_V17>();
        List<ST_FINDFILE_V17> list = records.get(dev.szDevSerial + ":" + info.iChannelNo);
        if (list != null) {
            for (ST_FINDFILE_V17 f : list) {
                String s = digits(f.szStartTime);
                if (s.compareTo(from) >= 0 && s.compareTo(to) < 0) {
                    found.add(f);
                }
            }
        }
        java.util.Collections.sort(found, new java.util.Comparator<ST_FINDFILE_V17>() {
            @Override
            public int compare(ST_FINDFILE_V17 a, ST_FINDFILE_V17 b) {
                return digits(a.szStartTime).compareTo(digits(b.szStartTime));
            }
        });
        for (int i = 0; i < found.size() && i < max; i++) {
            out.add(found.get(i));
        }
        return found.size() <= max ? 1 : 0;
    }

    static String digits(String time) {
        return time == null ? "" : time.replaceAll("[^0-9]", "");
    }
}
