/*
 * Application that keeps itself in a static for getInstance, sets image and file cache paths under
 * its external files directory, and starts Fresco with ImagePipelineHelper's config.
 */
package frame.base;

import android.app.Application;

import imagecache.ImagePipelineHelper;

import com.facebook.drawee.backends.pipeline.Fresco;

public class FrameApplication extends Application {

    public static String fileCacheDir;
    public static String imageCacheDir;

    static private FrameApplication instance;

    static public FrameApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        // imageCacheDir has no trailing slash, while fileCacheDir ends with one.
        imageCacheDir = getExternalFilesDir(null) + "/imageCache";
        fileCacheDir = getExternalFilesDir(null) + "/fileCache/";

        // init Fresco with the app's image pipeline config
        Fresco.initialize(this, ImagePipelineHelper.getImageCache(this));
    }
}
