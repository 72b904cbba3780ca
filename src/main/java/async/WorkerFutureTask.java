/*
 * Reports the outcome of the wrapped callable once the future completes. get() hands a normal
 * result to postResult. An exception from doInBackground, or a cancellation, makes get() throw and
 * goes to onError, on whichever thread completed or cancelled the future.
 */
package async;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

class WorkerFutureTask extends FutureTask {
    final AsyncTask owner;

    WorkerFutureTask(final AsyncTask owner, Callable callable) {
        super(callable);
        this.owner = owner;
    }

    @Override protected void done() {
        super.done();
        try {
            owner.postResult(get());
        } catch (Exception e) {
            owner.onError(e);
        }
    }
}
