package com.videogo.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its owner weakly; isOwnerGone() tells a subclass that the owner is gone
 * (or is a finishing activity), so it drops the message.
 */
public class WeakOwnerHandler extends Handler {
    private final WeakReference<Object> owner;

    public WeakOwnerHandler(Object owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<Object>(owner);
    }

    /** The owner is gone or finishing. */
    protected boolean isOwnerGone() {
        Object o = owner.get();
        return o == null || (o instanceof Activity && ((Activity) o).isFinishing());
    }
}
