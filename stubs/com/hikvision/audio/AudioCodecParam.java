package com.hikvision.audio;

/**
 * Stand-in for the native library class com.hikvision.audio.AudioCodecParam: the codec settings of the audio engine.
 */
public class AudioCodecParam {
    public int nCodecType;
    public int nBitWidth;
    public int nSampleRate;
    public int nChannel;
    public int nBitRate;
    public int nVolume;
}
