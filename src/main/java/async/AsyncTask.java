/*
 * Runs doInBackground on an executor thread and delivers its outcome to the main thread. The
 * constructor wraps the task in a WorkerCallable and a WorkerFutureTask. An executor runs the
 * future obtained from getFuture. When the future finishes, done() calls postResult, which sends a
 * message to the shared main-looper handler that ends in onPostExecute or onCancelled. The
 * cancelled flag is read and written from several threads, which is why it is an AtomicBoolean.
 */
package async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncTask<Progress, Result> {
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private FutureTask<Result> future;
    /**
     * One handler serves all tasks and is bound to the main looper, so result callbacks run on the
     * main thread whichever thread posts them.
     */
    private static final Handler HANDLER = new InternalHandler();

    private static final int MESSAGE_POST_RESULT = 1;
    private static final int MESSAGE_POST_PROGRESS = 2;

    private static class InternalHandler extends Handler {
        InternalHandler() {
            super(Looper.getMainLooper());
        }

        @SuppressWarnings({"unchecked"})
        @Override public void handleMessage(Message msg) {
            AsyncTaskResult result = (AsyncTaskResult) msg.obj;
            switch (msg.what) {
            case MESSAGE_POST_RESULT:
                result.task.finishResult(result.data);
                break;
            case MESSAGE_POST_PROGRESS:
                result.task.onProgressUpdate(result.data);
                break;
            }
        }
    }

    /**
     * Pairs a payload with its task, so the single static handler knows which instance to call
     * back.
     */
    private static class AsyncTaskResult<Data> {
        final AsyncTask task;
        final Data data;
        AsyncTaskResult(AsyncTask task, Data data) {
            this.task = task;
            this.data = data;
        }
    }

    protected AsyncTask() {
        Callable<Result> callable = new WorkerCallable(this);
        future = new WorkerFutureTask(this, callable);
    }

    /**
     * Re-checks the flag on the main thread, so a cancel that lands after postResult queued the
     * message still routes the result to onCancelled.
     */
    private void finishResult(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
    }

    final void postResult(Result result) {
        // A task cancelled before postResult runs sends no message, so neither onPostExecute nor
        // onCancelled runs for it.
        if (cancelled.get()) {
            return;
        }
        Message message = HANDLER.obtainMessage(MESSAGE_POST_RESULT, new AsyncTaskResult<>(this,
            result));
        message.sendToTarget();
    }

    public boolean isCancelled() {
        return cancelled.get();

    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set first, so a postResult that runs on the worker after this point drops
        // the result. If the future is cancelled here, its done() gets a CancellationException
        // from get() and reports it through onError instead. The return value is the future's,
        // which is false when it had already finished.
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    FutureTask<Result> getFuture() {
        return future;
    }

    /**
     * All the works should be done in this method.
     */
    protected abstract Result doInBackground();
    /**
     * Tells that some error happens while running the task
     */
    protected void onError(Exception e) {
    }

    @SuppressWarnings({"UnusedDeclaration"})
    protected void onPostExecute(Result result) {
    }

    @SuppressWarnings({"UnusedDeclaration"})
    protected void onCancelled(Result result) {
    }

    @SuppressWarnings({"UnusedDeclaration"})
    protected void onProgressUpdate(Progress progress) {
    }

}
