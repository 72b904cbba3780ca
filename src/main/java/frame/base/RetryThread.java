/*
 * Thread that can rerun its own run() on the calling thread up to a limit unless cancelled, and
 * registers itself with a ThreadRegistry under a tag.
 */
package frame.base;

import app.net.ThreadRegistry;

public class RetryThread extends Thread {
    private int retryCount;

    public Boolean cancelled = false;

    public void cancel() {
        cancelled = true;
    }

    public boolean retryUpTo(int max) {
        if (cancelled)
            return false;

        // retryCount builds up across calls: with max 2, two calls rerun and return true, and a
        // third returns false.
        if (retryCount < max) {
            retryCount++;
            run();

            return true;
        }
        return false;
    }

    public void dispatchTo(ThreadRegistry dispatcher, String tag) {
        dispatcher.register(this, tag);
    }
}
