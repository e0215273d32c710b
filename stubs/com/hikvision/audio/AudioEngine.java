package com.hikvision.audio;

/**
 * Stand-in for the native audio engine com.hikvision.audio.AudioEngine (voice message recording
 * and playback). Mode 1 plays, mode 2 records. A started recording delivers a 20 ms frame of
 * silence every 20 ms to the record and capture callbacks until it is stopped (no microphone is
 * read); played data is accepted and handed to the play callback. Calls out of order (start
 * before open, a play on a record engine) return -1.
 */
public class AudioEngine {
    private final int mode;
    private boolean opened;
    private AudioCodecParam param;
    private AudioEngineCallBack.PlayDataCallBack playCallBack;
    private AudioEngineCallBack.RecordDataCallBack recordCallBack;
    private AudioEngineCallBack.CaptureDataCallBack captureCallBack;
    private AudioEngineCallBack.ErrorInfoCallBack errorCallBack;
    private Thread recorder;
    private boolean playing;

    public AudioEngine(int mode) {
        this.mode = mode;
    }

    public synchronized int open() {
        opened = true;
        return 0;
    }

    public synchronized int close() {
        stopRecord();
        stopPlay();
        opened = false;
        return 0;
    }

    public synchronized int setAudioParam(AudioCodecParam param, int kind) {
        this.param = param;
        return 0;
    }

    /** kind: 1 play data, 2 record data, 3 capture data, 4 errors. */
    public synchronized int setAudioCallBack(Object callback, int kind) {
        switch (kind) {
            case 1:
                playCallBack = (AudioEngineCallBack.PlayDataCallBack) callback;
                break;
            case 2:
                recordCallBack = (AudioEngineCallBack.RecordDataCallBack) callback;
                break;
            case 3:
                captureCallBack = (AudioEngineCallBack.CaptureDataCallBack) callback;
                break;
            case 4:
                errorCallBack = (AudioEngineCallBack.ErrorInfoCallBack) callback;
                break;
            default:
                return -1;
        }
        return 0;
    }

    public synchronized int startRecord() {
        if (!opened || mode != 2 || recorder != null) {
            return -1;
        }
        int rate = param == null || param.nSampleRate <= 0 ? 16000 : param.nSampleRate;
        final byte[] frame = new byte[rate / 50 * 2];
        recorder = new Thread("AudioEngine-record") {
            @Override
            public void run() {
                while (!isInterrupted()) {
                    AudioEngineCallBack.CaptureDataCallBack capture;
                    AudioEngineCallBack.RecordDataCallBack record;
                    synchronized (AudioEngine.this) {
                        capture = captureCallBack;
                        record = recordCallBack;
                    }
                    if (capture != null) {
                        capture.onCaptureDataCallBack(frame, frame.length);
                    }
                    if (record != null) {
                        record.onRecordDataCallBack(frame, frame.length);
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        };
        recorder.setDaemon(true);
        recorder.start();
        return 0;
    }

    public synchronized int stopRecord() {
        if (recorder == null) {
            return -1;
        }
        recorder.interrupt();
        recorder = null;
        return 0;
    }

    public synchronized int startPlay() {
        if (!opened || mode != 1) {
            return -1;
        }
        playing = true;
        return 0;
    }

    public synchronized int stopPlay() {
        playing = false;
        return 0;
    }

    public int inputData(byte[] data, int len) {
        AudioEngineCallBack.PlayDataCallBack cb;
        synchronized (this) {
            if (!playing) {
                if (errorCallBack != null) {
                    errorCallBack.onErrorInfo("inputData", "not playing");
                }
                return -1;
            }
            cb = playCallBack;
        }
        if (cb != null) {
            cb.onPlayDataCallBack(data, len);
        }
        return 0;
    }
}
