/*
 * A lazily created singleton that owns one single-thread executor. Each callable is queued and
 * runs only after every earlier one has finished. The returned Future delivers its result, or the
 * exception it threw.
 */
package com.cysaro.host.utils.common.task;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs background work on one shared worker thread, in the order it was added.
 */
public class TaskUtil {

    private static TaskUtil instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized TaskUtil getInstance() {
        if (instance == null) {
            instance = new TaskUtil();
        }
        return instance;
    }

    public <T> Future<T> addCallable(Callable<T> callable) {
        return executor.submit(callable);
    }
}
