package com.welrivik.xdenvision.fileupdate.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

//在FileInputStream上增加进度回调、断点跳过和超时中断的功能，用于实现文件的断点续传
public final class ProgressFileInputStream extends FileInputStream {
    private ProgressListener listener; // 回调 0 跳过, 1 读取
    private long pendingSkip = 0L; // 断点需要跳过的字节数
    public long bytesRead = 0L;  // 已经读取的字节计数（0）
    /**
     * Static, so the bytesRead updates of every stream and watchdog share one lock.
     */
    private static final Object progressLock = new Object();

    private Watchdog watchdog = new Watchdog(); // 看门狗模块对象

    private boolean cancelled = false;

    /**
     * The watchdog fires after this many ms with no growth in bytesRead, which is 50 checks at 200
     * ms each.
     */
    private int timeoutMs = 10000;

    private long idleTime = 0L;

    /**
     * 可中断 并且支持跳跃的 文件输入流
     *
     * @param path 路径
     * @param skip 跳到哪里进行读取
     * @throws FileNotFoundException
     */
    public ProgressFileInputStream(String path, long skip) throws FileNotFoundException {
        super(path);
        this.bytesRead = 0L; // 已读取的字节数量，初始为0
        // A negative skip is ignored and reading starts at 0.
        if (skip >= 0L) {
            this.pendingSkip = skip;
        }
    }


    /**
     * 回调类型：0 已跳过, 1 已读取
     */
    public final void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * 读取字节流
     */
    @Override
    public final int read(byte[] buffer) throws IOException {
        return super.read(buffer);
    }

    @Override
    public final int read(byte[] buffer, int offset, int length)
            throws IOException {

        // The resume offset is applied on the first read and counted into bytesRead. For example,
        // skip 1000 and then a 4096-byte read reports (0, 1000, 1000) followed by (1, 5096, 4096).
        if (this.pendingSkip != 0L) {
            skip(this.pendingSkip); // 需要跳转
            synchronized (progressLock) {
                this.bytesRead += this.pendingSkip;
            }
            if (this.listener != null) {
                this.listener.onProgress(0, this.bytesRead, this.pendingSkip);
            }
            this.pendingSkip = 0L;
        }

        //看门狗只能执行一次
        if ((this.watchdog != null) && (!this.watchdog.isRunning()) && (this.watchdog.getOverTimeListener() != null)) {
            // Starts only once a listener is set. running is set in start, so later reads never
            // start it again.
            this.watchdog.start();
        }

        int result = super.read(buffer, offset, length);
        // Cancellation is checked only after the read returns, so a blocked read is not cut short.
        if (this.cancelled) {
            if (this.watchdog != null) {
                this.watchdog.requestStop(); //已经触发就记得取消
            }
            throw new IOException("read interrupted"); // 取消就抛出错误
        }
        synchronized (progressLock) {
            // At end of stream result is -1; bytesRead stays unchanged, but the listener still
            // receives -1 as the delta.
            if (result > 0) {
                this.bytesRead += result; //累计已读取的字节
            }
        }

        if (this.listener != null) {
            this.listener.onProgress(1, this.bytesRead, result); // 进度信息回调
        }

        return result;

    }


    /**
     * Takes effect on the next read call, which then throws IOException.
     */
    public final void onOverTime() {
        this.cancelled = true; //标记为取消，下一次读取时中断
    }

    public final void setOverTimeListener(OverTimeListener overTimeListener) {
        if (watchdog != null)
            this.watchdog.overTimeListener = overTimeListener;
    }

    public final long getIdleTime() {
        return this.idleTime;
    }

    public final void setIdleTime(long idleTime) {
        this.idleTime = idleTime;
    }

    /**
     * 读取超时的看门狗线程
     */
    final class Watchdog extends Thread {

        private long lastBytes = 0L;
        private long idleMs = 0L;
        private final int checkIntervalMs = 200;
        private boolean running = false;

        long lastTick;

        private OverTimeListener overTimeListener = null;
        private boolean stopped = false;

        Watchdog() {
        }

        @Override
        public final void run() {
            this.running = true;
            try {
                while (true) {
                    sleep(200L); //固定休眠，然后判断 stopped
                    if (this.stopped) {
                        return;
                    }
                    this.lastTick = System.currentTimeMillis(); // 更新上一次 时间戳
                    this.idleMs += 200L; // 空闲时间累加200ms
                    synchronized (ProgressFileInputStream.progressLock) {
                        // Ends the watchdog once bytesRead reaches getIdleTime(). With the default
                        // of 0, this happens on the first tick.
                        if (ProgressFileInputStream.this.bytesRead >= getIdleTime()) {
                            return;
                        }
                        System.out.println(ProgressFileInputStream.this.bytesRead + "," + getIdleTime());
                        // New bytes reset the idle count and skip the timeout check for this tick.
                        if (this.lastBytes < ProgressFileInputStream.this.bytesRead) {
                            this.lastBytes = ProgressFileInputStream.this.bytesRead;
                            this.idleMs = 0L; //有新数据，清除空闲计数
                            continue;
                        }
                    }
                    //超时就回调并停止
                    if (this.idleMs >= ProgressFileInputStream.this.timeoutMs) {
                        if (overTimeListener != null) {
                            overTimeListener.onOverTime();
                        }
                        return;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        public final void requestStop() {
            this.stopped = true;
        }

        public final boolean isRunning() {
            return this.running;
        }

        @Override
        public final synchronized void start() {
            // running is set before super.start, so a second read cannot start the thread again,
            // which would throw IllegalThreadStateException.
            this.running = true;
            super.start();
        }

        public final OverTimeListener getOverTimeListener() {
            return this.overTimeListener;
        }
    }

    public static abstract interface OverTimeListener {
        public abstract void onOverTime();

    }
}
