/*
 * Receives upload progress with the same arguments as HttpCallback.upProgress, but without any
 * finish callback.
 */
package com.cysaro.host.utils.common.http;

/**
 * Told how far a multipart upload has got.
 */
public interface UploadProgressInterface {
    void upProgress(long bytesWritten, long contentLength, float progress, long duration);
}
