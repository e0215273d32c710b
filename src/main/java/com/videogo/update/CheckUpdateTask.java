/*
 * Checks the server for a newer client version off the main thread and reports the outcome to an
 * UpdateCallback. doInBackground runs getHandler, which asks UpdateManager for the latest
 * RemoteVersion and then checks whether the download folder already holds an APK whose MD5 matches
 * that version's checksum. The result code, the fetched version and that flag reach the callback
 * in onPostExecute, unless the code is the 10000 skip value.
 */
package com.videogo.update;

import android.os.Environment;

import com.videogo.common.HikAsyncTask;
import com.videogo.restful.bean.resp.RemoteVersion;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;
import com.videogo.util.MD5Util;

import java.io.File;
import java.io.IOException;

public final class CheckUpdateTask extends HikAsyncTask<Object, Void, Integer> {

    private UpdateCallback callback;
    private RemoteVersion  remoteVersion   = null;
    /** 是否已经下载新版本 */
    private boolean        apkReady    = false;
    /** 是否使用缓存 */
    private boolean        useCache    = false;

    public CheckUpdateTask(UpdateCallback callback) {
        this.callback = callback;
        useCache = false;
    }

    @Override
    protected final Integer doInBackground(Object... params) {
        return getHandler();
    }

    @Override
    protected final void onPostExecute(Integer param) {
        // 10000 表示使用缓存，不回调
        if (param != 10000) {
            // Codes that reach the callback are 100 for a network SDK error, 1000 when no version
            // or no download URL came back, and otherwise the remote version code itself.
            callback.onUpdateResult(param, remoteVersion, apkReady);
        }
    }

    /**
     * 检查远程资源新版本
     * 
     * @return 返回错误码
     */
    private Integer getHandler() {
        if (useCache) {
            long millis = AppConfig.getInstance().getLastCheckTime();
            long curMillis = System.currentTimeMillis();
            // 12 小时内不重复检查
            if (curMillis - millis < 43200000L) {
                return 10000;
            }
        }

        UpdateManager um = UpdateManager.getInstance();

        try {
            remoteVersion = um.fetchRemoteVersion();
            if (remoteVersion == null || remoteVersion.getDownloadUrl() == null) {
                return 1000;
            }
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
            return 100;
        }
        apkReady = isApkDownloaded(remoteVersion.getChecksum());
        if (useCache) {
            // The check time is stored only after a successful fetch, so failed checks leave the
            // 12-hour window where it was.
            AppConfig.getInstance().setLastCheckTime(System.currentTimeMillis());
        }
        return remoteVersion.getVersionCode();
    }
    
    /**
     * 是否已经下载新版本
     * 
     * @param targetAsset
     * @return
     */
    public static boolean isApkDownloaded(String targetAsset) {
        boolean apkReady = false;

        if (targetAsset != null) {
            File apkFile = null;
            String chkSum = null;
            try {
                apkFile = new File(Environment.getExternalStorageDirectory() + "/"
                        + Environment.DIRECTORY_DOWNLOADS + "/ClientApp.apk");
                if (apkFile != null && apkFile.exists()) {
                    chkSum = MD5Util.getFileMD5(apkFile);
                    if (chkSum.equals(targetAsset)) {
                        // apk资源状态ok
                        apkReady = true;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return apkReady;
    }

}
