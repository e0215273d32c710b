/*
 * Runnable posted to the handler; it shows a bitmap fetched by CAS path in the task's ImageView,
 * passing the task's camera info and no URI.
 */
package com.videogo.cameralist;

import android.graphics.Bitmap;

//CAS抓图，位图显示任务
final class CasBitmapDisplayTask
implements Runnable
{
    final CaptureTask task;
    final Bitmap bitmap;

    CasBitmapDisplayTask(CaptureTask task1, Bitmap bitmap1)
    {
        task = task1;
        bitmap = bitmap1;
    }

    public final void run()
    {
        CaptureManager.showCaptureImage(task.cameraInfo, null, task.imageView, bitmap);
    }
}
