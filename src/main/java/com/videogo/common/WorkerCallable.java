package com.videogo.common;

import android.os.Process;

/**
 * The background part of a HikAsyncTask: runs doInBackground with the task's params on a pool
 * thread and posts the result to the main thread.
 */
final class WorkerCallable<Params, Result> extends HikAsyncTask.TaskCallable<Params, Result> {
    private final HikAsyncTask<Params, ?, Result> task;

    WorkerCallable(HikAsyncTask<Params, ?, Result> task) {
        this.task = task;
    }

    @Override
    public Result call() throws Exception {
        task.taskInvoked.set(true);
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return task.postResult(task.doInBackground(params));
    }
}
