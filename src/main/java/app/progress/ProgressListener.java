/*
 * A single-method callback, so a lambda can implement it.
 */
package app.progress;

/**
 * Receives the progress of a running transfer, in percent.
 */
public interface ProgressListener {

    void onProgress(int progress);
}
