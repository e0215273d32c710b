/*
 * Declares a no-argument callback that is invoked when some work completes.
 */
package com.welrivik.xdenvision.fileupdate.util;

public abstract interface CompletionCallback {
    public abstract void onComplete();
}
