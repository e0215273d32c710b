/*
 * Runs work off the calling thread and delivers its result and progress back on the main thread.
 * execute2 calls onPreExecute on the caller's thread, stores the parameters on the worker callable
 * and submits the wrapping FutureTask to the shared thread pool. Results and progress updates are
 * posted as messages to a lazily created handler bound to the main looper, which calls
 * onPostExecute or onCancelled, or onProgressUpdate. Status goes from PENDING to RUNNING in
 * execute2 and to FINISHED once the result message is handled, so an instance can be executed only
 * once. SerialExecutor funnels runnables through the same pool one at a time.
 */
package com.videogo.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class HikAsyncTask<Params, Progress, Result> {
    /**
     * Shared by every task and created on first use by getHandler.
     */
    private static InternalHandler mainHandler;
    static final String TAG;
    private static final ThreadFactory sThreadFactory;
    public static final Executor SERIAL_EXECUTOR;
    public static final Executor THREAD_POOL_EXECUTOR;
    private static final int CPU_COUNT;
    private static final int CORE_POOL_SIZE;
    private static final int MAXIMUM_POOL_SIZE;
    private static final BlockingQueue<Runnable> poolWorkQueue;
    /**
     * Set by cancel; publishProgress drops updates and the result handler calls onCancelled
     * instead of onPostExecute once it is true.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * When true, postResultIfNotInvoked posts nothing.
     */
    final AtomicBoolean taskInvoked = new AtomicBoolean();
    private final TaskCallable<Params, Result> worker = new WorkerCallable(this);
    /**
     * The future wraps the worker; it is what execute2 submits and what cancel interrupts.
     */
    private final FutureTask<Result> future = new WorkerFutureTask(this, worker);
    /**
     * Volatile because it is written by the thread calling execute2 and by the main thread when
     * the result arrives.
     */
    private volatile int status = TaskStatus.PENDING;

    /**
     * Locking on the class keeps two threads from each creating a handler; binding to the main
     * looper makes every callback run on the main thread whichever thread posts.
     */
    private static Handler getHandler() {
        synchronized(HikAsyncTask.class) {
            if(mainHandler == null) {
                mainHandler = new InternalHandler();
            }

            return mainHandler;
        }
    }

    /**
     * Message code 1 marks a result; the value is wrapped as a one-element data array, which the
     * handler reads back at index 0. The result is returned unchanged so callers can pass it on.
     */
    Result postResult(Result result) {
        Handler handler = getHandler();
        byte what = 1;
        TaskResult taskResult = new TaskResult(this, result);
        handler.obtainMessage(what, taskResult).sendToTarget();
        return result;
    }

    // Posts the result unless the worker has already been invoked.
    void postResultIfNotInvoked(Result result) {
        if (!this.taskInvoked.get()) {
            this.postResult(result);
        }
    }

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress ... values) {
    }

    protected void onCancelled() {
    }

    protected abstract Result doInBackground(Params ... params);

    /**
     * The flag is set before interrupting, so a result that still arrives is routed to
     * onCancelled. FutureTask.cancel returns false if the future had already completed or been
     * cancelled.
     */
    public final boolean cancel() {
        this.cancelled.set(true);
        return this.future.cancel(true);
    }

    public final HikAsyncTask<Params, Progress, Result> execute2(Params ... params) {
        // Always runs on the shared pool, never on SERIAL_EXECUTOR.
        Executor executor = THREAD_POOL_EXECUTOR;
        int currentStatus = this.status;
        switch(currentStatus) {
            case TaskStatus.FINISHED:
                String executedMessage = "Cannot execute task: the task has already been executed (a task can be executed only once)";
                throw new IllegalStateException(executedMessage);
            case TaskStatus.RUNNING:
                String runningMessage = "Cannot execute task: the task is already running.";
                throw new IllegalStateException(runningMessage);
        }

        // 2 is RUNNING; it is set before onPreExecute, so a second execute2 call from there also
        // throws.
        this.status = 2;
        this.onPreExecute();
        // Parameters are stored before the future is submitted, so they are in place before a pool
        // thread can start it.
        this.worker.params = params;
        executor.execute(this.future);
        return this;
    }

    protected final void publishProgress(Progress ... values) {
        if(!this.cancelled.get()) {
            Handler handler = getHandler();
            // Message code 2 marks progress; the whole values array becomes the message data.
            byte what = 2;
            TaskResult taskResult = new TaskResult(this, values);
            handler.obtainMessage(what, taskResult).sendToTarget();
        }

    }

    static {
        TAG = HikAsyncTask.class.getSimpleName();
        CPU_COUNT = Runtime.getRuntime().availableProcessors();
        // Example with 4 processors: 5 core threads and at most 9; once the 5 are busy, tasks wait
        // in the 128-slot queue, extra threads start only when it is full, and beyond that
        // ThreadPoolExecutor's default policy rejects the task. Non-core threads die after 1
        // second idle.
        CORE_POOL_SIZE = CPU_COUNT + 1;
        MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
        poolWorkQueue = new LinkedBlockingQueue<Runnable>(128);
        sThreadFactory = new HikThreadFactory();
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 1L, TimeUnit.SECONDS, poolWorkQueue, sThreadFactory);
        SERIAL_EXECUTOR = new SerialExecutor();
    }

    static final class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> tasks;
        Runnable active;

        private SerialExecutor() {
            this.tasks = new ArrayDeque<Runnable>();
        }

        @Override
        public final synchronized void execute(Runnable runnable) {
            ArrayDeque<Runnable> queue = this.tasks;
            SerialTaskRunnable wrapped = new SerialTaskRunnable(this, runnable);
            queue.offer(wrapped);
            if(this.active == null) {
                this.scheduleNext();
            }

        }

        protected final synchronized void scheduleNext() {
            // When the queue is empty active becomes null, which lets the next execute call start
            // scheduling again.
            Runnable next = this.tasks.poll();
            this.active = next;
            Runnable current = this.active;
            if(current != null) {
                Executor executor = HikAsyncTask.THREAD_POOL_EXECUTOR;
                Runnable toRun = this.active;
                executor.execute(toRun);
            }

        }
    }

    private static class InternalHandler extends Handler {

        public InternalHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            HikAsyncTask.TaskResult result = (HikAsyncTask.TaskResult)message.obj;
            int what = message.what;
            switch(what) {
                case 1:
                    HikAsyncTask task = result.task;
                    AtomicBoolean cancelledFlag = task.cancelled;
                    boolean isCancelled = cancelledFlag.get();
                    // Cancellation wins even if the work produced a result.
                    if(isCancelled) {
                        task.onCancelled();
                    } else {
                        Object[] data = result.data;
                        byte index = 0;
                        Object value = data[index];
                        task.onPostExecute(value);
                    }

                    // 3 is FINISHED; it is set after either callback, which makes later execute2
                    // calls throw.
                    task.status = 3;
                    return;
                case 2:
                    Object[] progress = result.data;
                    result.task.onProgressUpdate(progress);
                    return;
                default:
            }
        }
    }

    /**
     * Pairs a task with its payload: a one-element array for a result, the varargs array for
     * progress.
     */
    private static final class TaskResult<Data> {
        final HikAsyncTask task;
        final Data[] data;

        TaskResult(HikAsyncTask task, Data ... data) {
            this.task = task;
            this.data = data;
        }
    }

    abstract static class TaskCallable<Params, Result> implements Callable<Result> {
        /**
         * Filled by execute2 before the future is submitted.
         */
        Params[] params;

        TaskCallable() {
        }
    }

    public static final class TaskStatus {
        public static final int PENDING = 1;
        public static final int RUNNING = 2;
        public static final int FINISHED = 3;
        private static final int[] VALUES;

        public static int[] values() {
            // Returns a copy so callers cannot change the shared array.
            return VALUES.clone();
        }

        protected TaskStatus() {
        }

        static {
            VALUES = new int[]{PENDING, RUNNING, FINISHED};
        }
    }
}
