/*
 * Represents one file in an upload queue. It tracks bytes sent, percent done and a numeric status,
 * and forwards progress and work-task lifecycle events to the UploadTaskManager given through
 * setUploadManager. Without a manager, progress is neither recorded nor reported, and the
 * lifecycle methods only run the onFinish hook. onFinish and onSuspend are empty, overridable
 * hooks.
 */
package com.welrivik.xdenvision.fileupdate.util;

import com.videogo.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * 上传文件基类
 */
public class UploadFile implements ProgressListener, WorkerPoolManager.WorkTask, Serializable {
    private String filePath = null; // 文件路径（包含名称）
    private String fileName = null; // 文件名称
    private String message = "";
    private File file = null; // 文件（按路径）
    private String remoteName = null; // 远端名字
    private long transferredBytes = 0L; // 进度缓存 (默认0)
    private int percent = 0;
    public long progressCap = 99L;
    /**
     * Status code as named by getStatusText; it starts at 0, wait upload.
     */
    public int status = 0;
    public long resumeFrom = 0L;
    public String sessionId = "";
    public int retryCount = 0; // 重试计数
    public Object tag = null;
    public int lastReportedPercent = 0; // 上次报告的百分比（默认0）
    protected UploadTaskManager uploadManager = null;
    private boolean paused = false; // 是否暂停上传
    private boolean active = true; // simple flag

    public UploadFile() {
    }

    /**
     * Throws FileNotFoundException when the path does not exist, so a constructed instance always
     * has a file and a name; the no-argument constructor leaves all three null.
     */
    public UploadFile(String path) throws FileNotFoundException {
        this.file = new File(path);
        if (!this.file.exists()) {
            this.file = null;
            throw new FileNotFoundException(path + " not exit");
        }
        this.filePath = path;
        this.fileName = this.file.getName();
    }

    public final void setUploadManager(UploadTaskManager manager) {
        this.uploadManager = manager;
        LogUtil.errorLog("setUploadManager", this.message);
    }

    /**
     * Returns 0 when there is no file, which getProgressPercent treats as unknown size.
     */
    public final long getFileSize() {
        long len = 0L;
        if (this.file != null) {
            len = this.file.length();
        }
        return len;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    protected void onFinish() {
    }

    public void onSuspend() {
    }

    @Override
    public final void onProgress(int status, long index, long size) {
        if (this.uploadManager != null) {

            this.uploadManager.onProgress(status, index, size);
            // transferredBytes is updated only when a manager is set.
            this.transferredBytes = index;
        }
        // getProgressPercent also refreshes percent, which is then stored. For example, a last
        // report of 24 and a new value of 25 notifies once, so the manager hears of each
        // whole-percent change rather than each chunk.
        if ((this.uploadManager != null) && (Math.abs(this.lastReportedPercent - getProgressPercent()) > 0)) {
            this.uploadManager.onFileStop(this);
            this.lastReportedPercent = this.percent;
        }
    }

    @Override
    public final void onPrepare() {
        if (this.uploadManager != null)
            this.uploadManager.start();
    }

    @Override
    public final void onExecute() {
        if (this.uploadManager != null) {
            // Calls the static initialize only when a manager is set; onFinish runs either way.
            UploadTaskManager.initialize();
        }
        onFinish();
    }

    @Override
    public final void onComplete() {
        if (this.uploadManager != null)
            this.uploadManager.finishIfIdle();
    }

    public final int getProgressPercent() {
        if ((this.transferredBytes >= 0L) && (getFileSize() > 0L)) {
            // Integer division truncates: 1023 of 2048 bytes gives 49, and 100 is reached only
            // when every byte is counted. When the size is 0, the previous percent is returned.
            this.percent = ((int) (this.transferredBytes * 100L / getFileSize()));
        }
        return this.percent;
    }

    /**
     * Maps 0 wait, 1 prepare, 2 uploading, 3 success, 4 fail, 5 cancel, 6 suspend and 7 wait
     * command; any other code yields an empty string.
     */
    public static String getStatusText(int statusCode) {
        String temp = "";
        switch (statusCode) {
            case 0:
                temp = "wait upload";
                break;
            case 1:
                temp = "upload prepare";
                break;
            case 3:
                temp = "upload success";
                break;
            case 2:
                temp = "uploading";
                break;
            case 4:
                temp = "upload fail";
                break;
            case 5:
                temp = "upload cancel";
                break;
            case 6:
                temp = "upload suspend";
                break;
            case 7:
                temp = "upload wait command";
                break;
        }
        return temp;
    }

    public String getErrorMessage() {
        return "no_error";
    }

    public final String getFileNameIso() {
        String str = "";
        try {
            // Encodes the name as UTF-8 and reads each byte back as one ISO-8859-1 char, the
            // reverse of CommonUtil.decodeUtf8. A null fileName throws NullPointerException.
            str = new String(this.fileName.getBytes("UTF-8"),
                    "iso-8859-1");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final File getFile() {
        return this.file;
    }

    public final long getTransferredBytes() {
        return this.transferredBytes;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final void pause() {
        this.paused = true;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void deactivate() {
        this.active = false;
    }
}
