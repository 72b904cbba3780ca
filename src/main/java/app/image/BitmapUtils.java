/*
 * Wraps BitmapFactory decoding. It can read only the bounds, giving null for an unreadable file,
 * or decode with a sample size. decodeScaled picks that sample size from the bounds, then rescales
 * the result so its longer side fits maxSide. blur runs two box-blur passes, rows then columns,
 * which together average a square around each pixel. Several methods are plain aliases of others.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.prefs.HashUtil;
import cn.pelderix.meetoftuhao.utils.BitmapUtils2;

/**
 * Bitmap helpers: reading an image's bounds, decoding scaled down, scaling, a cache key for an
 * image address, and an in-place blur.
 */
public class BitmapUtils {

    /**
     * Reads only the size of the image at path; null when it is not a readable image.
     */
    public static BitmapFactory.Options getBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only outWidth and outHeight are filled and no pixels are allocated. A failed read leaves
        // them not positive, which is why the next lines check for that.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0 ? options : null;
    }

    public static BitmapFactory.Options readImageBounds(String path) {
        return getBounds(path);
    }

    public static BitmapFactory.Options getBitmapOptions(String path) {
        return getBounds(path);
    }

    public static BitmapFactory.Options decodeBounds(String path) {
        return getBounds(path);
    }

    public static BitmapFactory.Options getImageOptions(String path) {
        return getBounds(path);
    }

    public static Bitmap decodeFile(String path) {
        return decode(path, 1);
    }

    /**
     * Decodes keeping every sampleSize-th pixel per side; 0 or 1 decodes full size.
     */
    public static Bitmap decodeFile(File file, int sampleSize) {
        return decode(file.getPath(), sampleSize);
    }

    private static Bitmap decode(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // BitmapFactory uses the nearest lower power of two, so 3 behaves as 2.
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes scaled down toward width by height (see BitmapUtils2.decodeSampledFile).
     */
    public static Bitmap decodeFile(String path, int width, int height) {
        return BitmapUtils2.decodeSampledFile(path, width, height);
    }

    /**
     * Decodes the file with its longer side brought down to about maxSide, then exactly within it.
     */
    public static Bitmap decodeScaled(File file, int maxSide) {
        BitmapFactory.Options bounds = getBounds(file.getPath());
        if (bounds == null) {
            return null;
        }
        int sampleSize = 1;
        // Doubles sampleSize only while one more halving would still keep the longer side at least
        // maxSide, so the decode is never smaller than maxSide. For a 4000 px side and maxSide
        // 900, 4000/2 = 2000 and 4000/4 = 1000 both pass, then 4000/8 = 500 < 900 stops the loop
        // at 4, giving 1000 px.
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        Bitmap bitmap = decode(file.getPath(), sampleSize);
        // A failed decode gives null here. An image already within maxSide keeps sampleSize 1 and
        // is returned unscaled.
        if (bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= maxSide) {
            return bitmap;
        }
        return scaleBitmap(bitmap, maxSide, maxSide);
    }

    /**
     * Scales to fit within width by height, keeping the aspect ratio.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return com.cysaro.plugin.media.BitmapUtils.scaleBitmap(bitmap, width, height);
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return scaleBitmap(bitmap, width, height);
    }

    public static long getMaxMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    public static String buildCacheKey(String url) {
        // String.valueOf means a null url is hashed as the text "null" and does not throw.
        return HashUtil.hash(String.valueOf(url));
    }

    /**
     * Box-blurs the bitmap with the given radius. With canReuse the bitmap itself is changed
     * (it must be mutable, as a postprocessor's is) and returned; otherwise a blurred copy is.
     */
    public static Bitmap blur(Bitmap bitmap, int radius, boolean canReuse) {
        // The copy is always ARGB_8888 and mutable, so setPixels below works whatever the source
        // config.
        Bitmap target = canReuse ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = target.getWidth();
        int h = target.getHeight();
        // A radius below 1 or an empty bitmap returns the target unchanged; with canReuse false
        // this is still a copy.
        if (radius < 1 || w == 0 || h == 0) {
            return target;
        }
        // Two full-size int buffers are needed. The horizontal pass writes pixels into temp, and
        // the vertical pass writes temp back into pixels.
        int[] pixels = new int[w * h];
        target.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        boxBlur(pixels, temp, w, h, radius, true);
        boxBlur(temp, pixels, w, h, radius, false);
        target.setPixels(pixels, 0, w, 0, 0, w, h);
        return target;
    }

    public static Bitmap applyMesh(Bitmap bitmap, int radius, boolean canReuse) {
        return blur(bitmap, radius, canReuse);
    }

    /**
     * One pass of a box blur along rows (horizontal) or columns, averaging each channel over the
     * 2 * radius + 1 pixels around each pixel (clamped at the edges).
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        // lines and length swap roles so one loop serves both directions, while indexing stays
        // row-major with w pixels per row.
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the edges, so n is smaller there. With radius 2, the
                // first pixel averages indices 0 to 2 (n = 3), not 5 pixels. Each pixel costs up
                // to 2 * radius + 1 reads per pass.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha in 0..255 even though it holds the sign bit.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                // Integer division truncates each channel average before the four channels are
                // packed back as ARGB.
                out[index] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
