package com.ezviz.stream;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Stand-in for the native stream client com.ezviz.stream.EZStreamClient (cloud file download).
 * A download of a file with an id sends a header, data packets (no picture in them) and the end
 * (type 100) through the callback; without a callback, a server or a file id, or with times it
 * cannot read, it fails with -1. The data is in proportion to the file's length (szBeginTime to
 * szEndTime): ten 1 KB packets a second, as the stream stand-ins send a packet every 100 ms.
 */
public class EZStreamClient {
    private EZStreamCallback callback;
    private Thread download;

    public synchronized int setCallback(EZStreamCallback callback) {
        this.callback = callback;
        return 0;
    }

    public synchronized int startDownloadFromCloud(DownloadCloudParam param) {
        final EZStreamCallback cb = callback;
        if (cb == null || param == null || param.szServerIP == null || param.szFileID == null
                || download != null) {
            return -1;
        }
        final long packets;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
            packets = (format.parse(param.szEndTime).getTime() - format.parse(param.szBeginTime).getTime()) / 100;
        } catch (ParseException e) {
            return -1;
        }
        download = new Thread("EZStreamClient-download") {
            @Override
            public void run() {
                byte[] header = new byte[40];
                cb.onDataCallBack(1, header, header.length);
                byte[] data = new byte[1024];
                for (long i = 0; i < packets; i++) {
                    if (isInterrupted()) {
                        return;
                    }
                    cb.onDataCallBack(2, data, data.length);
                }
                cb.onDataCallBack(100, null, 0);
            }
        };
        download.setDaemon(true);
        download.start();
        return 0;
    }

    public synchronized int stopDownloadFromCloud() {
        if (download == null) {
            return -1;
        }
        download.interrupt();
        download = null;
        return 0;
    }
}
