/*
 * Gives each new pool thread a numbered name from a shared atomic counter.
 */
package com.videogo.common;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Threads of the HikAsyncTask pool, named "HikAsyncTask #n". */
final class HikThreadFactory implements ThreadFactory {
    /**
     * Starts at 1, and getAndIncrement is atomic, so names run #1, #2 and so on without repeats
     * across threads.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "HikAsyncTask #" + count.getAndIncrement());
    }
}
