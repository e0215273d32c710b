/*
 * Declares a progress callback with a code and two long values; UploadFile implements it to track
 * bytes sent.
 */
package com.welrivik.xdenvision.fileupdate.util;

public abstract interface ProgressListener {
    public abstract void onProgress(int type, long current, long delta);
}
