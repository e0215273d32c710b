package com.hik.ppvclient;

/**
 * Stand-in for the native library class com.hik.ppvclient.ProgressNotifyCallBack: the progress callback of a PPV connect.
 */
public interface ProgressNotifyCallBack {
    void onProgressNotify(int handle, int progress, int error);
}
