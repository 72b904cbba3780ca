/*
 * Names each pool thread with a counter that starts at 1. The counter is incremented atomically,
 * so threads created concurrently get distinct numbers.
 */
package async;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class TaskThreadFactory implements ThreadFactory {
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AsyncTaskScheduler " +
            " Thread#" + threadNumber.getAndIncrement());
    }

}
