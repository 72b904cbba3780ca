/*
 * Loads a bitmap off the main thread, using a process-wide soft-reference cache keyed by the url
 * string. The constructor starts the animated drawable of the given placeholder ImageView. load
 * shows a cached bitmap at once, or else hands a BitmapLoadRunnable to a shared cached thread
 * pool. That runnable decodes and caches the bitmap, then posts it to this loader's
 * ImageLoadHandler. The handler stops the placeholder animation, hides the placeholder and sets
 * the bitmap on the target view.
 */
package cn.pelderix.meetoftuhao.h.dynamic.publish;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import app.image.BitmapUtils;

import java.lang.ref.SoftReference;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {
    /**
     * Shared by every loader; the garbage collector may clear the soft references under memory
     * pressure.
     */
    public static ConcurrentHashMap<String, SoftReference<Bitmap>> bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();
    public static ConcurrentHashMap<String, Vector<Handler>> handlerQueues = new ConcurrentHashMap<String, Vector<Handler>>();
    private static ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Handler's no-argument constructor binds to the constructing thread's looper, so the loader
     * must be built on a thread with a looper, such as the main thread.
     */
    Handler handler = new ImageLoadHandler(this);
    ImageView imageView;
    String url;
    AnimationDrawable animation;
    private Object tag;
    private String cacheKey;
    private int retryCount;

    public AsyncImageLoader(String url, Object tag, ImageView imageView) {
        super();
        this.tag = tag;
        this.url = url;
        this.cacheKey = BitmapUtils.buildCacheKey(url);
        this.retryCount = 0;
        this.imageView = imageView;
        bindAnimation();
    }

    private void bindAnimation() {
        if (imageView != null) {
            // The cast throws ClassCastException unless the placeholder's drawable is an
            // AnimationDrawable.
            animation = (AnimationDrawable) imageView.getDrawable();
            if (imageView.getVisibility() == View.VISIBLE) {
                animation.start();
            }
        }
    }

    /**
     * The target view is separate from the constructor's placeholder view; width and height bound
     * the decode size.
     */
    public void load(ImageView imageview, int width, int height) {
        // A cleared soft reference is treated as not cached, so the image is loaded again.
        SoftReference<Bitmap> bf = bitmapCache.get(url);
        Bitmap cached = bf != null ? bf.get() : null;
        if (cached != null) {
            imageview.setImageBitmap(cached);
        } else {
            executor.execute(new Thread(new BitmapLoadRunnable(this, width, height, imageview)));
        }
    }

    /**
     * Recycles every bitmap that is still referenced before emptying the map, so no view may draw
     * one of these bitmaps afterwards.
     */
    public static void clearCache() {
        for (String key : bitmapCache.keySet()) {
            Bitmap bitmap = bitmapCache.get(key).get();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmapCache.clear();
    }
}
