/*
 * Coordinates remote and cloud playback for a RemotePlayBackManager. Each public action wraps its
 * work in a task object and submits it to a shared IO pool, so the caller returns at once and
 * results arrive later as Handler messages. The tasks call back into the package-private helpers
 * here: checkDevicePassword and isPasswordMatched compare a password with encrypted-file
 * checksums, searchFile picks the file-search path for a device, and addQueryRequestInfo sends
 * statistics reports. One instance is kept for the process, and its Application and AppConfig
 * supply the storage path and user name that tasks and password saving read.
 */
package com.videogo.remoteplayback;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.ErrorCodeException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.exception.PPVClientException;
import com.videogo.report.playback.PlayBackInfo;
import com.videogo.restful.ApiClient;
import com.videogo.restful.BeanConverter;
import com.videogo.restful.bean.req.DataReport;
import com.videogo.restful.bean.req.InfoPlay;
import com.videogo.restful.bean.req.InfoQuery;
import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.AppConfig;
import com.videogo.util.DevPwdUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;

import java.util.Calendar;
import java.util.concurrent.Future;

/**
 * 回放控制类
 */
public final class RemotePlayBackHelper {
    /**
     * Context passed to DevPwdUtil.savePassword whenever a verified password is stored.
     */
    Application application = null;
    /**
     * Read by the record and capture tasks for the storage path, and here for the user name under
     * which passwords are saved.
     */
    AppConfig userInfo = null;
    private static RemotePlayBackHelper instance = null;

    /**
     * Shared IO pool from ThreadManager; every task built by this class is submitted here, so the
     * public methods return without waiting for device or network work.
     */
    private final ThreadManager.ManagedThreadPool executorService;

    private RemotePlayBackHelper(Application application) {
        this.application = application;
        this.executorService = ThreadManager.getIoPool();
        this.userInfo = AppConfig.getInstance();
    }

    /**
     * 获得实例化对象
     */
    public static synchronized RemotePlayBackHelper getInstance(Application application) {
        // Synchronized, so two threads cannot create two instances. The application argument
        // matters only on the first call; later calls return the existing instance unchanged.
        if (null == instance) {
            instance = new RemotePlayBackHelper(application);
        }
        return instance;
    }

    /**
     * 回放截图
     * 
     * @param remotePlayBackManager
     */
    public final void capturePicture(RemotePlayBackManager remotePlayBackManager) {
        // A null manager is ignored and no task is submitted.
        if (null != remotePlayBackManager) {
            CapturePictureTask capturePictureTask = new CapturePictureTask(this, remotePlayBackManager);
            Future future = this.executorService.submit(capturePictureTask);
            LogUtil.infoLog("RemotePlayBackHelper", "capturePictureTask: " + remotePlayBackManager
                    + " executorService.submit ret:" + future);
        }
    }

    /**
     * This method and sendMessageWithArg1 drop the message when the handler is null, for example
     * after stopRemotePlayBack has called setHandler(null).
     */
    static void sendMessageWithObj(Handler handler, int what, Object obj) {
        if (null != handler) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    static void sendMessageWithArg1(Handler handler, int what, int arg1) {
        if (null != handler) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            handler.sendMessage(msg);
        }
    }

    /**
     * 校验设备密码, 密码正确时保存
     */
    boolean checkDevicePassword(DeviceInfoEx deviceInfo, String pwd, RemoteFileInfo remoteFileInfo,
            CloudFile cloudFile) {
        // Three cases are tried in order and only one applies: an encrypted device-side file with
        // a checksum, an unencrypted device-side file on a device whose encrypt type is 1, and an
        // encrypted cloud file with a key checksum. Anything else, including both files being
        // null, returns true without changing anything.
        if (deviceInfo.isCasDevice() && remoteFileInfo != null && remoteFileInfo.getEncryptFlag() != 0
                && !TextUtils.isEmpty(remoteFileInfo.getPasswordMd5())) {
            // A null pwd means the device's saved password is the candidate. Both the candidate
            // and the remembered file password are hashed as md5(md5(x)) and compared with the
            // file checksum without regard to letter case.
            String password = pwd != null ? pwd : deviceInfo.getPassword();
            String passwordMd5 = MD5Util.md5(MD5Util.md5(password));
            String filePassword = deviceInfo.getRemoteFilePassword();
            String filePasswordMd5 = MD5Util.md5(MD5Util.md5(filePassword));
            String checkMd5 = remoteFileInfo.getPasswordMd5();
            // The candidate matches the file. If it also matches the device's own password hash
            // but differs from the saved password, it becomes the device password and is
            // persisted. Otherwise a typed password is only set as the remote file password, and
            // DevPwdUtil is not called.
            if (!TextUtils.isEmpty(password) && passwordMd5.equalsIgnoreCase(checkMd5)) {
                if (deviceInfo.getPasswordMd5() != null && !password.equals(deviceInfo.getPassword())
                        && deviceInfo.getPasswordMd5().equals(MD5Util.md5(MD5Util.md5(password)))) {
                    deviceInfo.setPassword(password);
                    DevPwdUtil.savePassword(application, deviceInfo.getDeviceSerial(), password,
                            userInfo.getUserName(), deviceInfo.getPasswordStoreKey());
                } else if (pwd != null) {
                    deviceInfo.setRemoteFilePassword(password);
                }
            } else if (TextUtils.isEmpty(filePassword) || !filePasswordMd5.equalsIgnoreCase(checkMd5)) {
                return false;
            } else if (deviceInfo.getPasswordMd5() != null
                    && deviceInfo.getPasswordMd5().equals(MD5Util.md5(MD5Util.md5(filePassword)))) {
                deviceInfo.setPassword(filePassword);
                DevPwdUtil.savePassword(application, deviceInfo.getDeviceSerial(), filePassword,
                        userInfo.getUserName(), deviceInfo.getPasswordStoreKey());
            }
        } else if (deviceInfo.isCasDevice() && remoteFileInfo != null && remoteFileInfo.getEncryptFlag() == 0
                && deviceInfo.getEncryptType() == 1) {
            // Unencrypted file on an encrypt-type-1 device: the password must match the device's
            // own hash. For example, a null pwd with an empty saved password returns false. A
            // password whose md5(md5()) equals getPasswordMd5 is set on the device and saved.
            if (pwd == null) {
                pwd = deviceInfo.getPassword();
            }
            if (pwd == null || "".equals(pwd) || deviceInfo.getPasswordMd5() == null
                    || !deviceInfo.getPasswordMd5().equals(MD5Util.md5(MD5Util.md5(pwd)))) {
                return false;
            }
            deviceInfo.setPassword(pwd);
            DevPwdUtil.savePassword(application, deviceInfo.getDeviceSerial(), pwd, userInfo.getUserName(),
                    deviceInfo.getPasswordStoreKey());
        } else if (cloudFile != null && cloudFile.getCrypt() != 0
                && !TextUtils.isEmpty(cloudFile.getKeyChecksum())) {
            // Same steps as the encrypted device-file case, with the cloud key checksum and the
            // cloud file password in place of the remote-file ones.
            String password = pwd != null ? pwd : deviceInfo.getPassword();
            String passwordMd5 = MD5Util.md5(MD5Util.md5(password));
            String filePassword = deviceInfo.getCloudFilePassword();
            String filePasswordMd5 = MD5Util.md5(MD5Util.md5(filePassword));
            String checkMd5 = cloudFile.getKeyChecksum();
            if (!TextUtils.isEmpty(password) && passwordMd5.equalsIgnoreCase(checkMd5)) {
                if (deviceInfo.getPasswordMd5() != null && !password.equals(deviceInfo.getPassword())
                        && deviceInfo.getPasswordMd5().equals(MD5Util.md5(MD5Util.md5(password)))) {
                    deviceInfo.setPassword(password);
                    DevPwdUtil.savePassword(application, deviceInfo.getDeviceSerial(), password,
                            userInfo.getUserName(), deviceInfo.getPasswordStoreKey());
                } else if (pwd != null) {
                    deviceInfo.setCloudFilePassword(password);
                }
            } else if (TextUtils.isEmpty(filePassword) || !filePasswordMd5.equalsIgnoreCase(checkMd5)) {
                return false;
            } else if (deviceInfo.getPasswordMd5() != null
                    && deviceInfo.getPasswordMd5().equals(MD5Util.md5(MD5Util.md5(filePassword)))) {
                deviceInfo.setPassword(filePassword);
                DevPwdUtil.savePassword(application, deviceInfo.getDeviceSerial(), filePassword,
                        userInfo.getUserName(), deviceInfo.getPasswordStoreKey());
            }
        }
        return true;
    }

    /**
     * 判断密码是否与加密文件的密码一致
     */
    static boolean isPasswordMatched(String pwd, RemoteFileInfo remoteFileInfo, CloudFile cloudFile) {
        // Static check with no side effects: only pwd itself is tested, never a saved password. A
        // file without encryption or without a checksum counts as a match. An encrypted remote
        // file with a checksum takes precedence, and the cloud file is then not checked.
        if (remoteFileInfo != null && remoteFileInfo.getEncryptFlag() != 0
                && !TextUtils.isEmpty(remoteFileInfo.getPasswordMd5())) {
            String passwordMd5 = MD5Util.md5(MD5Util.md5(pwd));
            String checkMd5 = remoteFileInfo.getPasswordMd5();
            // An empty pwd always fails here, whatever its hash is.
            if (TextUtils.isEmpty(pwd) || !passwordMd5.equalsIgnoreCase(checkMd5)) {
                return false;
            }
        } else if (cloudFile != null && cloudFile.getCrypt() != 0
                && !TextUtils.isEmpty(cloudFile.getKeyChecksum())) {
            String passwordMd5 = MD5Util.md5(MD5Util.md5(pwd));
            String checkMd5 = cloudFile.getKeyChecksum();
            if (TextUtils.isEmpty(pwd) || !passwordMd5.equalsIgnoreCase(checkMd5)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 结束回放统计
     */
    static void finishPlayBackStatistics(RemotePlayBackManager remotePlayBackManager) {
        // Stops the report timing only for playback types 1, 2 and 4, the types that searchFile
        // routes through CAS or a network SDK login. Other types, or a missing PlayBackInfo, are
        // left untouched.
        RemotePlayBackControl playBackContext = remotePlayBackManager.getPlayController();
        PlayBackInfo playBackInfo = playBackContext.getPlayBackInfo();
        if (playBackInfo != null) {
            switch (playBackContext.getPlayBackType()) {
                case 1:
                case 2:
                case 4:
                    playBackInfo.timeInfo.finishTiming();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 停止录像
     * 
     * @param remotePlayBackManager
     */
    public final void stopRecord(RemotePlayBackManager remotePlayBackManager) {
        // The task calls stopRecord on the manager on a pool thread; no result message is sent for
        // it.
        StopRecordTask stopRecordTask = new StopRecordTask(this, remotePlayBackManager);
        Future future = this.executorService.submit(stopRecordTask);
        LogUtil.infoLog("RemotePlayBackHelper", "stopRecordTask: " + remotePlayBackManager + " executorService.submit ret:"
                + future);
    }


    /**
     * 开始录像
     * 
     * @param remotePlayBackManager
     */
    public final void startRecord(RemotePlayBackManager remotePlayBackManager, Resources res) {

        // res is passed on together with a fixed watermark drawable id. The result arrives as
        // message 209 with the file path, or as 210 with the error code.
        StartRecordTask startRecordTask = new StartRecordTask(this, remotePlayBackManager, res);
        Future future = this.executorService.submit(startRecordTask);
        LogUtil.infoLog("RemotePlayBackHelper", "startRecordTask: " + remotePlayBackManager + " executorService.submit ret:"
                + future);
    }

    /**
     * 恢复回放
     * 
     * @param remotePlayBackManager
     */
    public final void resumeRemotePlayBack(RemotePlayBackManager remotePlayBackManager) {

        ResumePlayBackTask resumePlayBackTask = new ResumePlayBackTask(this, remotePlayBackManager);
        Future future = this.executorService.submit(resumePlayBackTask);
        LogUtil.infoLog("RemotePlayBackHelper", "resumeRemotePlayBackTask: " + remotePlayBackManager
                + " executorService.submit ret:" + future);
    }

    /**
     * 暂停回放
     * 
     * @param remotePlayBackManager
     */
    public final void pauseRemotePlayBack(RemotePlayBackManager remotePlayBackManager) {

        if (null != remotePlayBackManager) {
            // Sound is closed synchronously on the caller's thread before the pause task is
            // queued, so audio stops at once even while the pause waits in the pool.
            remotePlayBackManager.closeSound();
            PausePlayBackTask pausePlayBackTask = new PausePlayBackTask(this, remotePlayBackManager);
            Future future = this.executorService.submit(pausePlayBackTask);
            LogUtil.infoLog("RemotePlayBackHelper", "pauseRemotePlayBackTask: " + remotePlayBackManager
                    + " executorService.submit ret:" + future);
        }
    }

    /**
     * 停止远程回放
     * 
     * @param remotePlayBackManager
     */
    public final void stopRemotePlayBack(RemotePlayBackManager remotePlayBackManager) {

        // The isAborted check keeps a repeated call from queuing a second stop task; such a call
        // only logs.
        if (null != remotePlayBackManager && !remotePlayBackManager.isAborted()) {
            // The handler is detached first so that late results from running tasks reach no UI.
            // abort then lets searchFile and similar work bail out at their isAborted checks, and
            // the surface is released before the actual stop runs in the pool.
            remotePlayBackManager.setHandler(null);
            remotePlayBackManager.abort();
            remotePlayBackManager.setPlaySurface(null);

            remotePlayBackManager.getPlayBackReportInfo().getVia();

            StopPlayBackTask stopPlayBackTask = new StopPlayBackTask(this, remotePlayBackManager);
            Future future = this.executorService.submit(stopPlayBackTask);
            LogUtil.infoLog("RemotePlayBackHelper", "stopRemotePlayBackTask: " + remotePlayBackManager
                    + " executorService.submit ret:" + future);
        } else {
            LogUtil.debugLog("RemotePlayBackHelper", "stopRemotePlayBackTask has been stoped:" + remotePlayBackManager);
        }
    }

    /**
     * 开启远程回放(前端回放)
     * 
     * @param remotePlayBackManager
     */
    public final void startRemotePlayBack(RemotePlayBackManager remotePlayBackManager, DeviceInfoEx deviceInfo,
            String pwd, Calendar startTime, Calendar endTime, boolean useMultiThread) {

        if (null != remotePlayBackManager) {
            // deviceInfo is dereferenced for the log line, so it must be non-null whenever the
            // manager is.
            StartPlayBackTask startPlayBackTask = new StartPlayBackTask(this, remotePlayBackManager, deviceInfo, pwd,
                    startTime, endTime, useMultiThread);
            Future future = this.executorService.submit(startPlayBackTask);
            LogUtil.infoLog("RemotePlayBackHelper", deviceInfo.getDeviceSerial() + " startRemotePlayBackTask: "
                    + remotePlayBackManager + " executorService.submit ret:" + future);
        }
    }

    /**
     * 搜索回放文件
     * 
     * @param remotePlayBackManager
     * @param deviceInfo
     * @param startTime
     * @param endTime
     * @param pwd
     * @throws HCNetSDKException
     * @throws ErrorCodeException
     * @throws PPVClientException
     * @throws CASClientSDKException
     */
    final boolean searchFile(RemotePlayBackManager remotePlayBackManager, DeviceInfoEx deviceInfo, int channelNo,
            Calendar startTime, Calendar endTime, String pwd, InfoPlay infoPlay) throws HCNetSDKException,
            ErrorCodeException, PPVClientException, CASClientSDKException {
        // Only whether a password was given is logged, never its value.
        LogUtil.debugLog("RemotePlayBackHelper", "searchFile  pwd->" + (pwd != null ? "******" : null));
        // Abort is checked before the cloud search and again after the device lookup, because each
        // step may block. A false result means no device-side search was made.
        if (remotePlayBackManager.isAborted()) {
            return false;
        }
        RemoteFileSearch remoteFileSearch = remotePlayBackManager.getFileSearch();
        // The cloud search always runs first, and its error code is reported as operation type 25.
        // The returned error code does not stop the device-side search.
        int errorCode = remoteFileSearch.searchCloudFile(startTime, endTime, deviceInfo.getDeviceSerial(), channelNo);
        LogUtil.debugLog("RemotePlayBackHelper", "cloud size->" + remoteFileSearch.getCloudFileList().size()
                + ", errorCode:" + errorCode);

        addQueryRequestTask(25, errorCode, deviceInfo, "");

        // deviceSerial keeps the original serial even when realDeviceInfo is redirected; the CAS
        // searches receive both.
        String deviceSerial = deviceInfo.getDeviceSerial();
        DeviceInfoEx realDeviceInfo = deviceInfo;
        // pastType becomes 1 when the search is redirected to a related N1/R1 device. Network SDK
        // searches then add 32 to the channel; for example, related channel 2 is searched as 34.
        int pastType = 0;
        // Cleared so that a reused InfoPlay carries no earlier redirection; it is filled with the
        // model and serial only when the search is redirected.
        infoPlay.setDetail("");
        // 判断是不是云前端异构的数据
        if (deviceInfo.getCloudVersion() == 1 && !Utils.isEmpty(deviceInfo.getRelatedDeviceSerial())) {
            // A cloud-version-1 device with a related serial is searched through that related
            // device. This happens only if the related device exists, is N1 or R1, and, when it
            // has more than one channel, has the related channel. Otherwise realDeviceInfo falls
            // back to deviceInfo.
            realDeviceInfo = DeviceManager.getInstance().getDeviceInfoEx(deviceInfo.getRelatedDeviceSerial());
            boolean isChannelOk = true;
            if (null != realDeviceInfo && realDeviceInfo.getChannelCount() > 1) {
                if (null == realDeviceInfo.getCameraInfo(deviceInfo.getRelatedChannelNo())) {
                    isChannelOk = false;
                }
            }
            if (null != realDeviceInfo && realDeviceInfo.isN1OrR1() && isChannelOk) {
                LogUtil.debugLog("RemotePlayBackHelper", "is N1orR1");
                pastType = 1;
                // channelNo is overwritten with the related channel, so every later search uses
                // it.
                channelNo = deviceInfo.getRelatedChannelNo();

                infoPlay.setDetail(realDeviceInfo.getModel() + "," + realDeviceInfo.getDeviceSerial());
            } else {
                realDeviceInfo = deviceInfo;
            }
        }

        if (remotePlayBackManager.isAborted()) {
            return false;
        }
        // Type 0 means the path is chosen now. CAS devices search by CAS. Other devices try a
        // network SDK login: on success they use an SDK search (type 2 when the net-playback flag
        // is 1, otherwise 1), and on failure a PPV search after a password update. Any other type
        // is stored first; types 1, 2 and 4 use CAS or SDK, and the rest use CAS or PPV.
        int playBackType = realDeviceInfo.getPlayBackType();
        if (0 == playBackType) {
            if (realDeviceInfo.isCasDevice()) {
                LogUtil.debugLog("RemotePlayBackHelper", "search by cas");
                remoteFileSearch.searchByCas(realDeviceInfo, channelNo, startTime, endTime, deviceSerial);
            } else {
                long userId = -1;
                try {
                    // A login failure is swallowed and leaves userId at -1, which sends the search
                    // down the PPV branch.
                    userId = realDeviceInfo.loginDevice(true);
                } catch (HCNetSDKException e) {
                    e.printStackTrace();
                }

                if (1 == realDeviceInfo.getNetPlayBackFlag() && -1 != userId) {
                    LogUtil.debugLog("RemotePlayBackHelper", "search by netsdk");
                    int channel = pastType != 0 ? channelNo + 32 : channelNo;
                    // The long login id is narrowed to int for the SDK call.
                    remoteFileSearch.searchByNetSdk((int) (userId), channel, startTime, endTime);
                    remoteFileSearch.setPlayBackType(2);
                } else if (-1 != userId) {
                    LogUtil.debugLog("RemotePlayBackHelper", "search by netsdk");
                    int channel = pastType != 0 ? channelNo + 32 : channelNo;
                    remoteFileSearch.searchByNetSdk((int) (userId), channel, startTime, endTime);
                    remoteFileSearch.setPlayBackType(1);
                } else {
                    // On failure, updatePwdForDevice has already posted message 208, and the
                    // search stops with false.
                    if (updatePwdForDevice(remotePlayBackManager, realDeviceInfo, pwd) == false) {
                        return false;
                    }
                    LogUtil.debugLog("RemotePlayBackHelper", "search by ppv");
                    remoteFileSearch.searchByPpv(channelNo, startTime, endTime, realDeviceInfo);
                    remoteFileSearch.setPlayBackType(DeviceInfoEx.getPpvPlayBackType());
                }
                LogUtil.infoLog("RemotePlayBackHelper", "serchfile: setPlayBackReget: false");
            }
        } else {
            LogUtil.debugLog("RemotePlayBackHelper", "playBackType->" + playBackType);
            remoteFileSearch.setPlayBackType(playBackType);
            if (playBackType == 1 || playBackType == 2 || playBackType == 4) {
                if (realDeviceInfo.isCasDevice()) {
                    LogUtil.debugLog("RemotePlayBackHelper", "else search by cas");
                    remoteFileSearch.searchByCas(realDeviceInfo, channelNo, startTime, endTime, deviceSerial);
                } else {
                    LogUtil.debugLog("RemotePlayBackHelper", "else search by netsdk");
                    // Unlike the type-0 path, a login failure here is not caught and propagates to
                    // the caller as HCNetSDKException.
                    remoteFileSearch.searchByNetSdk(realDeviceInfo.loginDevice(true),
                            pastType != 0 ? channelNo + 32 : channelNo, startTime, endTime);
                }
            } else {
                if (realDeviceInfo.isCasDevice()) {
                    LogUtil.debugLog("RemotePlayBackHelper", "search by cas");
                    remoteFileSearch.searchByCas(realDeviceInfo, channelNo, startTime, endTime, deviceSerial);
                } else {
                    if (updatePwdForDevice(remotePlayBackManager, realDeviceInfo, pwd) == false) {
                        return false;
                    }
                    LogUtil.debugLog("RemotePlayBackHelper", "search by ppv");
                    remoteFileSearch.searchByPpv(channelNo, startTime, endTime, realDeviceInfo);
                }
            }
        }
        // true means only that a search ran; its results stay in the manager's RemoteFileSearch.
        return true;
    }

    private boolean updatePwdForDevice(final RemotePlayBackManager remotePlayBackManager, DeviceInfoEx realDeviceInfo,
            String pwd) {
        // With a null pwd, the saved password is sent to DeviceManager again and nothing is
        // persisted. A given pwd is sent and, only if accepted, set on the device and saved. On
        // PPVClientException the error code is posted as message 208 in arg1 and false is
        // returned.
        if (null == pwd) {
            try {
                DeviceManager.getInstance().updateDevicePassword(realDeviceInfo, realDeviceInfo.getPassword());
                LogUtil.debugLog("RemotePlayBackHelper", "updatePwdForDevice success");
            } catch (PPVClientException e) {
                LogUtil.debugLog("RemotePlayBackHelper", "updatePwdForDevice failed->" + e.getErrorCode());
                sendMessageWithArg1(remotePlayBackManager.getHandler(), 208, e.getErrorCode());
                return false;
            }
        } else {
            try {
                DeviceManager.getInstance().updateDevicePassword(realDeviceInfo, pwd);
                LogUtil.debugLog("RemotePlayBackHelper", "updatePwdForDevice success");
                realDeviceInfo.setPassword(pwd);
                DevPwdUtil.savePassword(application, realDeviceInfo.getDeviceSerial(), pwd, userInfo.getUserName(),
                        realDeviceInfo.getPasswordStoreKey());

            } catch (PPVClientException e) {
                LogUtil.debugLog("RemotePlayBackHelper", "updatePwdForDevice failed->" + e.getErrorCode());
                sendMessageWithArg1(remotePlayBackManager.getHandler(), 208, e.getErrorCode());
                return false;
            }
        }
        return true;

    }

    /**
     * Integer play-state constants, from 1 (STOPPED) to 6 (FINISHED).
     */
    public static final class PlayMode {
        public static final int STOPPED = 1;
        public static final int STARTING = 2;
        public static final int PLAYING = 3;
        public static final int PAUSED = 4;
        public static final int STOPPING = 5;
        public static final int FINISHED = 6;
        private static final int[] values = new int[] { STOPPED, STARTING, PLAYING, PAUSED, STOPPING, FINISHED };

        protected PlayMode() {
        }
    }

    /**
     * 云视频文件播放
     * 
     * @param remotePlayBackManager
     */
    public final void startCloudFilePlayBack(RemotePlayBackManager remotePlayBackManager, DeviceInfoEx deviceInfo,
            CloudFile file, Calendar seekTime) {
        // The cloud and remote variants each pass exactly one file object and leave the other
        // null; FilePlayBackTask receives both arguments.
        startFilePlayBackTask(remotePlayBackManager, deviceInfo, null, file, seekTime);
    }

    /**
     * 远程视频文件播放
     * 
     * @param remotePlayBackManager
     * @param file
     */
    public final void startRemoteFilePlayBack(RemotePlayBackManager remotePlayBackManager, DeviceInfoEx deviceInfo,
            RemoteFileInfo file, Calendar seekTime) {
        startFilePlayBackTask(remotePlayBackManager, deviceInfo, file, null, seekTime);
    }

    public final void startCloudFilePlayBackByFile(RemotePlayBackManager remotePlayBackManager, DeviceInfoEx deviceInfo,
            CloudFile file) {
        // The ByFile and ByInfo variants restart from the seek time of the manager's current
        // playback file, or from null when there is none.
        RemotePlayBackFile remotePlayBackFile = remotePlayBackManager.getPlayBackFile();
        Calendar seekTime = null;
        if (null != remotePlayBackFile) {
            seekTime = remotePlayBackFile.getSeekTime();
        }
        startFilePlayBackTask(remotePlayBackManager, deviceInfo, null, file, seekTime);
    }

    public final void startRemoteFilePlayBackByInfo(RemotePlayBackManager remotePlayBackManager, DeviceInfoEx deviceInfo,
            RemoteFileInfo file) {

        RemotePlayBackFile remotePlayBackFile = remotePlayBackManager.getPlayBackFile();
        Calendar seekTime = null;
        if (null != remotePlayBackFile) {
            seekTime = remotePlayBackFile.getSeekTime();
        }

        startFilePlayBackTask(remotePlayBackManager, deviceInfo, file, null, seekTime);
    }

    /**
     * 视频文件播放
     * 
     */
    private void startFilePlayBackTask(RemotePlayBackManager remotePlayBackManager, DeviceInfoEx deviceInfo,
            RemoteFileInfo file, CloudFile cloudFile, Calendar seekTime) {
        // A null manager is ignored. deviceInfo may be null, in which case the log uses an empty
        // serial.
        if (null != remotePlayBackManager) {
            FilePlayBackTask startFilePlayBackTask = new FilePlayBackTask(this, remotePlayBackManager, deviceInfo,
                    file, cloudFile, seekTime);
            Future future = this.executorService.submit(startFilePlayBackTask);
            LogUtil.infoLog("RemotePlayBackHelper", (deviceInfo != null ? deviceInfo.getDeviceSerial() : "")
                    + " startFilePlayBackTask: " + remotePlayBackManager + " executorService.submit ret:" + future);
        }
    }


    /**
     * 添加查询统计数据
     * 
     * @param operationType
     * @param errorCode
     */
    public final void addQueryRequestTask(int operationType, int errorCode, DeviceInfoEx deviceInfo, String detail) {
        // Uses execute, so no Future is returned or logged, unlike the playback tasks.
        AddQueryInfoTask addQueryInfoTask = new AddQueryInfoTask(this, operationType, errorCode, deviceInfo, detail);

        this.executorService.execute(addQueryInfoTask);
    }

    /**
     * 视频统计
     * 
     * @param operationType
     * @param errorCode
     * @param deviceInfo
     */
    protected static boolean addQueryRequestInfo(int operationType, int errorCode, DeviceInfoEx deviceInfo,
            String detail) throws VideoGoNetSDKException {
        // A null device skips the report and returns false. Otherwise the report is sent on the
        // calling thread; addQueryRequestTask is what moves it to the pool.
        if (null == deviceInfo) {
            return false;
        }

        {
            // The query info is serialized to JSON and sent as a DataReport of report type 20. A
            // send failure surfaces as VideoGoNetSDKException, so true is not reached.
            InfoQuery infoQuery = new InfoQuery();
            infoQuery.setDetail(detail);
            infoQuery.setDeviceSerial(deviceInfo.getDeviceSerial());
            infoQuery.setErrorCode(String.valueOf(errorCode));
            infoQuery.setOperationType(operationType);
            String infoString = BeanConverter.toJson(infoQuery).toString();
            LogUtil.debugLog("RemotePlayBackHelper", "addQueryRequestInfo infoString:" + infoString);
            final DataReport dataReport = new DataReport();
            dataReport.setReportType(20);
            dataReport.setReportData(infoString);
            ApiClient.getInstance().sendDataReport(dataReport);
        }

        return true;
    }
}
