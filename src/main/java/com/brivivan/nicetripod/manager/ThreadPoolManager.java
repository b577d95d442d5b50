/*
 * Shared executor with two threads and an unbounded queue, so extra tasks wait instead of being
 * rejected; allowCoreThreadTimeOut lets even the two core threads exit after 30 idle seconds.
 */
package com.brivivan.nicetripod.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池：在后台线程执行耗时任务（如清理缓存），空闲的线程 30 秒后退出。
 */
public final class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    private final ThreadPoolExecutor mExecutor =
            new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    private ThreadPoolManager() {
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
