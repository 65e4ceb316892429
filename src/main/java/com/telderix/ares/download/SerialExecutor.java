/*
 * Queues tasks and hands them to the wrapped executor one at a time. Each queued task is wrapped
 * so that, when it finishes or throws, scheduleNext starts the next one. add only queues, so a
 * call to scheduleNext is needed to start a queue that is idle.
 */
package com.telderix.ares.download;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * 依次执行加入的任务，一个结束后才开始下一个
 */
public class SerialExecutor {
    private final ArrayDeque<Runnable> mTasks = new ArrayDeque<Runnable>();
    private final Executor mExecutor;
    private Runnable mActive;

    public SerialExecutor(Executor executor) {
        mExecutor = executor;
    }

    public synchronized void add(final Runnable r) {
        mTasks.offer(new Runnable() {
            @Override
            public void run() {
                try {
                    r.run();
                } finally {
                    scheduleNext();
                }
            }
        });
    }

    public synchronized void scheduleNext() {
        if ((mActive = mTasks.poll()) != null) {
            mExecutor.execute(mActive);
        }
    }
}
