/*
 * Keeps a process-wide FIFO queue of RealPlayerManager pre-plays and runs them one at a time on a
 * single daemon thread, which exists only while the queue has work. addRealPlayer enqueues a
 * manager and starts the worker if none is running. The worker polls until the queue is empty,
 * then clears worker under the same lock, so a later add starts a new thread. running names the
 * pre-play being executed, so that removeRealPlayer and stopAll can stop it outside the lock.
 */
package com.videogo.realplay;

import android.app.Application;

import java.util.LinkedList;

/**
 * Runs the cameras' pre-plays (PreRealPlayHelper adds them) one after another on its own
 * background thread; a removed one is aborted.
 */
public class PreRealPlayManager {
    private static PreRealPlayManager instance;

    /**
     * Guarded by this. A manager appears at most once, because addRealPlayer skips duplicates.
     */
    private final LinkedList<RealPlayerManager> queue = new LinkedList<RealPlayerManager>();
    private RealPlayerManager running;
    private Thread worker;

    private PreRealPlayManager(Application application) {
    }

    public static synchronized PreRealPlayManager getInstance(Application application) {
        if (instance == null) {
            instance = new PreRealPlayManager(application);
        }
        return instance;
    }

    public synchronized void addRealPlayer(RealPlayerManager manager) {
        if (manager == null || queue.contains(manager)) {
            return;
        }
        queue.add(manager);
        if (worker == null) {
            worker = new Thread("PreRealPlayManager") {
                @Override
                public void run() {
                    runQueue();
                }
            };
            worker.setDaemon(true);
            worker.start();
        }
    }

    public void removeRealPlayer(RealPlayerManager manager) {
        boolean stop;
        synchronized (this) {
            queue.remove(manager);
            stop = manager == running;
        }
        if (stop || manager != null) {
            manager.stopPreRealPlay();
        }
    }

    public void stopAll() {
        RealPlayerManager current;
        synchronized (this) {
            for (RealPlayerManager m : queue) {
                m.stopPreRealPlay();
            }
            queue.clear();
            current = running;
        }
        if (current != null) {
            current.stopPreRealPlay();
        }
    }

    private void runQueue() {
        while (true) {
            RealPlayerManager next;
            synchronized (this) {
                next = queue.poll();
                // running is set before the lock is released, so stopAll sees a manager that has
                // just been polled but not yet started.
                running = next;
                if (next == null) {
                    worker = null;
                    return;
                }
            }
            // startPreRealPlay blocks while it connects. It runs without the lock, so adds and
            // removals can go ahead in the meantime.
            next.startPreRealPlay();
            synchronized (this) {
                running = null;
            }
        }
    }
}
