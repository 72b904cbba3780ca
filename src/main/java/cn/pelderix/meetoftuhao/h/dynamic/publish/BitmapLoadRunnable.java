/*
 * Background job that decodes the loader's url to the requested size and stores a soft reference
 * to the result in the shared cache. It then posts the bitmap and its target view to the loader's
 * handler as message 111.
 */
package cn.pelderix.meetoftuhao.h.dynamic.publish;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.image.BitmapUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

class BitmapLoadRunnable implements Runnable {
    final AsyncImageLoader loader;
    final int width;
    final int height;
    final ImageView imageView;

    BitmapLoadRunnable(AsyncImageLoader loader, int width, int height, ImageView imageView) {
        this.loader = loader;
        this.width = width;
        this.height = height;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapUtils.decodeFile(loader.url, width, height);

        // When decoding fails, nothing is cached or posted, so the placeholder animation is not
        // stopped.
        if (bitmap != null) {
            SoftReference<Bitmap> bf = new SoftReference<Bitmap>(
                    bitmap);
            AsyncImageLoader.bitmapCache.put(loader.url, bf);
            // The keys "img" and "bitmap" are the ones ImageLoadHandler reads back.
            Map<String, Object> rs = new HashMap<String, Object>();
            rs.put("img", imageView);
            rs.put("bitmap", bitmap);
            loader.handler.obtainMessage(111, rs).sendToTarget();
        }
    }
}
