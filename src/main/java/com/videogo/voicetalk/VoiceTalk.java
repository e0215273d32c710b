package com.videogo.voicetalk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.CASClientCallback;
import com.hikvision.audio.AudioCodecParam;
import com.hikvision.audio.AudioEngine;
import com.hikvision.audio.AudioEngineCallBack;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.restful.ApiClient;

/**
 * Voice talk with a camera: a CAS
 * talk channel to the device and the phone's audio engine recording; while the talk button is
 * held (setSending(true)) the recorded voice is sent to the device. Results go to the handler:
 * 113 started, 114 failed (arg1 code), 115 ended.
 */
public class VoiceTalk {
    private final Context context;
    private CameraInfoEx cameraInfo;
    private DeviceInfoEx deviceInfo;
    private int realPlayType;
    private Handler handler;
    private int session = -1;
    private AudioEngine audioEngine;
    private volatile boolean sending = true;
    private volatile boolean talking;
    private int lastResult;

    public VoiceTalk(Context context) {
        this.context = context;
    }

    /** The camera to talk to, and how its live view plays (the talk takes the same path). */
    public void setCamera(CameraInfoEx camera, DeviceInfoEx device, int realPlayType) {
        this.cameraInfo = camera;
        this.deviceInfo = device;
        this.realPlayType = realPlayType;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** Half duplex: the talk button is held (send the voice) or let go (listen). */
    public void setSending(boolean pressed) {
        sending = pressed;
    }

    public void setLastResult(int result) {
        lastResult = result;
    }

    private void send(int what, int arg1, Object obj) {
        Handler h = handler;
        if (h != null) {
            Message msg = h.obtainMessage(what, arg1, 0, obj);
            h.sendMessage(msg);
        }
    }

    /** Opens the talk channel and starts recording; reports 113 or 114. Blocks while it connects. */
    public synchronized void start() {
        if (talking) {
            return;
        }
        if (cameraInfo == null || deviceInfo == null) {
            send(114, 400001, null);
            return;
        }
        final CASClient casClient = CASClient.getInstance();
        session = casClient.createSession(new CASClientCallback() {
            @Override
            public void onDataCallBack(int handle, int sessionId, int dataType, byte[] data, int len) {
            }

            @Override
            public void onMessageCallBack(int handle, int msgType, int p1, int err, int p3, int p4) {
            }

            @Override
            public void onP2PStatus(int handle, int status) {
            }
        });
        if (session < 0 || !casClient.startTalk(session, deviceInfo.getStreamInfo(
                ApiClient.getInstance().getSessionId(), cameraInfo.getChannelNo(), 2, false))) {
            int code = 380000 + casClient.getLastError();
            if (session >= 0) {
                casClient.destroySession(session);
                session = -1;
            }
            send(114, code, null);
            return;
        }
        audioEngine = new AudioEngine(2);
        audioEngine.open();
        AudioCodecParam param = new AudioCodecParam();
        param.nCodecType = 6;
        param.nBitWidth = 2;
        param.nSampleRate = 16000;
        param.nChannel = 1;
        param.nBitRate = 32000;
        param.nVolume = 100;
        audioEngine.setAudioParam(param, 2);
        final int talkSession = session;
        audioEngine.setAudioCallBack(new AudioEngineCallBack.RecordDataCallBack() {
            @Override
            public void onRecordDataCallBack(byte[] data, int len) {
                if (sending) {
                    casClient.talkInputData(talkSession, data, len);
                }
            }
        }, 2);
        if (audioEngine.startRecord() != 0) {
            stop();
            send(114, 361001, null);
            return;
        }
        talking = true;
        DeviceManager.getInstance().setVoiceTalking(true);
        send(113, 0, null);
    }

    /** Stops recording and closes the talk channel. */
    public synchronized void stop() {
        if (audioEngine != null) {
            audioEngine.stopRecord();
            audioEngine.close();
            audioEngine = null;
        }
        if (session >= 0) {
            CASClient casClient = CASClient.getInstance();
            casClient.stopTalk(session);
            casClient.destroySession(session);
            session = -1;
        }
        if (talking) {
            talking = false;
            DeviceManager.getInstance().setVoiceTalking(false);
        }
    }
}
