/*
 * Implemented by callbacks; ApiRequest.send passes the callback as the owner of the thread it
 * creates.
 */
package app.net;

import frame.base.RetryThread;

/**
 * Owner under which request threads are filed, so they can be cancelled by tag or all at once.
 */
public interface ThreadRegistry {
    void register(RetryThread thread, String tag);
}
