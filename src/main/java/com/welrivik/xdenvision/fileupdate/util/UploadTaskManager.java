/*
 * Tracks one device's FTP uploads. It keeps the files in a Vector with pending, total and done
 * byte counters, hands them to a named WorkerPoolManager queue, and reports task start, file
 * events, progress and finish to a listener. startQueue must run before files are added, because
 * enqueue only records a file once the pool queue has been fetched. After that, a file goes from
 * enqueue to the worker queue, reports bytes through onProgress, and leaves through onFileEnd,
 * cancelFile or stopQueue. getAllFiles merges rows logged in the uploadlog table with the live
 * list.
 */
package com.welrivik.xdenvision.fileupdate.util;

import android.content.ContentValues;
import android.database.Cursor;

import com.videogo.util.LogUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public final class UploadTaskManager
        implements ProgressListener {
    /**
     * Static, so every manager, whatever its device, shares this one lock for startQueue,
     * stopQueue, cancelFile and the running check in enqueue. Where the locks are nested, this one
     * is always taken before the uploadFiles monitor.
     */
    private static final Object sLock = new Object();
    /**
     * Files not yet ended. onFileEnd counts a file down and keeps it in the list when its status
     * is 3, so cancelFile skips the decrement for status 3 to avoid counting it twice.
     */
    public int pendingCount = 0;
    /**
     * Both byte counters change only under the uploadFiles monitor, and computePercent divides one
     * by the other.
     */
    public long totalBytes = 0L;
    public long doneBytes = 0L;
    private Vector<UploadFile> uploadFiles = new Vector();
    /**
     * Set to 1 by startQueue and to 0 by stopQueue, and read only under sLock.
     */
    private int running = 0;
    private String deviceId = "";
    private WorkerPoolManager workQueue = null;
    private UploadTaskListener listener = null;
    private UploadLogDb logDatabase = null;
    /**
     * Last percent handed to the listener; notifyProgress compares against it so that it fires
     * only on change.
     */
    private int progress = 0;

    public UploadTaskManager(String deviceId, UploadLogDb logDatabase) {
        this.deviceId = deviceId;
        this.logDatabase = logDatabase;
    }

    /**
     * Multiplies before dividing so whole percents survive: 250 of 1000 bytes gives 100*250/1000 =
     * 25. A zero total gives 0 instead of dividing by zero.
     */
    private synchronized int computePercent() {
        if (totalBytes != 0L) {
            return (int) (100L * doneBytes / totalBytes);
        }
        return 0;
    }

    public final void start() {
        // After this reset, the notifyProgress below fires only if the current percent is already
        // above 0.
        progress = 0;
        notifyProgress();
        if (listener != null) {
            listener.onTaskStart(this);
        }
    }

    // Intentionally empty.
    public static void initialize() {
    }

    public final void finishIfIdle() {
        if (isIdle()) {
            if (listener != null) {
                listener.onTaskFinish(this);
            }
            // Brought back to 0 because isIdle also treats a negative count as idle.
            pendingCount = 0;
            notifyProgress();
        }
    }

    @Override
    public final void onProgress(int id, long total, long delta) {
        // Uses the same monitor that enqueue, onFileEnd and cancelFile use when they change the
        // counters.
        synchronized (uploadFiles) {
            doneBytes += delta;
        }
        notifyProgress();
    }

    private void notifyProgress() {
        if (listener != null) {
            int oldPercent = computePercent();
            // Fires only when the whole percent changes, so many small deltas within one percent
            // produce one callback.
            if (Math.abs(progress - oldPercent) > 0) {
                listener.onTaskProgress(this);
                progress = oldPercent;
            }
        }
    }

    public final void onFileStart(UploadFile file) {
        if (listener != null) {
            listener.onFileStart(this, file);
        }
    }

    public final void onFileStop(UploadFile file) {
        if (listener != null) {
            listener.onFileStop(this, file);
        }
    }

    public final void onFileEnd(UploadFile file) {
        // Files already removed by cancelFile or stopQueue are ignored, so their end is not
        // counted twice.
        if (containsFile(file)) {
            synchronized (uploadFiles) {
                pendingCount -= 1;
            }
            // With status 3 the file is logged and stays listed, with its bytes still counted.
            // Otherwise it is removed and its bytes are taken out of both totals: with a total of
            // 1000 and 400 done, dropping a 300-byte file that had 100 sent leaves 300 of 700.
            if (file.status == 3) {
                if ((file != null) && (file.getFilePath() != null)) {
                    ContentValues values = new ContentValues();
                    values.put("deviceId", deviceId);
                    values.put("path", file.getFilePath());
                    values.put("status", Integer.valueOf(file.status));
                    logDatabase.insertRow("uploadlog", values);
                }
            } else {
                synchronized (uploadFiles) {
                    if (uploadFiles.remove(file)) {
                        totalBytes -= file.getFileSize();
                        doneBytes -= file.getTransferredBytes();
                    }
                }
            }
            if (listener != null) {
                listener.onFileEnd(this, file);
            }
            notifyProgress();
            LogUtil.debugLog("UploadTaskManager", "uploadFileEnd....fileName = " + file.getFileName() + ",status = " + file.status);
        }
    }

    public final void startQueue() {
        synchronized (sLock) {
            // Resubmission happens only when the manager is stopped; calling it again while
            // running just leaves running at 1.
            if (running == 0) {
                // The pool queue is fetched and its workers are started once per manager. getQueue
                // creates the named queue, and WorkerPoolManager.addTask silently drops tasks for
                // a queue that does not exist.
                if (workQueue == null) {
                    workQueue = WorkerPoolManager.getInstance();
                    WorkerPoolManager.WorkQueue workQueue2 = workQueue.getQueue("ftpupload_" + deviceId);
                    workQueue2.startWorkers();
                }
                synchronized (uploadFiles) {
                    // Only files with status 7 are resubmitted, each checked while holding that
                    // file's own monitor.
                    for (UploadFile task : uploadFiles) {
                        synchronized (task) {
                            if (task.status == 7) {
                                workQueue.addTask("ftpupload_" + deviceId, task);
                            }
                        }
                    }
                }
            }
            running = 1;
        }
    }

    public final void stopQueue() {
        synchronized (sLock) {
            if ((running != 0) &&
                    (workQueue != null)) {
                // Only queued tasks are dropped; a task a worker has already taken is not in that
                // list.
                workQueue.clearQueue("ftpupload_" + deviceId);
            }
            synchronized (uploadFiles) {
                for (UploadFile task : uploadFiles) {
                    // Every tracked file gets onSuspend before the list and counters are reset, so
                    // startQueue afterwards has nothing to resubmit.
                    task.onSuspend();
                }
                uploadFiles.clear();
                pendingCount = 0;
                totalBytes = 0L;
                doneBytes = 0L;
            }
            running = 0;
        }
    }

    public final void setListener(UploadTaskListener listener) {
        this.listener = listener;
        LogUtil.errorLog("setUploadManagerTaskLisenter", deviceId);
    }

    public final boolean isIdle() {
        LogUtil.debugLog("UploadTaskManager", "uploadFilesCount = " + pendingCount);
        return pendingCount <= 0;
    }

    public final UploadFile createFtpUpload(String filePath, FtpServerInfo serverInfo, Object tag) throws FileNotFoundException {
        FtpUploadFile ftpUploadFile = null;
        // A null path returns null and enqueues nothing. Before startQueue has run, enqueue
        // ignores the file, so the returned object is not tracked.
        if (filePath != null) {
            ftpUploadFile = new FtpUploadFile(filePath);
            ftpUploadFile.setMessage(deviceId);
            ftpUploadFile.setServerInfo(serverInfo);
            ftpUploadFile.setUploadManager(this);
            ftpUploadFile.tag = tag;
            enqueue(ftpUploadFile);
        }

        return ftpUploadFile;
    }

    private boolean enqueue(UploadFile file) {
        if (workQueue != null) {
            LogUtil.debugLog("UploadTaskManager", "addFtpUploadPath 当前上传队列里面有" + pendingCount + "个数据");
            synchronized (uploadFiles) {
                // The newest file goes to the front of the list, while the worker queue itself
                // runs oldest first.
                uploadFiles.add(0, file);
                pendingCount += 1;
                totalBytes += file.getFileSize();
                notifyProgress();
            }
            synchronized (sLock) {
                // While stopped, the file is only listed; startQueue submits it later if its
                // status is 7.
                if (running != 0) {
                    workQueue.addTask("ftpupload_" + deviceId, file);
                }
            }
        }
        // Always false, whether or not the file was added.
        return false;
    }

    public final boolean cancelFile(UploadFile file) {
        synchronized (sLock) {
            // Taken out of the worker queue first, so a file still waiting is not handed to a
            // worker after it leaves the list.
            if ((running != 0) &&
                    (workQueue != null)) {
                workQueue.removeTask("ftpupload_" + deviceId, file);
            }
            synchronized (uploadFiles) {
                if (uploadFiles.remove(file)) {
                    if (file.status != 3) {
                        pendingCount -= 1;
                    }
                    totalBytes -= file.getFileSize();
                    doneBytes -= file.getTransferredBytes();
                    notifyProgress();
                }
            }
        }
        // Runs after both locks are released; cancelling the last pending file fires onTaskFinish.
        finishIfIdle();
        return false;
    }

    private List<UploadFile> loadLogEntries() {
        Cursor cursor = null;
        ArrayList<UploadFile> tasks = new ArrayList();
        if (logDatabase != null) {
            // Quotes are doubled so the device id cannot break out of the SQL literal.
            cursor = logDatabase.query("select * from uploadlog where deviceId='"
                    + String.valueOf(deviceId).replace("'", "''") + "';");
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String str = null;
                int col = cursor.getColumnIndex("path");
                // Each row becomes a detached UploadFile holding only its path and status.
                if (col != -1) {
                    str = cursor.getString(col);
                    UploadFile task = new UploadFile();
                    task.setFilePath(str);
                    task.status = cursor.getInt(cursor.getColumnIndex("status"));
                    tasks.add(task);
                }
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return tasks;
    }

    public final List<UploadFile> getFiles() {
        // Returns the internal Vector itself, not a copy.
        return uploadFiles;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final List<UploadFile> getAllFiles() {
        ArrayList<UploadFile> tasks = new ArrayList();
        // Logged rows come first, then live files. A file that ended with status 3 in this session
        // appears twice, as a log row and as its live object.
        tasks.addAll(loadLogEntries());
        tasks.addAll(uploadFiles);
        return tasks;
    }

    public final int getProgress() {
        return progress;
    }

    private boolean containsFile(UploadFile file) {
        synchronized (uploadFiles) {
            return uploadFiles.contains(file);
        }
    }

    public static abstract interface UploadTaskListener {
        public abstract void onTaskStart(UploadTaskManager manager);

        public abstract void onFileStart(UploadTaskManager manager, UploadFile file);

        public abstract void onTaskFinish(UploadTaskManager manager);

        public abstract void onFileStop(UploadTaskManager manager, UploadFile file);

        public abstract void onTaskProgress(UploadTaskManager manager);

        public abstract void onFileEnd(UploadTaskManager manager, UploadFile file);
    }
}
