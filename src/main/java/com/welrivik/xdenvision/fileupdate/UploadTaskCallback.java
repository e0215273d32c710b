/*
 * Turns upload-manager events into messages on the activity's UI handler, where handleMessage
 * reacts to them: 7 when a task starts, 8 when it finishes, 9 for progress, and 6 for any per-file
 * change. Task messages carry the manager itself as obj; file messages carry the tag set on the
 * upload object, which the activity uses to find the FileInfo to redraw.
 */
package com.welrivik.xdenvision.fileupdate;

import android.os.Message;

import com.videogo.util.LogUtil;
import com.welrivik.xdenvision.fileupdate.util.UploadFile;
import com.welrivik.xdenvision.fileupdate.util.UploadTaskManager;

final class UploadTaskCallback implements UploadTaskManager.UploadTaskListener
{
    final UploadFilesActivity  activity;
    
    UploadTaskCallback(UploadFilesActivity activity)
    {
        this.activity = activity;
    }
    
    public final void onTaskStart(UploadTaskManager taskMgr)
    {
        LogUtil.errorLog("UploadFilesActivity", "UploadManagerTaskLisenter  uploadWorkBegin...");
        this.activity.uiHandler.sendMessage(Message.obtain(this.activity.uiHandler, 7, taskMgr));
        return;
    }
    
    public final void onTaskFinish(UploadTaskManager taskMgr)
    {
        LogUtil.debugLog("UploadFilesActivity", "UploadManagerTaskLisenter  allUploadWorkDone...");
        this.activity.uiHandler.sendMessage(Message.obtain(this.activity.uiHandler, 8, taskMgr));
        return;
    }
    
    public final void onTaskProgress(UploadTaskManager taskMgr)
    {
        // Progress is throttled: while a 9 is still queued, further progress events are dropped,
        // so a burst of updates leaves at most one pending redraw.
        if (!this.activity.uiHandler.hasMessages(9)) this.activity.uiHandler.sendMessage(Message.obtain(this.activity.uiHandler, 9, taskMgr));
        return;
    }
    
    public final void onFileStart(UploadTaskManager taskMgr, UploadFile file)
    {
        LogUtil.debugLog("UploadFilesActivity", "UploadManagerTaskLisenter  uploadBegin..." + file.getFilePath());
        this.activity.uiHandler.sendMessage(Message.obtain(this.activity.uiHandler, 6, file.tag));
        return;
    }
    
    public final void onFileStop(UploadTaskManager taskMgr, UploadFile file)
    {
        // A stop event is dropped while any message 6 is queued, even one for a different file;
        // start and end events are always posted.
        if (this.activity.uiHandler.hasMessages(6)) return;
        
        this.activity.uiHandler.sendMessage(Message.obtain(this.activity.uiHandler, 6, file.tag));
        return;
    }
    
    public final void onFileEnd(UploadTaskManager taskMgr, UploadFile file)
    {
        LogUtil.errorLog("UploadFilesActivity", "UploadManagerTaskLisenter uploadEnd " + file.getFilePath() + " : " + UploadFile.getStatusText(file.status) + " " + file.getErrorMessage());
        this.activity.uiHandler.sendMessage(Message.obtain(this.activity.uiHandler, 6, file.tag));
        return;
    }
}
