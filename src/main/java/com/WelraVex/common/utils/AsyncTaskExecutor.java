package com.WelraVex.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务线程池，异步任务执行
 */
public class AsyncTaskExecutor {
    // 一个线程最大的空闲时间后消亡
    private long ALIVE_TIME = 20L;
    // 可等待操作的线程池
    private ExecutorService mCanWaitExecutor;
    // 可等待操作的线程数量
    private int CAN_WAIT_THREAD_COUNT = 4;
    // 用来实现即时运行操作的线程池
    private ThreadPoolExecutor mRightNowExecutor;

    private static volatile AsyncTaskExecutor instance;


    private AsyncTaskExecutor() {
        init();
    }

    private void init() {
        // No core threads and a SynchronousQueue mean a task never waits: it goes to an idle
        // thread or a new thread is started, with no upper bound in practice. Idle threads end
        // after ALIVE_TIME seconds.
        mRightNowExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, ALIVE_TIME,
                TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
        // A fixed CAN_WAIT_THREAD_COUNT threads. Extra tasks queue without limit and start in
        // submission order as threads free up.
        mCanWaitExecutor = Executors.newFixedThreadPool(CAN_WAIT_THREAD_COUNT);
    }

    /**
     * 添加至任务队列，由固定数量的线程执行
     */
    public void execute(Runnable runnable) {
        mCanWaitExecutor.execute(runnable);
    }

    /**
     * 立即执行
     */
    public void executeNow(Runnable runnable) {
        mRightNowExecutor.execute(runnable);
    }

    public static AsyncTaskExecutor getInstance() {
        if (instance == null) {
            synchronized (AsyncTaskExecutor.class) {
                // The second check stops two callers that both passed the first check from each
                // building an instance.
                if (instance == null) {
                    instance = new AsyncTaskExecutor();
                }
            }
        }
        return instance;
    }
}
