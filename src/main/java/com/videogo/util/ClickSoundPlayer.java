package com.videogo.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.welrivik.xdenvision.R;

/**
 * Short click sounds of the player screens: CAPTURE = the picture was captured, RECORD = recording
 * started or stopped. One instance per app; release() lets the sounds go.
 */
public class ClickSoundPlayer {
    /** Sound of a captured picture. */
    public static final int CAPTURE = 1;
    /** Sound of the record button. */
    public static final int RECORD = 2;

    private static ClickSoundPlayer instance;

    private SoundPool soundPool;
    private int captureSound;
    private int recordSound;

    private ClickSoundPlayer(Context context) {
        soundPool = new SoundPool.Builder().setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build())
                .build();
        captureSound = soundPool.load(context, R.raw.paizhao, 1);
        recordSound = soundPool.load(context, R.raw.record, 1);
    }

    public static synchronized ClickSoundPlayer getInstance(Context context) {
        if (instance == null || instance.soundPool == null) {
            instance = new ClickSoundPlayer(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Plays the sound CAPTURE or RECORD. */
    public void play(int sound) {
        if (soundPool == null) {
            return;
        }
        int id = sound == CAPTURE ? captureSound : sound == RECORD ? recordSound : 0;
        if (id != 0) {
            soundPool.play(id, 1f, 1f, 1, 0, 1f);
        }
    }

    /** Lets the sounds go; the next getInstance(Context) loads them again. */
    public synchronized void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
