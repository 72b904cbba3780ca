/*
 * Holds one prepared request. prepare must be called before the thread runs, since run uses its
 * fields unchecked. run calls the subclass's execute with the inherited cancelled flag and treats
 * a non-null response with a non-null body as success. It then reports once on this thread and,
 * with postToUi, once more on the main looper.
 */
package app.net.thread;

import android.os.Handler;
import android.os.Looper;

import app.net.ApiCallback;
import app.net.http.ApiRequest;
import app.net.http.ApiResponse;

import frame.base.RetryThread;

/**
 * Runs one request and hands the outcome to the callback: first on this thread (onFinished or
 * onFailed), then, when it posts to the UI, on the main looper (onResult or onNetworkError). A
 * cancelled request delivers only onCancelled.
 */
public abstract class RequestThread extends RetryThread {
    /**
     * Bound to the main looper whichever thread creates this object.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private ApiRequest request;
    private ApiCallback callback;
    private int requestCode;
    private boolean postToUi;

    public void prepare(ApiRequest request, ApiCallback callback, int requestCode, boolean postToUi) {
        this.request = request;
        this.callback = callback;
        this.requestCode = requestCode;
        this.postToUi = postToUi;
    }

    /**
     * Sends the request and returns the reply; a failed request gives an ApiResponse with a null
     * body.
     */
    public abstract ApiResponse execute(ApiRequest request, Boolean isCancelled);

    @Override
    public void run() {
        final ApiResponse response = execute(request, cancelled);
        // Checked after execute, so a cancel during the request suppresses onFinished and onFailed
        // even though the request itself has run.
        if (cancelled) {
            deliverCancelled();
            return;
        }
        final boolean ok = response != null && response.getBody() != null;
        if (ok)
            callback.onFinished(response, requestCode);
        else
            callback.onFailed(requestCode);

        // Without postToUi, only the on-thread callback fires.
        if (!postToUi)
            return;
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again here, since the owner may have cancelled while this waited.
                if (cancelled) {
                    callback.onCancelled(requestCode);
                } else if (ok) {
                    callback.onResult(response, requestCode);
                } else {
                    callback.onNetworkError(requestCode);
                }
            }
        });
    }

    private void deliverCancelled() {
        if (!postToUi) {
            callback.onCancelled(requestCode);
            return;
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCancelled(requestCode);
            }
        });
    }
}
