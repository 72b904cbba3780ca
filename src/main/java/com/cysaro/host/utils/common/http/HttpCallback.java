/*
 * Subclasses must implement onFinish; both progress methods do nothing by default, so a subclass
 * overrides only the kind of progress it follows.
 */
package com.cysaro.host.utils.common.http;

/**
 * Told when a request ends, and of upload or download progress on the way.
 */
public abstract class HttpCallback {

    public abstract void onFinish(HttpResult result);

    public void upProgress(long bytesWritten, long contentLength, float progress, long duration) {
    }

    public void downloadProgress(long current, long max, float progress, long speed) {
    }
}
