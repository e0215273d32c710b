/*
 * Defines a playback-state setter for the view, on top of the loading view.
 */
package com.welrivik.xdenvision.pre.videotest;

import com.welrivik.xdenvision.pre.ViewContract;

public interface VideoTestContract {

    public interface PlaybackView extends ViewContract.LoadingView {
        void setPlayState(int playState);
    }
}
