/*
 * Shares one fixed pool of three threads for background work; extra jobs wait in the pool's
 * unbounded queue.
 */
package com.telderix.bolt.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class ThreadPoolHolder {
    private static final ThreadPoolHolder INSTANCE = new ThreadPoolHolder();
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);

    public static ThreadPoolHolder getInstance() {
        return INSTANCE;
    }

    public void execute(Job job) {
        mExecutor.execute(job);
    }

    /**
     * 带名字的任务，运行时线程以它命名
     */
    public static class Job implements Runnable {
        private final String name;

        public Job(String name) {
            this.name = name;
        }

        @Override
        public void run() {
            // Renames the pool thread that runs the job, and the name stays on that thread for
            // later jobs.
            Thread.currentThread().setName(name);
        }
    }
}
