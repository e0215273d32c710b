/*
 * Single shared player for voice files, built on one MediaPlayer on the music stream. play resets
 * and prepares synchronously before starting. stop returns the percentage played at that moment.
 */
package com.welrivik.xdenvision.message;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public final class VoicePlayer {
    private static VoicePlayer instance = null;
    private MediaPlayer player = null;
    private Context context;

    private VoicePlayer(final Context context) {
        this.context = context;
        this.player = new MediaPlayer();
        this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * The first caller's context is kept for the life of the instance; contexts passed later are
     * ignored.
     */
    public static VoicePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new VoicePlayer(context);
        }
        return instance;
    }

    public final void play(final String filePath) throws IOException {
        this.player.reset();
        this.player.setDataSource(filePath);
        this.player.prepare();
        this.player.start();
    }

    public final int stop() {
        int duration = 0;
        if (this.player != null) {
            // Progress is read before stopping, because once stopped, isPlaying is false and
            // getProgress returns 0.
            duration = getProgress();
            this.player.stop();
        }
        return duration;
    }

    public final boolean isPlaying() {
        return this.player.isPlaying();
    }

    public final int getProgress() {
        // At 3000 ms into a 12000 ms clip, 3000 / 12000 * 100 gives 25. When nothing is playing,
        // the result is 0.
        return this.player.isPlaying() ? (int) ((float) this.player.getCurrentPosition() / this.player.getDuration() * 100.0F) : 0;
    }
}
