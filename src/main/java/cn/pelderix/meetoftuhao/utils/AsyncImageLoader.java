/*
 * Each instance pairs one video path with a cache key. displayWithSize tries the shared cache
 * first; otherwise it shows the placeholder and takes the frame on a worker thread. The worker
 * caches the frame and posts it to the main thread, where the view's tag decides whether it is
 * still wanted. The cache, pool and handler are static, so every loader shares them.
 */
package cn.pelderix.meetoftuhao.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the first frame of a local video in an ImageView. The frame is taken off the main thread
 * and kept in memory under the given key, so a list shows it again at once.
 */
public class AsyncImageLoader {
    /**
     * Capacity is 4 MiB counted in bitmap bytes through sizeOf. A 512x384 ARGB_8888 frame takes
     * 786,432 bytes, so about five such frames fit.
     */
    private static final LruCache<String, Bitmap> thumbnails = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Two worker threads cap how many frames are taken at once; further requests wait in the
     * queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Bound to the main looper, so view updates run on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String videoPath;
    private final String key;

    public AsyncImageLoader(String videoPath, String key) {
        this.videoPath = videoPath;
        this.key = key;
    }

    /**
     * @param placeholder drawable shown until the frame is ready; -1 for none
     */
    public void display(ImageView imageView, int placeholder) {
        displayWithSize(imageView, placeholder, 0, 0);
    }

    /**
     * Like display, scaling the frame to width x height (0 keeps the frame's size).
     */
    public void displayWithSize(final ImageView imageView, int placeholder, final int width, final int height) {
        // The tag is set first, so any older load still running for this view finds another key
        // and skips its update.
        imageView.setTag(key);
        // A cache hit is shown at once on the calling thread, without the placeholder.
        Bitmap cached = thumbnails.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        if (placeholder != -1) {
            imageView.setImageResource(placeholder);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
                // Null means the video could not be read; the placeholder stays and nothing is
                // cached.
                if (frame == null) {
                    return;
                }
                if (width > 0 && height > 0) {
                    // Scaling happens only when both sizes are above 0. OPTIONS_RECYCLE_INPUT
                    // frees the full frame once the scaled copy exists.
                    frame = ThumbnailUtils.extractThumbnail(frame, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                }
                // The cached bitmap is the scaled one, so a later call for the same key with
                // another size gets this frame.
                thumbnails.put(key, frame);
                final Bitmap bitmap = frame;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A recycled list cell may show another video by now.
                        if (key.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
