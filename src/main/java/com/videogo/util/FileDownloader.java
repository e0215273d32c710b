/*
 * A caller sets the server with setServer, calls connect, which does blocking network I/O, and
 * then calls download, which hands the connected FTPClient to a new thread running transfer.
 * transfer reads the remote size so it can report percentages, copies the file in 8 KB chunks and
 * posts each outcome through send. The stopped flag, set by stop and cleared by connect and
 * download, is checked by both the copy loop and send, so a stopped download goes silent. The
 * server settings and ftpClient are guarded by the object's lock, and a successful transfer leaves
 * the connection open.
 */
package com.videogo.util;

import android.os.Handler;
import android.os.Message;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads files from an FTP server (the upgrade server of FtpInfo) one at a time on a worker
 * thread. The handler gets DOWNLOAD_PROGRESS (arg1 = percent), DOWNLOAD_SUCCESS, or a failure:
 * REMOTE_FILE_ERROR (the server has no such file), TRANSFER_ERROR (the connection broke),
 * LOCAL_FILE_ERROR (the local file cannot be written); failures carry an error code in arg1.
 */
public class FileDownloader {
    public static final int DOWNLOAD_PROGRESS = 1;
    public static final int DOWNLOAD_SUCCESS = 2;
    public static final int REMOTE_FILE_ERROR = 3;
    public static final int TRANSFER_ERROR = 4;
    public static final int LOCAL_FILE_ERROR = 6;

    private static final String TAG = "FileDownloader";
    /**
     * 15 seconds, used as both the connect and the data timeout.
     */
    private static final int TIMEOUT = 15000;

    private final Handler handler;
    private String host;
    private int port;
    private String userName;
    private String password;
    private FTPClient ftpClient;
    /**
     * Volatile because stop sets it on the caller's thread while the worker thread reads it.
     */
    private volatile boolean stopped;

    public FileDownloader(Handler handler) {
        this.handler = handler;
    }

    /** Sets the server and account the next connect uses. */
    public synchronized void setServer(String host, int port, String userName, String password) {
        this.host = host;
        this.port = port;
        this.userName = userName;
        this.password = password;
    }

    /** Connects and logs in to the server set before; false when the server refuses. */
    public boolean connect() throws IOException {
        String host;
        int port;
        String userName;
        String password;
        // The settings are copied under the lock, and the slow connect and login then run outside
        // it so the other synchronized calls are not held up.
        synchronized (this) {
            host = this.host;
            port = this.port;
            userName = this.userName;
            password = this.password;
        }
        FTPClient client = new FTPClient();
        client.setConnectTimeout(TIMEOUT);
        client.setDataTimeout(TIMEOUT);
        client.connect(host, port);
        try {
            // A negative greeting reply or a failed login disconnects the new client and returns
            // false; any earlier connection stays in place.
            if (!FTPReply.isPositiveCompletion(client.getReplyCode())
                    || !client.login(userName, password)) {
                LogUtil.errorLog(TAG, "connect refused, reply:" + client.getReplyCode());
                client.disconnect();
                return false;
            }
            // Binary mode lets the file bytes arrive unchanged.
            client.setFileType(FTP.BINARY_FILE_TYPE);
        } catch (IOException e) {
            // An I/O failure during login or the mode change disconnects the new client before the
            // exception is rethrown.
            if (client.isConnected()) {
                try {
                    client.disconnect();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
            throw e;
        }
        client.enterLocalPassiveMode();
        // Any older connection is closed and replaced only once the new one is fully set up.
        synchronized (this) {
            release();
            ftpClient = client;
            stopped = false;
        }
        return true;
    }

    /** Whether a logged-in connection is open. */
    public synchronized boolean isConnected() {
        return ftpClient != null && ftpClient.isConnected() && ftpClient.isAvailable();
    }

    /** Starts downloading the remote file into localFile; the result reaches the handler. */
    public synchronized void download(final String remotePath, final String localFile) throws IOException {
        // Calling the synchronized isConnected while already holding the lock works because Java
        // locks are reentrant.
        if (!isConnected()) {
            throw new IOException("not connected");
        }
        // The client is captured here so the worker keeps using it even if a later connect
        // replaces ftpClient.
        final FTPClient client = ftpClient;
        stopped = false;
        new Thread() {
            @Override
            public void run() {
                transfer(client, remotePath, localFile);
            }
        }.start();
    }

    private void transfer(FTPClient client, String remotePath, String localFile) {
        long total = -1;
        InputStream in = null;
        OutputStream out = null;
        File file = new File(localFile);
        try {
            try {
                // A null or non-numeric SIZE reply leaves total at -1, which turns off both the
                // percent reports and the length check below.
                String size = client.getSize(remotePath);
                if (size != null) {
                    total = Long.parseLong(size.trim());
                }
            } catch (NumberFormatException e) {
                total = -1;
            }
            in = client.retrieveFileStream(remotePath);
            // A null stream means the server refused the retrieval; its reply code goes to the
            // handler.
            if (in == null) {
                LogUtil.errorLog(TAG, "no remote file " + remotePath + ", reply:" + client.getReplyCode());
                send(REMOTE_FILE_ERROR, client.getReplyCode());
                return;
            }
            try {
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    // The result of mkdirs is not checked; if the folders are missing the
                    // FileOutputStream constructor fails and lands in the catch below.
                    dir.mkdirs();
                }
                out = new FileOutputStream(file);
            } catch (IOException e) {
                LogUtil.errorLog(TAG, "cannot write " + localFile);
                // abort ends the transfer the server has already started.
                client.abort();
                send(LOCAL_FILE_ERROR, 0);
                return;
            }
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            // stopped is checked before each read; a read that is blocked when stop closes the
            // connection throws instead, and send then stays silent.
            while (!stopped && (n = in.read(buffer)) != -1) {
                try {
                    out.write(buffer, 0, n);
                } catch (IOException e) {
                    LogUtil.errorLog(TAG, "cannot write " + localFile);
                    send(LOCAL_FILE_ERROR, 0);
                    return;
                }
                done += n;
                if (total > 0) {
                    // For example, total 1000000 and done 500000 give 50; a message goes out only
                    // when the percent changes, and 100 is held back until the server confirms.
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent && percent < 100) {
                        lastPercent = percent;
                        send(DOWNLOAD_PROGRESS, percent);
                    }
                }
            }
            // A stopped transfer returns without completing the command; the finally block closes
            // both streams.
            if (stopped) {
                return;
            }
            // Both streams are closed before completePendingCommand, which reads the server's
            // final reply once the data connection has ended.
            out.close();
            out = null;
            in.close();
            in = null;
            // A known size that differs from the bytes received counts as a broken transfer even
            // when the server reports success; with total -1 only the reply decides.
            if (!client.completePendingCommand() || (total >= 0 && done != total)) {
                LogUtil.errorLog(TAG, "transfer incomplete " + done + "/" + total);
                send(TRANSFER_ERROR, client.getReplyCode());
                return;
            }
            send(DOWNLOAD_PROGRESS, 100);
            send(DOWNLOAD_SUCCESS, 0);
        } catch (IOException e) {
            // Any other I/O failure becomes TRANSFER_ERROR with code 0.
            LogUtil.errorLog(TAG, "download fail: " + e.getMessage());
            send(TRANSFER_ERROR, 0);
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private void send(int what, int arg1) {
        // Once stopped, nothing more reaches the handler, and a null handler drops every message.
        if (stopped || handler == null) {
            return;
        }
        Message msg = handler.obtainMessage(what);
        msg.arg1 = arg1;
        handler.sendMessage(msg);
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    /** Stops the running download (nothing more reaches the handler) and closes the connection. */
    public void stop() {
        // stopped is set before release so that reads failing on the closed connection send
        // nothing.
        stopped = true;
        release();
    }

    /** Closes the connection. */
    public synchronized void release() {
        FTPClient client = ftpClient;
        // ftpClient is cleared first, so isConnected is false afterwards even if disconnect
        // throws.
        ftpClient = null;
        if (client != null && client.isConnected()) {
            try {
                client.disconnect();
            } catch (IOException e) {
                LogUtil.errorLog(TAG, "disconnect fail: " + e.getMessage());
            }
        }
    }
}
