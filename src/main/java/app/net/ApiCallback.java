/*
 * The callback that request threads report to. It extends ThreadRegistry, so the same object can
 * own the threads whose results it receives.
 */
package app.net;

import app.net.http.ApiResponse;

/**
 * Receives the outcome of a request. onFinished and onFailed run on the request thread; onResult,
 * onNetworkError and onCancelled run on the UI thread when the request posts to it.
 */
public interface ApiCallback extends ThreadRegistry {
    void onFinished(ApiResponse response, int requestCode);

    void onResult(ApiResponse response, int requestCode);

    void onNetworkError(int requestCode);

    void onCancelled(int requestCode);

    void onFailed(int requestCode);
}
