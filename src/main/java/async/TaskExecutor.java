/*
 * Submits each task's future to one shared cached thread pool and remembers the task, so cancelAll
 * can cancel all of them together. The list only shrinks when cancelAll clears it.
 */
package async;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class TaskExecutor {
    // About Thread pool;
    public static final Executor THREAD_POOL;
    private static final ThreadFactory THREAD_FACTORY;
    static {
        THREAD_FACTORY = new TaskThreadFactory();
        // A cached pool starts a new thread whenever none is idle, so submitted tasks do not wait
        // behind each other.
        THREAD_POOL    = Executors.newCachedThreadPool(THREAD_FACTORY);
    }


    private Executor executor = THREAD_POOL;
    private final CopyOnWriteArrayList<AsyncTask> tasks = new CopyOnWriteArrayList<>();

    public TaskExecutor execute(AsyncTask task) {
        executor.execute(task.getFuture());
        tasks.add(task);
        return this;
    }

    /**
     *  取消单项任务
     */
    public boolean cancelTask(AsyncTask task, boolean mayInterruptRunning) {
        // Returns false when the future had already completed or been cancelled, but the task's
        // cancelled flag is set either way.
        return task.cancel(mayInterruptRunning);
    }

    /**
     * Cancel all tasks;
     */
    public void cancelAll(boolean mayInterruptRunning) {
        for (AsyncTask task : tasks) {
            cancelTask(task, mayInterruptRunning);
        }
        tasks.clear();
    }

}
