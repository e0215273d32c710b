/*
 * Passes every message posted to this handler on to the upload activity's handleMessage, keyed by
 * its what code.
 */
package com.welrivik.xdenvision.fileupdate;

import android.content.Context;
import android.os.Message;

import com.welrivik.xdenvision.fileupdate.util.ContextHandler;

final class ActivityHandler extends ContextHandler
{
    final UploadFilesActivity  activity;
    
    ActivityHandler(UploadFilesActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }
    
    public final void handleMessage(Message message)
    {
        // Only what and obj are forwarded; arg1 and arg2 are discarded, so senders must put any
        // payload in obj.
        this.activity.handleMessage(message.what, message.obj);
        return;
    }
}
