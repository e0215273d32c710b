/*
 * Runs background jobs on named queues held by a lazily created singleton. Each queue owns a task
 * list and one worker thread, which takes tasks oldest first and calls onPrepare, onExecute and
 * onComplete on each. A queue must be created with getQueue and started with startWorkers before
 * its tasks run. addTask, removeTask and clearQueue on the manager act only on queues that already
 * exist. The map lock is held while calling into a queue, and each queue locks its task list,
 * which its worker also waits on for new work.
 */
package com.welrivik.xdenvision.fileupdate.util;

import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class WorkerPoolManager {
    private static WorkerPoolManager instance = null;
    /**
     * Queues by name, created on demand by getQueue and guarded by the map's own monitor.
     */
    private HashMap<String, WorkQueue> queues = new HashMap();

    private WorkerPoolManager() {
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized WorkerPoolManager getInstance() {
        if (instance == null) {
            instance = new WorkerPoolManager();
        }
        return instance;
    }

    public final WorkQueue getQueue(String queueName) {
        WorkQueue queue = null;
        if (queueName != null) {
            synchronized (queues) {
                if (!queues.containsKey(queueName)) {
                    WorkQueue newQueue = new WorkQueue(queueName);
                    queues.put(queueName, newQueue);
                }
                queue = queues.get(queueName);
            }
        }
        return queue;
    }

    public final void addTask(String queueName, WorkerPoolManager.WorkTask task) {
        // Null arguments or an unknown queue name drop the task without any signal.
        if ((queueName != null) && (task != null)) {
            synchronized (queues) {
                if (queues.containsKey(queueName)) {
                    queues.get(queueName).addTask(task);
                }
            }
        }
    }

    public final int removeTask(String queueName, WorkerPoolManager.WorkTask task) {
        if ((queueName != null) && (task != null)) {
            synchronized (queues) {
                if (queues.containsKey(queueName)) {
                    return queues.get(queueName).removeTask(task);
                }
            }
        }
        // Returns -1 for null arguments or an unknown queue. Otherwise it passes on the queue's
        // code: 0 when removed, -1 when the task is absent, -2 when there is no task list.
        return -1;
    }

    public final void clearQueue(String queueName) {
        if (queueName != null) {
            synchronized (queues) {
                if (queues.containsKey(queueName)) {
                    queues.get(queueName).clearTasks();
                }
            }
        }
    }

    public final class WorkQueue {
        private int workerCount = 0;
        private List<WorkerPoolManager.WorkTask> tasks = null;
        private List<WorkerPoolManager.WorkerThread> workers = null;
        public String name = null;

        public WorkQueue(String queueName) {
            // Fixed at one, so each queue has a single worker and its tasks run one at a time in
            // order.
            workerCount = 1;
            name = queueName;
            if (workerCount > 0) {
                int numWorkers = workerCount;
                tasks = new ArrayList();
                workers = new ArrayList();
                while (numWorkers > 0) {
                    // Every worker gets the same tasks list, which is both the queue and the lock
                    // that workers wait on.
                    workers.add(new WorkerPoolManager.WorkerThread(this, tasks));
                    numWorkers--;
                }
            }
        }

        public final int addTask(WorkerPoolManager.WorkTask task) {

            if (tasks == null) {
                return -1;
            } else {
                synchronized (tasks) {
                    tasks.add(task);
                    // Wakes a worker blocked in tasks.wait() inside run.
                    tasks.notifyAll();
                }

            }
            return  0;
        }

        public final int removeTask(WorkerPoolManager.WorkTask task) {
            if (tasks == null) {
                return -2;
            } else {
                synchronized (tasks) {
                    if (tasks.contains(task)) {
                        if (tasks.remove(task)) {
                            return 0;
                        }
                    }
                }
            }
            return -1;
        }

        public final int clearTasks() {
            if (tasks == null) {
                return -1;
            } else {
                synchronized (tasks) {
                   tasks.clear();
                }
                return 0;
            }
        }

        public final void startWorkers() {
            if ((tasks != null) && (workers != null)) {
                LogUtil.errorLog("WorkFactory", name + "  start workers");
               for(WorkerPoolManager.WorkerThread worker: workers){
                   if (!worker.isStopped()) {
                       LogUtil.errorLog("WorkFactory", name + "  worker " + workers.indexOf(worker) + " start work");
                       worker.start();
                       // The stop flag serves as a started marker. run never reads it, so setting
                       // it right after start does not halt the thread, but a later startWorkers
                       // skips this worker, since a Thread can be started only once.
                       worker.requestStop();
                   }

               }
            }
        }
    }

    /**
     * Sleeps 100 ms each loop, then blocks on the shared task list until addTask notifies it.
     */
    public final class WorkerThread extends Thread {
        private boolean stopRequested = false;
        /**
         * run returns once this is false; the constructor sets it to true.
         */
        private boolean alive = false;
        private boolean paused = false;
        private WorkerPoolManager.WorkQueue queue = null;
        private List<WorkTask> tasks = null;

        public WorkerThread(WorkerPoolManager.WorkQueue queue, List<WorkerPoolManager.WorkTask> tasks) {
            this.queue = queue;
            this.tasks = tasks;
            synchronized (this) {
                this.alive = true;
            }
        }

        public final void requestStop() {
            synchronized (this) {
                this.stopRequested = true;
            }
        }

        public final boolean isStopped() {
            synchronized (this) {
                return this.stopRequested;
            }
        }

        @Override
        public final void run() {
            while (true) {
                try {
                    // Because of this sleep, each finished task is followed by a 100 ms pause
                    // before the next one is taken.
                    sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                synchronized (this) {
                    if (!this.alive) {
                        return;
                    }
                    // While paused, the thread waits on its own monitor; an exception from wait
                    // ends the thread only if alive is false.
                    if (this.paused) {
                        try {
                            wait();
                        } catch (Exception e) {
                            if (!this.alive)
                                return;
                        }
                    }
                }
                WorkTask task;
                synchronized (tasks) {
                    // Waits only when the list is empty. The second check catches a wake-up that
                    // still finds the list empty, such as a spurious wakeup or an interrupt, and
                    // loops again.
                    if (tasks.size() == 0) {
                        try {
                           tasks.wait();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (tasks.size() == 0) {
                        continue;
                    }
                    // Takes the oldest task and leaves the lock before running it, so addTask and
                    // removeTask are not blocked during a long job.
                    task = tasks.get(0);
                    tasks.remove(0);
                }
                if (task != null) {
                    try {
                        task.onPrepare();
                        task.onExecute();
                        task.onComplete();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static abstract interface WorkTask {
        public abstract void onPrepare();

        public abstract void onExecute();

        public abstract void onComplete();
    }
}
