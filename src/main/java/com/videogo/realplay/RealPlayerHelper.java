/*
 * Runs a live-view screen's side operations on ThreadManager's IO pool and reports each outcome to
 * an Android Handler as a message. send drops the message when the handler is null. Capture writes
 * a JPEG through the player, records it with DatabaseUtil and replies with the path. setVideoLevel
 * calls the REST API and updates the cached CameraInfoEx only when the call succeeds. ptz builds
 * CAS server and device descriptors from DeviceInfoEx and asks CASClient to move the camera. The
 * voice talk start and stop methods here send no message.
 */
package com.videogo.realplay;

import android.os.Handler;
import android.os.Message;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.VideoGoException;
import com.videogo.restful.ApiClient;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;
import com.videogo.voicetalk.VoiceTalk;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The live-view operations a screen runs on its player, each off the UI thread with its result
 * sent to the given handler: voice talk (113/114/115), capture (109 path / 110), video level
 * (105 / 106 code), pan/tilt (123 with the error, nothing on success).
 */
public class RealPlayerHelper {
    private static RealPlayerHelper instance;

    /**
     * Created lazily. The method is synchronized so that concurrent first calls share one
     * instance; the class has no other fields.
     */
    public static synchronized RealPlayerHelper getInstance() {
        if (instance == null) {
            instance = new RealPlayerHelper();
        }
        return instance;
    }

    /**
     * obtainMessage takes a pooled Message. arg1 and arg2 carry codes such as an error or a level,
     * and obj carries the capture path.
     */
    private static void send(Handler handler, int what, int arg1, int arg2, Object obj) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what, arg1, arg2, obj);
            handler.sendMessage(msg);
        }
    }

    // ---- voice talk ----

    public void startVoiceTalk(final VoiceTalk talk) {
        // Runs start on a pool thread and returns at once; its outcome is not sent to any handler
        // from here.
        ThreadManager.getIoPool().execute(new Runnable() {
            @Override
            public void run() {
                talk.start();
            }
        });
    }

    public void stopVoiceTalk(final VoiceTalk talk) {
        ThreadManager.getIoPool().execute(new Runnable() {
            @Override
            public void run() {
                talk.stop();
            }
        });
    }

    /** Keeps the talk's result (0 = fine) for its statistics. */
    public void reportVoiceTalk(VoiceTalk talk, int errorCode, String errorDesc, int extra) {
        talk.setLastResult(errorCode);
        LogUtil.debugLog("RealPlayerHelper", "voice talk result:" + errorCode + " " + errorDesc + " " + extra);
    }

    // ---- capture ----

    /** Saves the shown frame as a JPEG in the day's folder and the images provider; 109 with the path, or 110. */
    public void capturePicture(final RealPlayer player) {
        // The handler is read once on the calling thread, so the result goes to the handler that
        // was set when the capture was requested.
        final Handler handler = player.mHandler;
        ThreadManager.getIoPool().execute(new Runnable() {
            @Override
            public void run() {
                // the day's folder of the user's storage, where the files manager lists it
                File dir = new File(com.videogo.util.AppConfig.getInstance().getStoragePath(),
                        new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
                // The result of mkdirs is not checked; the capture call below decides whether the
                // capture succeeds.
                dir.mkdirs();
                CameraInfoEx camera = player.getCameraInfo();
                // Example: serial S1 on channel 1 gives S1_1_ followed by a 17-digit timestamp and
                // .jpg. Without camera info the name is the timestamp alone.
                String name = (camera != null ? camera.getDeviceSerial() + "_" + camera.getChannelNo() + "_" : "")
                        + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date()) + ".jpg";
                try {
                    // A false return and a VideoGoException both fall through to message 110.
                    if (player.capturePictrue(dir.getAbsolutePath(), name, player.mContext.getResources(), 0)) {
                        String path = new File(dir, name).getAbsolutePath();
                        // The camera name and serial are null when there is no camera info, and
                        // the same path is passed twice.
                        com.videogo.util.DatabaseUtil.insertImage(player.mContext, camera != null ? camera.getCameraName() : null,
                                camera != null ? camera.getDeviceSerial() : null, null, path, path, 0);
                        send(handler, 109, 0, 0, path);
                        return;
                    }
                } catch (VideoGoException e) {
                    LogUtil.debugLog("RealPlayerHelper", "capture fail:" + e.getErrorCode());
                }
                send(handler, 110, 0, 0, null);
            }
        });
    }

    // ---- definition ----

    /** Sets the camera's video level on the server (0 smooth, 1 balanced, 2 HD); 105 or 106 with the error. */
    public void setVideoLevel(final RealPlayer player, final Handler handler, final int level) {
        ThreadManager.getIoPool().execute(new Runnable() {
            @Override
            public void run() {
                CameraInfoEx camera = player.getCameraInfo();
                DeviceInfoEx device = player.mDeviceInfoEx;
                // Without camera or device info no request reaches the server, and message 106
                // carries 400001 in arg1.
                if (camera == null || device == null) {
                    send(handler, 106, 400001, 0, null);
                    return;
                }
                try {
                    ApiClient.getInstance().setVideoLevel(device.getDeviceSerial(), camera.getCameraId(),
                            camera.getChannelNo(), level);
                    // The cached level changes only after the API call returns without an
                    // exception, so a failure leaves the local state as it was.
                    camera.setVideoLevel(level);
                    send(handler, 105, level, 0, null);
                } catch (VideoGoNetSDKException e) {
                    // arg1 carries the error code of the caught VideoGoNetSDKException.
                    send(handler, 106, e.getErrorCode(), 0, null);
                }
            }
        });
    }

    /** A small screen of the multi-view plays the smooth (sub) stream. */
    public void applyMultiScreenDefinition(RealPlayer player) {
        // Unlike setVideoLevel, this changes only the local camera info and sends no request to
        // the server.
        CameraInfoEx camera = player.getCameraInfo();
        if (camera != null) {
            camera.setVideoLevel(0);
        }
    }

    // ---- pan / tilt ----

    /** Starts or stops moving the camera: 0 up, 1 down, 2 left, 3 right. */
    public void ptzControl(RealPlayer player, Handler handler, int command, boolean start) {
        ptz(player, handler, command, start);
    }

    /** Flips the picture upside down. */
    public void ptzFlip(RealPlayer player, Handler handler) {
        // Command 4 with start true, using the same path and error reporting as ptzControl.
        ptz(player, handler, 4, true);
    }

    private void ptz(final RealPlayer player, final Handler handler, final int command, final boolean start) {
        ThreadManager.getIoPool().execute(new Runnable() {
            @Override
            public void run() {
                CameraInfoEx camera = player.getCameraInfo();
                DeviceInfoEx device = player.mDeviceInfoEx;
                if (camera == null || device == null) {
                    send(handler, 123, 400001, 0, null);
                    return;
                }
                // The request goes to the CAS address stored on the device and is authenticated
                // with the API session id and the device's operation code, key and encryption
                // type.
                CASClient casClient = CASClient.getInstance();
                ST_SERVER_INFO server = new ST_SERVER_INFO();
                server.szServerIP = device.getCasIp();
                server.nServerPort = device.getCasPort();
                ST_DEV_INFO dev = new ST_DEV_INFO();
                dev.szDevSerial = device.getDeviceSerial();
                dev.szOperationCode = device.getOperationCode();
                dev.szKey = device.getEncryptKey();
                dev.enEncryptType = device.getEncryptType();
                boolean ok = casClient.ptzCtrl(ApiClient.getInstance().getSessionId(), server, dev,
                        camera.getChannelNo(), command, start);
                if (!ok) {
                    // Success sends nothing. A failure sends 123 with 380000 plus the CAS client's
                    // last error in arg1 and the command in arg2; for example, a last error of 5
                    // gives 380005.
                    send(handler, 123, 380000 + casClient.getLastError(), command, null);
                }
            }
        });
    }
}
