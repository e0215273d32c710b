/*
 * Hands out lazily created, process-wide thread pools: fixed-size main, large, IO, background and
 * small pools, plus single-thread pools keyed by name. Each getter creates its pool on first call
 * under that pool's own lock and returns the same instance afterwards. ManagedThreadPool wraps a
 * ThreadPoolExecutor that is built on first use and rebuilt if it has been shut down, so
 * shutdownPools stops running executors without making any pool unusable.
 */
package com.videogo.util;

import com.videogo.constant.Constant;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadManager {

    /**
     * 大容量线程池
     */
    private static ManagedThreadPool largePool = null;
    private static Object largePoolLock = new Object();

    /**
     * 小容量线程池
     */
    private static ManagedThreadPool smallPool = null;
    private static Object smallPoolLock = new Object();

    /**
     * 主线程池
     */
    private static ManagedThreadPool mainPool = null;
    private static Object mainPoolLock = new Object();

    /**
     * 后台IO线程池
     */
    private static ManagedThreadPool ioPool = null;
    private static Object ioPoolLock = new Object();

    /**
     * 后台线程池
     */
    private static ManagedThreadPool backgroundPool = null;
    private static Object backgroundPoolLock = new Object();

    /**
     * 按名字保存的单线程池
     */
    private static Map<String, ManagedThreadPool> namedPools = new HashMap<String, ManagedThreadPool>();
    private static Object namedPoolsLock = new Object();

    /**
     * 获取一个主线程池
     */
    public static ManagedThreadPool getMainPool() {
        synchronized (mainPoolLock) {
            if (mainPool == null) {
                // Sized at twice the CPU count plus one, at least 5: 4 CPUs give 9 threads, while
                // 1 CPU gives max(5, 3) = 5.
                int maxPoolSize = Math.max(5, Constant.CPU_COUNT * 2 + 1);
                mainPool = new ManagedThreadPool(maxPoolSize, maxPoolSize);
            }
            return mainPool;
        }
    }

    /**
     * 获取一个IO线程池
     */
    public static ManagedThreadPool getIoPool() {
        synchronized (ioPoolLock) {
            if (ioPool == null) {
                ioPool = new ManagedThreadPool(5, 5);

            }
            return ioPool;
        }
    }

    public static ManagedThreadPool getBackgroundPool() {
        synchronized (backgroundPoolLock) {
            if (backgroundPool == null) {
                backgroundPool = new ManagedThreadPool(5, 5);

            }
            return backgroundPool;
        }
    }

    /**
     * 获取一个大容量线程池
     */
    public static ManagedThreadPool getLargePool() {
        synchronized (largePoolLock) {
            if (largePool == null) {
                int maxPoolSize = Math.max(5, Constant.CPU_COUNT * 2 + 1);
                largePool = new ManagedThreadPool(maxPoolSize, maxPoolSize);

            }
            return largePool;
        }
    }

    /**
     * 
     * 说明 : 获取一个小容量线程池
     */
    public static ManagedThreadPool getSmallPool() {
        synchronized (smallPoolLock) {
            if (smallPool == null) {
                smallPool = new ManagedThreadPool(2, 2);
            }
            return smallPool;
        }
    }

    /**
     * 
     * 说明 : 获取默认的线程池
     */
    public static ManagedThreadPool getDefaultPool() {
        // All callers share one single-thread pool under this fixed name, so their tasks run one
        // at a time in submission order.
        return getNamedPool("DEFAULT_SINGLE_POOL_NAME");
    }

    /**
     * 
     * 说明 : 根据名字 获取一个 ManagedThreadPool
     */
    public static ManagedThreadPool getNamedPool(String name) {

        // A new name adds a one-thread pool; entries are never removed, so each distinct name
        // keeps its own pool.
        synchronized (namedPoolsLock) {
            ManagedThreadPool pool = namedPools.get(name);
            if (pool == null) {
                pool = new ManagedThreadPool(1, 1);
                namedPools.put(name, pool);
            }
            return pool;
        }
    }

    /**
     * Shuts down every pool created so far; queued tasks still run, and a later execute or submit
     * on the same pool builds a fresh executor.
     */
    public static void shutdownPools() {

        if (ioPool != null) {
            ioPool.shutdown();
        }

        if (backgroundPool != null) {
            backgroundPool.shutdown();
        }

        if (largePool != null) {
            largePool.shutdown();
        }

        if (smallPool != null) {
            smallPool.shutdown();
        }

        if (mainPool != null) {
            mainPool.shutdown();
        }

        synchronized (namedPoolsLock) {
            for (ManagedThreadPool pool : namedPools.values()) {
                pool.shutdown();
            }
        }
    }

    /**
     * Core and maximum sizes are equal in every pool this class creates and the queue is
     * unbounded, so a pool never grows past its core size and extra tasks wait in the queue.
     */
    public final static class ManagedThreadPool {
        /**
         * core-pool-size
         */
        private int                corePoolSize;

        /**
         * 最大线程池的大小
         */
        private int                maxPoolSize;

        /**
         * pool线程保留的时间, 自动清除不活跃的pool-core线程
         */
        private long               keepAliveTime;

        private ThreadPoolExecutor executor;

        /**
         * 
         * 说明 : 创建一个线程池
         */
        ManagedThreadPool(int corePoolSize, int maxPoolSize) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            // Interpreted in milliseconds by ensureExecutor.
            keepAliveTime = 5;
        }

        /**
         * A null runnable is ignored. The method is synchronized so two callers cannot both
         * rebuild the executor.
         */
        public final synchronized void execute(Runnable runnable) {

            if (runnable == null) {
                return;
            }

            if (executor == null || executor.isShutdown()) {
                executor = ensureExecutor();
            }
            executor.execute(runnable);
        }

        public final synchronized Future<?> submit(Runnable runnable) {

            // Returns null for a null runnable instead of throwing.
            if (runnable == null) {
                return null;
            }

            if (executor == null || executor.isShutdown()) {
                executor = ensureExecutor();
            }
            return executor.submit(runnable);

        }

        public final synchronized void shutdown() {
            // shutdown stops new tasks but lets queued ones finish, and it does not wait for them.
            if (executor != null && (!executor.isShutdown() || executor.isTerminating())) {
                executor.shutdown();
            }
        }

        private ThreadPoolExecutor ensureExecutor() {
            if (executor == null || executor.isShutdown()) {
                executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(),
                        new ThreadPoolExecutor.AbortPolicy());

            }
            return executor;
        }
    }
}
