/*
 * display shows a cached bitmap at once or queues a fetch on a three-thread pool. The fetch reads
 * the bytes from the network or a file, decodes them with a power-of-two sample size, caches the
 * result and posts it to the main thread. Bitmaps are keyed by tag (or url) plus "@" and the size,
 * so one image asked for at two sizes is stored twice. The pending map holds each view's latest
 * key, and show compares against it, so a view reused for another image never gets an older
 * bitmap. display touches the view directly, so it belongs on the main thread.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.prefs.LogUtil;

/**
 * Loads an image (an http(s) address or a local path) into an ImageView off the main thread.
 * Decoded bitmaps are kept in memory under the tag (the address when the tag is null) and the
 * requested size. When a view is asked for another image before the first arrives, only the
 * last one is shown.
 */
public class ImageLoadTask {

    /**
     * Measured in bytes through getByteCount and capped at a sixteenth of the heap limit. With a
     * 256 MB limit that is 16 MB of bitmaps before the least recently used ones are evicted.
     */
    private static final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    /**
     * At most three loads run at once; further ones wait in the pool's queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The last key asked for each view. */
    private static final Map<ImageView, String> pending = new WeakHashMap<>();

    private final String url;
    /**
     * Cache identity is the tag's text, or the url when there is no tag, so two urls with the same
     * tag share cached bitmaps.
     */
    private final String key;
    private final int fadeDuration;

    public ImageLoadTask(String url, Object tag) {
        this(url, tag, 0);
    }

    /**
     * @param fadeDuration ms the image takes to fade in once loaded; 0 shows it at once
     */
    public ImageLoadTask(String url, Object tag, int fadeDuration) {
        this.url = url;
        this.key = String.valueOf(tag != null ? tag : url);
        this.fadeDuration = fadeDuration;
    }

    public void display(ImageView imageView, int size) {
        display(imageView, 0, size);
    }

    /**
     * Shows the placeholder (when not 0) until the image, decoded with its longer side near size
     * px, arrives.
     */
    public void display(final ImageView imageView, int placeholderRes, final int size) {
        if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        }
        // With an empty url the placeholder stays and pending is left as it was, so an earlier
        // load still in flight for this view can still land.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // For example, tag "avatar" with size 120 gives "avatar@120".
        final String cacheKey = key + "@" + size;
        Bitmap cached = memoryCache.get(cacheKey);
        // The entry is recorded before a cache hit returns as well. An older fetch for this view
        // that finishes later then finds a different key and is dropped.
        synchronized (pending) {
            pending.put(imageView, cacheKey);
        }
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Runs on a pool thread. A failed fetch posts nothing, which leaves the placeholder or the
        // earlier image in place.
        executor.execute(() -> {
            final Bitmap bitmap = fetch(size);
            if (bitmap == null) {
                return;
            }
            // Cached even if the view has since moved on, so a later request for the same key hits
            // the cache.
            memoryCache.put(cacheKey, bitmap);
            mainHandler.post(() -> show(imageView, cacheKey, bitmap));
        });
    }

    public void load(ImageView imageView, int size) {
        display(imageView, size);
    }

    public void load(ImageView imageView, int placeholderRes, int size) {
        display(imageView, placeholderRes, size);
    }

    public void loadInto(ImageView imageView, int size) {
        display(imageView, size);
    }

    public void loadInto(ImageView imageView, int placeholderRes, int size) {
        display(imageView, placeholderRes, size);
    }

    public void displayWithPlaceholder(ImageView imageView, int placeholderRes, int size) {
        display(imageView, placeholderRes, size);
    }

    private void show(ImageView imageView, String cacheKey, Bitmap bitmap) {
        // Only the view's latest key may be shown; the entry is removed once it is shown.
        synchronized (pending) {
            if (!cacheKey.equals(pending.get(imageView))) {
                return;
            }
            pending.remove(imageView);
        }
        imageView.setImageBitmap(bitmap);
        // The fade runs from transparent to opaque over fadeDuration ms. It applies only to images
        // that arrive later, never to cache hits.
        if (fadeDuration > 0) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(fadeDuration);
            imageView.startAnimation(fade);
        }
    }

    private Bitmap fetch(int size) {
        try {
            byte[] data = read();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // The first decode reads only the bounds from the bytes, and the second decodes the
            // pixels with the chosen sample size. The whole file stays in memory for both.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sampleSize = 1;
            // A size of 0 or less keeps full resolution. For a 3000 px side and size 400, 1500 and
            // 750 both pass, then 375 < 400 stops the loop at 4, giving 750 px, never below size.
            if (size > 0) {
                while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= size) {
                    sampleSize *= 2;
                }
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            LogUtil.Log2("ImageLoadTask", "load failed: " + url + " " + e);
            return null;
        }
    }

    private byte[] read() throws Exception {
        InputStream in;
        HttpURLConnection connection = null;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(20000);
            in = connection.getInputStream();
        } else {
            in = new java.io.FileInputStream(url.startsWith("file://") ? url.substring(7) : url);
        }
        // The stream is closed and the connection dropped even when reading fails.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
