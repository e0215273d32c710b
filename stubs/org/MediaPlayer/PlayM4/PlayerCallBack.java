package org.MediaPlayer.PlayM4;

/**
 * Stand-in for the native player's callbacks org.MediaPlayer.PlayM4.PlayerCallBack.
 */
public interface PlayerCallBack {
    /** A frame was shown. */
    interface PlayerDisplayCB {
        void onDisplay(int port, byte[] data, int size, int width, int height, int frameTime, int dataType,
                int reserved);
    }

    /** A played file reached its end. */
    interface PlayerPlayEndCB {
        void onPlayEnd(int port);
    }
}
