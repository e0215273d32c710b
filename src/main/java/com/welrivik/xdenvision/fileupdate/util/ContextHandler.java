/*
 * Android Handler that holds its Context only weakly, so pending messages do not keep that Context
 * alive.
 */
package com.welrivik.xdenvision.fileupdate.util;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class ContextHandler extends Handler {
    final WeakReference<Context> contextRef;

    public ContextHandler(Context context) {
        // contextRef.get() returns null once the Context has been collected.
        this.contextRef = new WeakReference(context);
    }
}
