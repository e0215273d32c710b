package com.videogo.common;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The future of a HikAsyncTask: when it ends without the worker having posted (cancelled before
 * it ran), the result is posted here so onCancelled still runs.
 */
final class WorkerFutureTask<Result> extends FutureTask<Result> {
    private final HikAsyncTask<?, ?, Result> task;

    WorkerFutureTask(HikAsyncTask<?, ?, Result> task, Callable<Result> callable) {
        super(callable);
        this.task = task;
    }

    @Override
    protected void done() {
        try {
            task.postResultIfNotInvoked(get());
        } catch (InterruptedException e) {
            android.util.Log.w(HikAsyncTask.TAG, e);
        } catch (ExecutionException e) {
            throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            task.postResultIfNotInvoked(null);
        }
    }
}
