package com.welrivik.xdenvision.fileupdate.util;

/**
 * 上传读取超时的处理
 */
final class OverTimeHandler implements ProgressFileInputStream.OverTimeListener {
    final FtpUploadFile task;

    OverTimeHandler(FtpUploadFile uploadTask) {
        this.task = uploadTask;
    }

    @Override
    public final void onOverTime() {
        synchronized (this) {
            // 仅在上传中（状态2）时处理
            if (this.task.status != 2) {
                return;
            }
            System.out.println("overtime....");
            // Cancels the stalled stream and marks the file failed (4), which offers the retry
            // button. The block is synchronized, so overlapping timeouts run one at a time.
            if (this.task.casStream != null) {
                this.task.casStream.onOverTime();
            }

            this.task.setStateAndNotify(this.task.retryCount, 4);
        }
    }
}
