package com.videogo.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.welrivik.xdenvision.R;

/**
 * Short click sounds of the player screens: a = the picture was captured, b = recording
 * started or stopped. One instance per app; a() lets the sounds go.
 */
public class a {
    /** Sound of a captured picture. */
    public static final int a = 1;
    /** Sound of the record button. */
    public static final int b = 2;

    private static a instance;

    private SoundPool soundPool;
    private int captureSound;
    private int recordSound;

    private a(Context context) {
        soundPool = new SoundPool.Builder().setMaxStreams(2)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build())
                .build();
        captureSound = soundPool.load(context, R.raw.paizhao, 1);
        recordSound = soundPool.load(context, R.raw.record, 1);
    }

    public static synchronized a a(Context context) {
        if (instance == null || instance.soundPool == null) {
            instance = new a(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    /** Plays the sound a or b. */
    public void a(int sound) {
        if (soundPool == null) {
            return;
        }
        int id = sound == a ? captureSound : sound == b ? recordSound : 0;
        if (id != 0) {
            soundPool.play(id, 1f, 1f, 1, 0, 1f);
        }
    }

    /** Lets the sounds go; the next a(Context) loads them again. */
    public synchronized void a() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
