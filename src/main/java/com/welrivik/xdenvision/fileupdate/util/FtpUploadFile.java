/*
 * Uploads one local file either over FTP or through a CAS cloud-storage session. FTP is chosen
 * when the server info has a non-negative port and a non-empty host, username and password.
 * onFinish runs the whole transfer synchronously, and both paths move the shared status from 0 to
 * 1 (announced through onFileStart), then to 2 before any bytes move. It ends at 3 on success, 4
 * on failure, or 5 when onSuspend cancels. Each outcome goes through setStateAndNotify, which
 * stores an error code in retryCount for getErrorMessage and informs the upload manager, while
 * onSuspend can reach the open ProgressFileInputStream to cut a transfer short.
 */
package com.welrivik.xdenvision.fileupdate.util;

import android.text.TextUtils;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.CASClientCallback;
import com.hik.CASClient.ST_CLOUDFILE_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.videogo.restful.bean.req.UploadFilesToR1;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;
import com.welrivik.xdenvision.fileupdate.entity.FileInfo;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;
import java.util.UUID;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPCommand;
import org.apache.commons.net.ftp.FTPReply;

/**
 * retryCount, status, resumeFrom, tag and uploadManager are inherited; here retryCount carries the
 * error code that getErrorMessage translates, not a count.
 */
public final class FtpUploadFile extends UploadFile {

    /**
     * Fetched from the app instance on the first CAS upload, then reused by later calls on this
     * object.
     */
    private CASClient casClient;
    /**
     * Replaced by a new client on each FTP attempt; the finally block in onFinish logs it out and
     * disconnects it.
     */
    private FTPClient ftpClient;
    /**
     * Must be set through setServerInfo before onFinish, whose first check reads its port, host,
     * username and password to pick FTP or CAS; its name also prefixes CAS file names and is sent
     * as the device serial.
     */
    private FtpServerInfo serverInfo = null;

    /**
     * Stream currently feeding a transfer, shared with onSuspend so a cancel can reach it; set to
     * null before each transfer opens a new one.
     */
    ProgressFileInputStream casStream = null;
    /**
     * One adapter per upload object, passed to every CAS session this object creates.
     */
    private CASClientCallback casCallback = new CasCallbackAdapter(this);

    /**
     * The FTP client is only created inside onFinish, one per attempt.
     */
    public FtpUploadFile(String filePath) throws FileNotFoundException {
        super(filePath);
        this.ftpClient = null;
    }

    public final void setServerInfo(FtpServerInfo fpi) {
        this.serverInfo = fpi;
    }

    @Override
    public final void onFinish() {
        // Any missing FTP part (negative port, or empty host, username or password) sends the file
        // through CAS instead.
        if (serverInfo.port >= 0 && !TextUtils.isEmpty(serverInfo.host)
                && !TextUtils.isEmpty(serverInfo.username)
                && !TextUtils.isEmpty(serverInfo.password)) {
            /*----------------------ftp上传-------------------------*/
            LogUtil.debugLog("FtpUploadFile", "文件ftp上传..." + this.getFilePath());

            // A file already suspended (5) only reports again; a fresh file (0) becomes started
            // (1) and is announced; any other status carries on unchanged.
            synchronized (this) {
                if (status == 5) {
                    setStateAndNotify(this.retryCount, 5);
                    return;
                } else if (status == 0) {
                    status = 1;
                    if (uploadManager != null)
                        uploadManager.onFileStart(this);
                }
            }

            if (serverInfo != null) {
                this.ftpClient = new FTPClient();
                try {
                    try {
                        try {
                            // SocketException is a subclass of IOException, so it has to be caught
                            // first; it maps to code 9 and any other connect failure to 14.
                            ftpClient.connect(serverInfo.host, serverInfo.port);
                        } catch (SocketException ex) {
                            reportError(9, ex);
                            return;
                        } catch (IOException ex) {
                            reportError(14, ex);
                            return;
                        }
                        // A non-positive reply to the connection resets the server info and
                        // reports code 9.
                        if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
                            boolean login_ok;
                            try {
                                // An exception here reports 13, the same code as a rejected login,
                                // through reportError, which also resets the server info.
                                login_ok = ftpClient.login(serverInfo.username, serverInfo.password); // login
                            } catch (IOException ex) {
                                reportError(13, ex);
                                return;
                            }

                            if (login_ok) {
                                // Passive mode and binary type are set before any directory or
                                // transfer command, so the file bytes are sent without text
                                // conversion.
                                ftpClient.enterLocalPassiveMode();
                                ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

                                // The base directory result is ignored, so an existing directory
                                // does not stop the upload; only the full path's MKD result is
                                // kept, for the error code.
                                ftpClient.makeDirectory(FtpServerInfo.getBasePath());
                                String fullPath = FtpServerInfo.getFullPath();
                                boolean mkd_ok = ftpClient.makeDirectory(fullPath);
                                // The CWD result decides the outcome: success leads to the
                                // transfer, failure to code 3 or 2.
                                boolean cwd_ok = FTPReply.isPositiveCompletion(
                                        ftpClient.sendCommand(FTPCommand.CWD, fullPath));

                                casStream = null;
                                if (cwd_ok) {
                                    // Runs before the transfer so the remote name does not match
                                    // any entry in the listing from ftpClient.listNames().
                                    renameToUnique(ftpClient.listNames());

                                    try {
                                        // Status is checked again under the lock because onSuspend
                                        // may have run during connect and listing; only a file
                                        // still at 1 may move to 2.
                                        synchronized (this) {
                                            if (status != 1) {
                                                setStateAndNotify(this.retryCount,
                                                        (status == 5) ? 5 : status);
                                                return;
                                            }
                                            status = 2;
                                        }

                                        // Opens the local file starting at resumeFrom; a missing
                                        // file throws FileNotFoundException and reports error code
                                        // 5.
                                        casStream = new ProgressFileInputStream(this.getFilePath(), resumeFrom);
                                        casStream.setIdleTime(getFileSize());
                                        casStream.setOverTimeListener(new OverTimeHandler(this));

                                        // A cancel that arrived while the stream was opening gets
                                        // onOverTime on that stream before 5 is reported; the
                                        // finally block still closes it.
                                        synchronized (this) {
                                            if (status == 5) {
                                                if (casStream != null) {
                                                    casStream.onOverTime();
                                                }
                                                setStateAndNotify(this.retryCount, 5);
                                                return;
                                            }
                                        }
                                        casStream.setListener(this);

                                        // storeFile blocks until the stream is sent; its result
                                        // becomes 3 or 4, and the error code is passed on as
                                        // retryCount already holds it.
                                        boolean remote_upload_ok = ftpClient.storeFile(this.getFileNameIso(), casStream);
                                        synchronized (this) {
                                            if (remote_upload_ok) {
                                                status = 3;
                                            } else {
                                                status = 4;
                                            }
                                        }
                                        setStateAndNotify(this.retryCount, this.status);
                                        return;
                                    } catch (FileNotFoundException ex) { // src file not exist
                                        // Here 5 is the error code ("srcfile not exit" in
                                        // getErrorMessage), and 4 is the status.
                                        this.setStateAndNotify(5, 4);
                                        return;
                                    }
                                }

                                // Only reached when CWD failed, since the branch above returns on
                                // every path; code 3 is then replaced by 2 when MKD of the full
                                // path also failed.
                                if (!cwd_ok) {
                                    retryCount = 3;
                                }

                                if (!mkd_ok) {
                                    retryCount = 2;
                                }

                                setStateAndNotify(retryCount, 4);
                                return;
                            }

                            LogUtil.errorLog("FtpUploadFile", "ftp 登录失败。" +
                                    "serverInfo.username = " + serverInfo.username);
                            // Rejected credentials report 13 but, unlike a refused connection,
                            // leave the server info as it is.
                            setStateAndNotify(13, 4);
                            return;
                        } else {
                            LogUtil.errorLog("FtpUploadFile", "ftp 拒绝登录 ");
                            serverInfo.reset();
                            setStateAndNotify(9, 4);
                            return;
                        }
                    } catch (SocketException ex) {
                        // Socket failures raised after the connect step report code 6.
                        LogUtil.errorLog("FtpUploadFile", "出现错误停止上传,socket创建失败");
                        setStateAndNotify(6, 4);
                        return;
                    } catch (IOException ex) {
                        // Other I/O failures, including those during storeFile, send DELE for the
                        // remote name so a partial copy is removed, then report code 7; a failed
                        // delete is only logged.
                        LogUtil.errorLog("FtpUploadFile", "", ex);
                        try {
                            if (!FTPReply.isPositiveCompletion(ftpClient.sendCommand(FTPCommand.DELE, getFileNameIso()))) {
                                LogUtil.errorLog("UploadFilesActivity ",
                                        "cancel upload delete file fail : " + getFile().getPath());
                            }
                        } catch (IOException deleteEx) {
                            LogUtil.errorLog("FtpUploadFile",
                                    "cancel upload delete file fail IOException: " + getFile().getPath());
                        }
                        setStateAndNotify(7, 4);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.errorLog("FtpUploadFile", "Exception::", e);
                    // Any other exception also reports code 7.
                    setStateAndNotify(7, 4);
                    return;
                } finally {
                    // The nested finally makes disconnect run even when closing the stream or
                    // logout throws; an exception from cleanup is logged and dropped. This block
                    // runs after every return above, including those following reportError.
                    try {
                        try {
                            if (casStream != null) {
                                casStream.close();
                                casStream = null;
                            }
                        } finally {
                            if (ftpClient != null) {
                                try {
                                    ftpClient.logout();
                                } finally {
                                    ftpClient.disconnect();
                                }
                            }
                        }
                    } catch (Exception e) {
                        casStream = null;
                        LogUtil.errorLog("FtpUploadFile", "关闭ftp或流失败....", e);
                    }
                }
            } else {
                synchronized (this) {
                    LogUtil.errorLog("FtpUploadFile", "出现错误停止上传,服务器信息检查未通过");
                    // Reports error code 8 ("server info invalid") with failure status 4.
                    this.setStateAndNotify(8, 4);
                }
                return;
            }
        } else {
            /*-----------------------cas上传----------------------*/
            LogUtil.debugLog("FtpUploadFile", "文件cas上传..." + this.getFilePath());
            uploadViaCas();
        }
    }

    /**
     * Logs the exception, reports failure with the given code, then calls reset on the server
     * info, as the refused-connection branch does.
     */
    private void reportError(int error_code, IOException ioex) {
        LogUtil.errorLog("FtpUploadFile", "", ioex);
        setStateAndNotify(error_code, 4);
        serverInfo.reset();
    }

    /**
     * Repeats until no listed name equals the current file name. Each new name is built from the
     * original file name, not the last candidate, so suffixes replace each other: "a.txt" becomes
     * "a(1).txt", then "a(2).txt". An empty listing, or none (null: the server gave no list),
     * returns on the first pass.
     */
    private void renameToUnique(String[] files) {
        if (files == null) {
            return;
        }
        int suffix = 1;
        // Example: with a listing of "a.txt" and "a(1).txt", pass one renames a.txt to a(1).txt,
        // pass two finds that too and renames it to a(2).txt, and pass three finds no match and
        // returns.
        do {
            boolean unique = true;
            for (String str : files) {
                // Listing entries are decoded from UTF-8 before comparison, and every pass rescans
                // the whole listing against the name set by the previous pass.
                if (CommonUtil.decodeUtf8(str).equals(this.getFileName())) {
                    int pos = this.getFile().getName().lastIndexOf('.');
                    String name = null;
                    String ext = "";

                    // Splits at the last dot so the suffix goes before the extension; a name
                    // without a dot gets it at the end, e.g. "readme" becomes "readme(1)".
                    if (pos >= 0) {
                        name = this.getFile().getName().substring(0, pos);
                        ext = this.getFile().getName().substring(pos);
                    } else {
                        name = this.getFile().getName();
                    }

                    this.setFileName(name + '(' + suffix + ')' + ext);
                    unique = false;
                    break;
                }
            }
            if (unique) {
                return;
            }
            suffix++;
        } while (true);
    }

    /**
     * Opens a CAS session, starts a cloud upload, writes the file in chunks, and on success tells
     * the platform about the new file. Status 5 is checked before the start call, after it, after
     * the stream opens and at the end, so a cancel takes effect at the next checkpoint. Once
     * cloudUploadStart has been called, each exit stops and destroys the session.
     */
    private void uploadViaCas() {

        // Resets the error code, so every report from this path carries 0 unless the server info
        // is missing (8).
        retryCount = 0;
        synchronized (this) {
            if (status == 5) {
                setStateAndNotify(this.retryCount, 5);
                return;
            } else if (status == 0) {
                status = 1;
                if (uploadManager != null)
                    uploadManager.onFileStart(this);
            }
        }
        if (serverInfo != null) {
            synchronized (this) {
                // Only a file still at 1 may move to 2; otherwise its current status, or 5 after a
                // cancel, is reported.
                if (status != 1) {
                    setStateAndNotify(this.retryCount,
                            (status == 5) ? 5 : status);
                    return;
                }
                status = 2;
            }
            if (casClient == null)
                casClient = com.videogo.main.VideoGoAppEx.getInstance().getCASClient();

            long lTimeStart = System.currentTimeMillis();
            int lSession = casClient.createSession(casCallback);
            lTimeStart = System.currentTimeMillis() - lTimeStart;

            long lStartTime = System.currentTimeMillis();
            ST_SERVER_INFO cloudServer_info = com.videogo.main.VideoGoAppEx.getInstance().getCasServerInfo();
            ST_CLOUDFILE_INFO cloudFileInfo = new ST_CLOUDFILE_INFO();
            cloudFileInfo.szAuthorization = "";
            String accessToken = com.videogo.restful.AbstractApiClient.getInstance().getSessionId();
            // The REST API's session id is appended to a fixed prefix to form the client session.
            cloudFileInfo.szClientSession = "hik$shipin7#1#USK#" + accessToken;
            cloudFileInfo.iFrontType = 2;
            // tag must be a FileInfo, or the cast throws. Types 1 and 3 map to 6, type 2 maps to
            // 7, and other values pass through unchanged; the platform notification below repeats
            // the same mapping.
            int type = ((FileInfo) tag).getType();
            switch (type) {
                case 1:
                case 3:
                    type = 6;
                    break;
                case 2:
                    type = 7;
                    break;
            }
            cloudFileInfo.iFileType = type;
            cloudFileInfo.szTimestamp = "";
            // The same random UUID is the cloud file ID and the file key sent to the platform,
            // which ties the two records together.
            String fileId = UUID.randomUUID().toString();
            cloudFileInfo.szFileID = fileId;
            // Names over 50 characters keep only their first and last 20: a 60-character name
            // drops characters 21 to 40 and keeps 40 after the "<name>_1_" prefix.
            if (this.getFileName().length() > 50) {
                cloudFileInfo.szFileName = serverInfo.name + "_" + "1"
                        + "_" + this.getFileName().substring(0, 20)
                        + this.getFileName().substring(this.getFileName().length() - 20);
            } else {
                cloudFileInfo.szFileName = serverInfo.name + "_" + "1" + "_" + this.getFileName();
            }

            long lTimeUpLoadStart = System.currentTimeMillis();
            lTimeStart = lTimeUpLoadStart - lStartTime;
            LogUtil.debugLog("FtpUploadFile", "cas " + "cloudUploadStart pramer : sessionHandle = " + lSession + "," +
                    "cloudServer: ip:" + cloudServer_info.szServerIP + ",port:" + cloudServer_info.nServerPort +
                    ",uploadFile :" + cloudFileInfo.szFileName);

            // Last cancel check before the start call, which can take a while; the session is
            // already created at this point.
            synchronized (this) {
                if (this.status == 5) {
                    setStateAndNotify(this.retryCount, 5);
                    return;
                }
            }
            boolean cloudStart = casClient.cloudUploadStart(lSession, cloudServer_info, cloudFileInfo);
            // lTimeStart is overwritten here, so the summary log reports the duration of
            // cloudUploadStart.
            lTimeStart = System.currentTimeMillis() - lTimeUpLoadStart;
            LogUtil.debugLog("FtpUploadFile", "cas " + "mCASClient.cloudUploadStart cost time = " + lTimeStart + "ms");

            // Read without the lock: a cancel that arrived during cloudUploadStart stops and
            // destroys the session before any data is sent, and the file is reported as 5.
            if (status == 5) {
                lTimeUpLoadStart = System.currentTimeMillis();
                casClient.cloudUploadStop(lSession);
                casClient.destroySession(lSession);
                lTimeStart = System.currentTimeMillis() - lTimeUpLoadStart;
                LogUtil.debugLog("FtpUploadFile", "cas " + "mCASClient.cloudUploadStop and mCASClient.destroySession cost time = " + lTimeStart + "ms");
                uploadManager.onFileStop(this);
                setStateAndNotify(this.retryCount, 5);
            } else {
                //------------cas 开始上传
                casStream = null;
                boolean cloudinputOk = false;
                long fileUploadTime = 0;
                lTimeUpLoadStart = System.currentTimeMillis();
                // If the start call failed, only an error code (380000 plus the client's last
                // error) is logged; cloudinputOk stays false and the file ends as 4.
                if (cloudStart) {
                    try {
                        /**
                         * 1 启动上传成功之后可以进行写入数据
                         * 2 写入数据
                         */
                        casStream = new ProgressFileInputStream(this.getFilePath(), resumeFrom);

                        // A cancel during stream opening calls onOverTime on the stream and
                        // releases the session; the finally block below still closes the stream.
                        synchronized (this) {
                            if (status == 5) {
                                setStateAndNotify(this.retryCount, 5);
                                if (casStream != null) casStream.onOverTime();
                                casClient.cloudUploadStop(lSession);
                                casClient.destroySession(lSession);
                                return;
                            }
                        }
                        casStream.setListener(this);
                        byte[] b = new byte[4096];
                        // cloudinputOk is set before the loop and cleared on the first refused
                        // write or any exception, so a partly written file counts as failed.
                        cloudinputOk = true;
                        // Reads until read returns 0 or less and passes each chunk with its real
                        // length; if every read fills the buffer, a 10000-byte file goes as 4096,
                        // 4096 and 1808 bytes.
                        for (int len = 0; (len = casStream.read(b, 0, b.length)) > 0; ) {
                            boolean write = casClient.cloudInputData(lSession, b, len);
                            if (!write) {
                                //上传失败
                                LogUtil.errorLog("FtpUploadFile", "R1 上传文件失败了 " + "写入云存储失败 errorCode" + (380000 + casClient.getLastError()));
                                cloudinputOk = false;
                                break;
                            }
                        }

                    } catch (FileNotFoundException casFileEx) {
                        cloudinputOk = false;
                        LogUtil.errorLog("FtpUploadFile", "打开文件失败...", casFileEx);
                    } catch (IOException cloudIoex) {
                        cloudinputOk = false;
                        LogUtil.errorLog("FtpUploadFile", "写入云存储失败...", cloudIoex);
                    } catch (Exception ex) {
                        cloudinputOk = false;
                        LogUtil.errorLog("FtpUploadFile", "cas...", ex);
                    } finally {
                        // The stream is closed but casStream keeps its reference, so a later
                        // onSuspend can still call onOverTime on it.
                        if (casStream != null) {
                            try {
                                casStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    fileUploadTime = System.currentTimeMillis() - lTimeUpLoadStart;
                    LogUtil.debugLog("FtpUploadFile", "cas " + "文件：" + getFileNameIso() + "(" + getFileSize() / 1024 + "K)" +
                            " 文件上传所用时间 cost time = " + (System.currentTimeMillis() - lTimeUpLoadStart) + "ms");
                } else {
                    LogUtil.errorLog("FtpUploadFile", "cas " + "启动云存储失败..."
                            + " cloudUploadStart...erro code =" + (380000 + casClient.getLastError())
                            + "cas " + "cloudUploadStart pramer : sessionHandle = " + lSession + "," +
                            "cloudServer: ip:" + cloudServer_info.szServerIP + ",port:" + cloudServer_info.nServerPort
                    );
                }

                deactivate();
                long timeDetroup = System.currentTimeMillis();

                // Stop and destroy run whether or not the start call succeeded; the stop result
                // and last error are only logged.
                LogUtil.debugLog("FtpUploadFile", "mCASClient.cloudUploadStop 结果：" + casClient.cloudUploadStop(lSession) + ",错误码：" + casClient.getLastError());
                casClient.destroySession(lSession);
                timeDetroup = System.currentTimeMillis() - timeDetroup;
                LogUtil.debugLog("FtpUploadFile", "cas " + "mdestroySession cost time = " + timeDetroup + "ms\n");

                uploadManager.onFileStop(this);
                // Only a complete write leads to the platform notification; its result, not the
                // write, decides between 3 and 4.
                if (cloudinputOk) {
                    long DASSyncTime = System.currentTimeMillis();
                    /*-------------------文件信息同步设备------------------*/
                    UploadFilesToR1 uploadFilesToR1 = new UploadFilesToR1();
                    uploadFilesToR1.setDeviceSerial(serverInfo.name);
                    uploadFilesToR1.setFileKey(fileId);
                    type = ((FileInfo) tag).getType();

                    switch (type) {
                        case 1:
                        case 3:
                            type = 6;
                            break;
                        case 2:
                            type = 7;
                    }
                    uploadFilesToR1.setFileType(type);
                    uploadFilesToR1.setFileName(this.getFileName());
                    uploadFilesToR1.setCreateTime(
                            CommonUtil.formatTimestamp(((FileInfo) tag).getModifiedTime()));
                    uploadFilesToR1.setFileSize(getFileSize());
                    uploadFilesToR1.setSenderType("4");

                    // A false or throwing notifySharedFile counts as failure (4) even though the
                    // bytes reached cloud storage, unless a cancel has already set 5.
                    boolean Apsync_ok = false;
                    try {
                        Apsync_ok = com.videogo.restful.AbstractApiClient.getInstance().notifySharedFile(uploadFilesToR1);
                    } catch (VideoGoNetSDKException e) {
                        LogUtil.errorLog("FtpUploadFile", "cas " + "文件上传成功  DAS透传失败" + e.toString());
                    }

                    synchronized (this) {
                        if (Apsync_ok) {
                            status = 3;
                        } else {
                            if (status != 5)
                                status = 4;
                        }
                    }

                    DASSyncTime = System.currentTimeMillis() - DASSyncTime;

                    LogUtil.debugLog("FtpUploadFile", "启动云存储时间：" + lTimeStart + "ms, " + "文件上传花费时间:" + fileUploadTime +
                            "ms,cas " + "destroy settion cost " + timeDetroup +
                            "ms,报告平台 cost= " + DASSyncTime + "ms,(" + getFileSize() * 1.0f / 1024 + "k)" +
                            getFileNameIso());
                } else {
                    synchronized (this) {
                        if (status != 5)
                            status = 4;
                    }
                }
                // Final cancel check: a cancel at any point above is reported as 5 instead of the
                // transfer outcome.
                synchronized (this) {
                    if (status == 5) {
                        setStateAndNotify(this.retryCount, 5);
                        return;
                    }
                }
                LogUtil.debugLog("FtpUploadFile", "..\n");
                // retryCount was reset to 0 on entry and this path does not change it, so
                // getErrorMessage gives "no_error" even when status is 4.
                setStateAndNotify(this.retryCount, this.status);

            }
        } else {
            synchronized (this) {
                LogUtil.errorLog("FtpUploadFile", "出现错误停止上传,服务器信息检查未通过");
                this.setStateAndNotify(8, 4);
            }
            return;
        }
    }

    /**
     * Writes the error code and status together under the lock so synchronized readers see a
     * matching pair, then calls onFileEnd without holding the monitor. Every outcome of both
     * paths, including cancels, ends here.
     */
    void setStateAndNotify(int error_code, int status) {
        synchronized (this) {
            this.retryCount = error_code;
            this.status = status;
        }
        if (this.uploadManager != null) {
            this.uploadManager.onFileEnd(this);
        }
    }

    @Override
    public final String getErrorMessage() {
        String msg;
        // Codes 1 and 10 give the same text; 0, which the CAS path sets on entry, and any unlisted
        // code give "no_error".
        switch (this.retryCount) {
            case 1:
                msg = "file name exit";
                break;
            case 2:
                msg = "make workdir fail";
                break;
            case 3:
                msg = "change workdir fail";
                break;
            case 4:
                msg = "delete file fail";
                break;
            case 5:
                msg = "srcfile not exit";
                break;
            case 6:
                msg = "socket create error";
                break;
            case 7:
                msg = "internet error";
                break;
            case 8:
                msg = "server info invalid ";
                break;
            case 9:
                msg = "server refuse connect";
                break;
            case 10:
                msg = "file name exit";
                break;
            case 11:
                msg = "file name exit skip";
                break;
            case 12:
                msg = "cas ip and port is emperty ";
                break;
            case 13:
                msg = "ftp login failed.";
                break;
            case 14:
                msg = "ftp connect failed";
                break;
            default:
                msg = "no_error";
                break;
        }
        return msg;
    }

    @Override
    public final void onSuspend() {
        synchronized (this) {
            if (this.status != 3) {
                this.status = 5;
                LogUtil.debugLog("FtpUploadFile", "cancel ftp filename = " + getFileName());
                this.uploadManager.cancelFile(this);
                if (casStream != null) {//cas上传
                    casStream.onOverTime();
                    this.notify();
                }
            }
        }
    }
}
