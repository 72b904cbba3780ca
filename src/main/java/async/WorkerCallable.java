/*
 * Adapts an AsyncTask to Callable, so its FutureTask runs doInBackground on the executor thread.
 * Binder.flushPendingCommands is called before the work starts.
 */
package async;

import android.os.Binder;

import java.util.concurrent.Callable;

class WorkerCallable implements Callable {
    final AsyncTask task;

    WorkerCallable(AsyncTask owner) {
        this.task = owner;
    }

    @Override
    public Object call() throws Exception {
        Binder.flushPendingCommands();
        return task.doInBackground();
    }
}
