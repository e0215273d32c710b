/*
 * Runnable posted to the handler; it shows a bitmap decoded from directly returned capture bytes
 * in the task's ImageView, passing the task's camera info and no URI.
 */
package com.videogo.cameralist;

import android.graphics.Bitmap;

//直连局域网取图，位图显示任务
 final class LocalBitmapDisplayTask
implements Runnable
{
    final CaptureTask task;
    final Bitmap bitmap;

    LocalBitmapDisplayTask(CaptureTask task1, Bitmap bitmap1)
    {
        task = task1;
        bitmap = bitmap1;
    }

    public final void run()
    {
        CaptureManager.showCaptureImage(task.cameraInfo, null, task.imageView, bitmap);
    }
}
