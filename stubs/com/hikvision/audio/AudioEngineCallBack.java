package com.hikvision.audio;

/**
 * Stand-in for the native library class com.hikvision.audio.AudioEngineCallBack: the callbacks of the audio engine.
 */
public interface AudioEngineCallBack {
    /** Decoded audio being played. */
    interface PlayDataCallBack {
        void onPlayDataCallBack(byte[] data, int len);
    }

    /** Encoded audio of a recording. */
    interface RecordDataCallBack {
        void onRecordDataCallBack(byte[] data, int len);
    }

    /** Raw captured audio. */
    interface CaptureDataCallBack {
        void onCaptureDataCallBack(byte[] data, int len);
    }

    /** An engine error. */
    interface ErrorInfoCallBack {
        void onErrorInfo(String where, String error);
    }
}
