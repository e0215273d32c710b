package com.videogo.common;

/** One task of the serial executor: when it ends, the executor starts the next one. */
final class SerialTaskRunnable implements Runnable {
    private final HikAsyncTask.SerialExecutor executor;
    private final Runnable runnable;

    SerialTaskRunnable(HikAsyncTask.SerialExecutor executor, Runnable runnable) {
        this.executor = executor;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } finally {
            executor.scheduleNext();
        }
    }
}
