/*
 * Holds two lookup tables that turn EZMediaPlayer MediaInfo and MediaError constants into fixed
 * small numbers, indexed by each constant's ordinal. Slots for constants not listed here stay 0,
 * so a switch over a table falls to its default case for them. Both tables are filled once, when
 * the class is initialized.
 */
package com.videogo.remoteplayback;

import com.ezviz.player.EZMediaPlayer;

final class MediaEnumSwitchMap {
    /**
     * The table is sized from values().length, so every ordinal in the player library loaded at
     * run time has a slot.
     */
    static final int[] $SwitchMap$com$ezviz$player$EZMediaPlayer$MediaInfo = new int[EZMediaPlayer.MediaInfo.values().length];
    static final int[] $SwitchMap$com$ezviz$player$EZMediaPlayer$MediaError;

    static {
        // Each entry is set in its own try block. If the loaded library lacks that constant, the
        // NoSuchFieldError skips only that entry and leaves its slot at 0. The rest of the table
        // is still filled.
        try {
            $SwitchMap$com$ezviz$player$EZMediaPlayer$MediaInfo[EZMediaPlayer.MediaInfo.MEDIA_INFO_VIDEO_SIZE_CHANGED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$ezviz$player$EZMediaPlayer$MediaInfo[EZMediaPlayer.MediaInfo.MEDIA_INFO_NEED_TOKENS.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$ezviz$player$EZMediaPlayer$MediaInfo[EZMediaPlayer.MediaInfo.MEDIA_INFO_PLAY_PREPARED.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$ezviz$player$EZMediaPlayer$MediaInfo[EZMediaPlayer.MediaInfo.MEDIA_INFO_RETRY_PLAYING.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        // MediaError numbering starts again at 1 and does not depend on the MediaInfo table.
        $SwitchMap$com$ezviz$player$EZMediaPlayer$MediaError = new int[EZMediaPlayer.MediaError.values().length];
        try {
            $SwitchMap$com$ezviz$player$EZMediaPlayer$MediaError[EZMediaPlayer.MediaError.MEDIA_ERROR_UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$ezviz$player$EZMediaPlayer$MediaError[EZMediaPlayer.MediaError.MEDIA_ERROR_NO_SURFACE.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$ezviz$player$EZMediaPlayer$MediaError[EZMediaPlayer.MediaError.MEDIA_ERROR_OUTOF_MEMORY.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$ezviz$player$EZMediaPlayer$MediaError[EZMediaPlayer.MediaError.MEDIA_ERROR_TIMEOUT.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$ezviz$player$EZMediaPlayer$MediaError[EZMediaPlayer.MediaError.MEDIA_ERROR_INVALID_TOKEN.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$ezviz$player$EZMediaPlayer$MediaError[EZMediaPlayer.MediaError.MEDIA_ERROR_SECRET_KEY.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
    }
}
