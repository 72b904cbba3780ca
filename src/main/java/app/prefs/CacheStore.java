/*
 * Keeps values by key across runs of the app. put and save both hand the pair to PutTask: put
 * queues it on one shared writer thread, while save runs it on the caller's thread. get first
 * checks the shared in-memory map, then falls back to the key's file and keeps any hit in memory.
 * remove clears both. The map, the Persistence and the writer are static, so every instance shares
 * them whatever its T.
 */
package app.prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import frame.base.FrameApplication;

/**
 * Keeps Serializable values by key, in memory and in one file per key under
 * FrameApplication.fileCacheDir, so a value stored by one run can be read back by the next.
 * The static writers are shared by all instances; an instance only types what it reads.
 */
public class CacheStore<T> {

    /**
     * Synchronized so calls from the UI thread and the writer thread each see a consistent map.
     */
    static final Map<String, Object> cache = Collections.synchronizedMap(new HashMap<String, Object>());

    static final Persistence persistence = new Persistence();

    /**
     * A single thread, so queued puts run one at a time in the order they were submitted.
     */
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();

    /**
     * Stores the value on a background thread (see PutTask).
     */
    public static void put(String key, Object value) {
        writer.execute(new PutTask(key, value));
    }

    /**
     * Stores the value before returning.
     */
    public static void save(String key, Object value) {
        // save is not queued behind pending put calls, so a put issued earlier can still run after
        // it.
        new PutTask(key, value).run();
    }

    public static void remove(String key) {
        // The entry is dropped from memory before the file is deleted, so a later get finds
        // neither.
        cache.remove(key);
        persistence.delete(key);
    }

    /**
     * Returns the value kept under the key, reading its file when memory does not hold it; null
     * when there is none.
     */
    @SuppressWarnings("unchecked")
    public T get(String key) {
        // A missing key and a stored null look the same here: both fall through to the file.
        Object value = cache.get(key);
        if (value == null) {
            value = persistence.load(key);
            if (value != null) {
                cache.put(key, value);
            }
        }
        // The cast is unchecked, so a value of another type fails only where the caller uses it as
        // T.
        return (T) value;
    }

    public T load(String key) {
        return get(key);
    }

    public T read(String key) {
        return get(key);
    }

    public T fromJson(String key) {
        return get(key);
    }

    /**
     * One serialized file per key; the file name is the key's hash.
     */
    static class Persistence {

        private File fileOf(String key) {
            // String.valueOf turns a null key into "null", so a null key gets a file like any
            // other key.
            return new File(FrameApplication.fileCacheDir, HashUtil.hash(String.valueOf(key)));
        }

        void save(String key, Object value) {
            File file = fileOf(key);
            // Saving null deletes the key's file, so a later load returns null.
            if (value == null) {
                file.delete();
                return;
            }
            // The parent is fileCacheDir; mkdirs creates it on first use.
            file.getParentFile().mkdirs();
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeObject(value);
            } catch (Exception e) {
                LogUtil.Log2("CacheStore", "save failed: " + key + " " + e);
                // A failed write can leave a partial file, and deleting it keeps load from reading
                // it back.
                file.delete();
            }
        }

        Object load(String key) {
            File file = fileOf(key);
            if (!file.exists()) {
                return null;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                // Any read error, such as a truncated file or a changed class, yields null and
                // leaves the file in place.
                return in.readObject();
            } catch (Exception e) {
                LogUtil.Log2("CacheStore", "load failed: " + key + " " + e);
                return null;
            }
        }

        void delete(String key) {
            fileOf(key).delete();
        }
    }
}
