/*
 * Keeps a static map from each owner to its live threads and their tags. Every method that touches
 * the map is synchronized on the class, so threads may be added and cancelled from any thread.
 * addThread prunes finished entries before filing and starting a thread. cancel matches by tag
 * and, optionally, by thread, and removeAll cancels everything under an owner. Owners are held by
 * ordinary references until removeAll drops them.
 */
package app.net;

import android.text.TextUtils;

import frame.base.RetryThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Starts request threads and files them under their owner and tag, so a cancelled dialog or a
 * destroyed screen stops their delivery.
 */
public class RequestManager {
    /**
     * Keyed by the owner's own equals and hashCode. An owner whose threads were all cancelled by
     * tag keeps an empty list until removeAll.
     */
    private static final HashMap<Object, List<TaggedThread>> threads = new HashMap<Object, List<TaggedThread>>();

    public static synchronized void addThread(Object owner, RetryThread thread, String tag) {
        List<TaggedThread> list = threads.get(owner);
        if (list == null) {
            list = new ArrayList<TaggedThread>();
            threads.put(owner, list);
        }
        // Threads that have ended are dropped here, so the list holds only live requests.
        for (Iterator<TaggedThread> it = list.iterator(); it.hasNext(); ) {
            if (!it.next().thread.isAlive())
                it.remove();
        }
        list.add(new TaggedThread(thread, tag));
        // The thread is started only after it is filed, so a cancel that follows this call can
        // find it.
        thread.start();
    }

    public static void dispatch(Object owner, RetryThread thread, String tag) {
        addThread(owner, thread, tag);
    }

    /**
     * Cancels the owner's threads filed under the tag; a null thread means all of them.
     */
    public static synchronized void cancel(Object owner, RetryThread thread, String tag) {
        List<TaggedThread> list = threads.get(owner);
        if (list == null)
            return;
        for (Iterator<TaggedThread> it = list.iterator(); it.hasNext(); ) {
            TaggedThread entry = it.next();
            // Tags compare by text, and null equals only null, so a null tag matches untagged
            // threads and not all of them.
            if (TextUtils.equals(entry.tag, tag) && (thread == null || entry.thread == thread)) {
                entry.thread.cancel();
                it.remove();
            }
        }
    }

    public static void showMessage(Object owner, RetryThread thread, String tag) {
        cancel(owner, thread, tag);
    }

    public static synchronized void removeAll(Object owner) {
        // The owner's entry is removed first, so a later addThread for it starts a fresh list.
        List<TaggedThread> list = threads.remove(owner);
        if (list == null)
            return;
        for (TaggedThread entry : list) {
            entry.thread.cancel();
        }
    }

    public static void unregister(Object owner) {
        removeAll(owner);
    }

    private static class TaggedThread {
        final RetryThread thread;
        final String tag;

        TaggedThread(RetryThread thread, String tag) {
            this.thread = thread;
            this.tag = tag;
        }
    }
}
