/*
 * Loads bitmaps from three sources: a file in Fresco's main disk cache, a file path decoded with
 * downsampling, or a drawable resource looked up by name. loadFromFrescoCache finds the cached
 * file for a key and passes its path to decodeSampledFile, which reads the image bounds first and
 * then decodes at a reduced size. Every method returns null instead of throwing, logging
 * Exceptions under logTag and returning quietly on Errors such as OutOfMemoryError.
 */
package cn.pelderix.meetoftuhao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

import app.prefs.LogUtil;
import com.facebook.binaryresource.FileBinaryResource;

public class BitmapUtils2 {
    private static final String logTag = "p";

    /**
     * The string is wrapped in a SimpleCacheKey, so it must equal the key the image was cached
     * under; a resource that fails the cast or any other exception along the lookup chain ends in
     * the catch and returns null.
     */
    public static Bitmap loadFromFrescoCache(String str, int i, int i2) {
        try {
            File file = ((FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(str.toString()))).getFile();
            return (file == null || !file.exists()) ? null : decodeSampledFile(file.getPath(), i, i2);
        } catch (Exception e) {
            LogUtil.Log2(logTag, e.toString());
            return null;
        } catch (Throwable th) {
            return null;
        }
    }

    public static Bitmap decodeSampledFile(String str, int i, int i2) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this call only fills outWidth and outHeight and returns
            // no pixels, so bitmap stays null and the catches below return null.
            bitmap = BitmapFactory.decodeFile(str, options);
            int i3 = options.outWidth;
            int i4 = options.outHeight;
            int i5 = i3 / i;
            int i6 = i4 / i2;
            // The sample size is the smaller of the two ratios, raised to at least 1: a 4000x3000
            // image with a 1000x1000 target gives 4 and 3, so 3. A zero target throws
            // ArithmeticException and yields null.
            if (i5 >= i6) {
                i5 = i6;
            }
            if (i5 <= 0) {
                i5 = 1;
            }
            options.inSampleSize = i5;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(str, options);
        } catch (Exception e) {
            LogUtil.Log2(logTag, e.toString());
            return bitmap;
        } catch (Throwable th) {
            return bitmap;
        }
    }

    public static Bitmap loadDrawableResource(String str, Context context) {
        Context applicationContext = context.getApplicationContext();
        try {
            return BitmapFactory.decodeResource(context.getResources(), context.getResources().getIdentifier(str, "drawable", applicationContext.getPackageName()));
        } catch (Exception e) {
            LogUtil.Log2(logTag, e.toString());
            return null;
        } catch (Throwable th) {
            return null;
        }
    }
}
