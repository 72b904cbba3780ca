/*
 * Scales and rotates bitmaps and asks EGL for the largest surface size any config supports.
 * scaleBitmap delegates with zero rotation. The size query initializes the default display, lists
 * every config, keeps the largest value, and then terminates the display.
 */
package com.cysaro.plugin.media;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.lang.ref.SoftReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class BitmapUtils {
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return scaleBitmapWithRotation(bitmap, width, height, 0);
    }

    /**
     * Returns null for a null or recycled source. Width or height may be -1 to mean unconstrained;
     * otherwise the smaller scale factor wins, so the result fits inside both bounds and keeps its
     * aspect ratio.
     */
    public static Bitmap scaleBitmapWithRotation(Bitmap bitmap, int width, int height, int rotation) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();

        float scaleX = (float) width / originalWidth;
        float scaleY = (float) height / originalHeight;

        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);

        float scale = scaleX;
        // Example: scaling a 400x200 source into 100x100 gives scaleX 0.25 and scaleY 0.5; scaleX
        // is not greater, so 0.25 is used and the result is 100x50. With width -1, scaleY always
        // applies.
        if (width == -1 || (height != -1 && scaleX > scaleY)) {
            scale = scaleY;
        }
        matrix.postScale(scale, scale);

        Bitmap returnBitmap = Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight,
            matrix, true);

        SoftReference<Bitmap> rawSB = new SoftReference<>(bitmap);

        return returnBitmap;
    }

    public static int getMaxTextureSize() {
        // Safe minimum default size
        final int IMAGE_MAX_BITMAP_DIMENSION = 2048;
        // Get EGL Display
        EGL10 egl = (EGL10) EGLContext.getEGL();
        EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        // Initialise
        int version[] = new int[2];
        egl.eglInitialize(display, version);
        // Query total number of configurations
        int totalConfigurations[] = new int[1];
        // The first call passes a null array and only reports how many configs exist, so the array
        // for the second call can be sized.
        egl.eglGetConfigs(display, null, 0, totalConfigurations);
        // Query actual list configurations
        EGLConfig[] configurationsList = new EGLConfig[totalConfigurations[0]];
        egl.eglGetConfigs(display, configurationsList, totalConfigurations[0],
            totalConfigurations);
        int textureSize[] = new int[1];
        int maximumTextureSize = 0;
        // Iterate through all the configurations to located the maximum texture size
        for (int i = 0; i < totalConfigurations[0]; i++) {
            // Reads EGL_MAX_PBUFFER_WIDTH for each config; the method never returns less than
            // 2048, even when no config reports a size.
            egl.eglGetConfigAttrib(display, configurationsList[i], EGL10.EGL_MAX_PBUFFER_WIDTH,
                textureSize);
            // Keep track of the maximum texture size
            if (maximumTextureSize < textureSize[0]) {
                maximumTextureSize = textureSize[0];
            }
        }
        // Release
        egl.eglTerminate(display);
        // Return largest texture size found, or default
        return Math.max(maximumTextureSize, IMAGE_MAX_BITMAP_DIMENSION);
    }
}
