/*
 * Keeps one UploadTaskManager per device id behind a process-wide instance. Every public call goes
 * to the manager for the given id, which is created on first use. All managers share a single
 * UploadLogDb.
 */
package com.welrivik.xdenvision.fileupdate.util;

import android.content.Context;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;

/**
 * 将底层复杂的 添加队列/处理队列 操作，抽象为 单个整合的 Hub方法。
 */
public final class UploadManagerHub {
    private HashMap<String, UploadTaskManager> managers = null; // 管理队列的集合
    private UploadLogDb logDb = null;

    private static UploadManagerHub instance = null;

    private UploadManagerHub(Context context) {
        this.managers = new HashMap<>();

        this.logDb = new UploadLogDb(context, "uploadlog");
    }

    /**
     * 获取单例（同步创建）
     */
    public static synchronized UploadManagerHub getInstance(Context context) {
        // Only the first Context is used; later arguments are ignored.
        if (instance == null) {
            instance = new UploadManagerHub(context);
        }

        return instance;
    }

    // 以机器设备号键 取出任务队列，不存在时创建
    private UploadTaskManager getManager(String deviceId) {
        UploadTaskManager uploadTaskManager = null;
        // Lookup and creation happen under one lock, so two threads asking for a new id get the
        // same manager. A null id is a valid HashMap key and gets its own manager.
        synchronized (this.managers) {
            if (!this.managers.containsKey(deviceId)) {
                uploadTaskManager = new UploadTaskManager(deviceId, this.logDb);

                this.managers.put(deviceId, uploadTaskManager);
            } else {
                uploadTaskManager = this.managers.get(deviceId);
            }
        }
        return uploadTaskManager;
    }


    public final void setListener(String deviceId, UploadTaskManager.UploadTaskListener listener) {
        getManager(deviceId).setListener(listener);
    }

    public final boolean enqueue(String deviceId, UploadFile file) {
        return getManager(deviceId).cancelFile(file);
    }

    public final void startUpload(String deviceId) {
        getManager(deviceId).startQueue();
    }

    public final void cancelUpload(String deviceId) {
        getManager(deviceId).stopQueue();
    }

    public final UploadFile createUpload(String deviceId, String filePath, FtpServerInfo info, Object oTag) throws FileNotFoundException {
        return getManager(deviceId).createFtpUpload(filePath, info, oTag);
    }

    public final List<UploadFile> getPendingFiles(String deviceId) {
        return getManager(deviceId).getFiles();
    }

    public final int getProgress(String deviceId) {
        return getManager(deviceId).getProgress();
    }

    public final boolean isFinished(String deviceId) {
        // For an id never seen before, this first creates an empty manager and then asks whether
        // it is idle.
        return getManager(deviceId).isIdle();
    }

    public final List<UploadFile> getFinishedFiles(String deviceId) {
        return getManager(deviceId).getAllFiles();
    }
}
