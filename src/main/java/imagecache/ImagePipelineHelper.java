/*
 * Builds the Fresco image-pipeline configuration and per-view request controllers. getImageCache
 * creates the configuration once and then returns the same object. That configuration caps the
 * memory cache at a quarter of the heap and puts the disk cache under the app's external files
 * directory. loadImage builds a controller for one view that decodes its image downscaled to the
 * requested size.
 */
package imagecache;

import android.content.Context;
import android.net.Uri;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

public class ImagePipelineHelper {
    /**
     * Cached after the first call, so later calls ignore their context argument.
     */
    private static ImagePipelineConfig memoryCache;

    public static ImagePipelineConfig getImageCache(Context context) {
        if (memoryCache == null) {
            memoryCache = createImageCache(context);
        }
        return memoryCache;
    }

    private static ImagePipelineConfig createImageCache(Context context) {
        // 内存缓存大小为最大可用内存的1/4
        MemoryCacheParams params = new MemoryCacheParams(
            MEMORY_CACHE_SIZE,                              // Max total size of elements in the cache
            Integer.MAX_VALUE,                              // Max entries in the cache
            MEMORY_CACHE_SIZE,                              // Max total size of elements in eviction queue
            Integer.MAX_VALUE,                              // Max length of eviction queue
            Integer.MAX_VALUE);                             // Max cache entry size
        // Both byte limits use MEMORY_CACHE_SIZE, while entry counts and the size of a single
        // entry are effectively unbounded (Integer.MAX_VALUE). Only the total bytes limit the
        // cache.
        Supplier<MemoryCacheParams> supplier = new ConstantSupplier(params);

        // 手机储存卡没有挂载时,则使用系统缓存
        File diskDir = context.getExternalFilesDir(null);
        if (diskDir == null) {
            diskDir = context.getApplicationContext().getCacheDir();
        }

        //这个主要是配置磁盘缓存
        DiskCacheConfig.Builder builder = DiskCacheConfig.newBuilder(context);
        builder.setBaseDirectoryPath(diskDir); // 目录
        builder.setBaseDirectoryName("imageCache"); // 目录中保存子文件夹的名字
        builder.setMaxCacheSize(104857600L); // size, 100 MB
        builder.setMaxCacheSizeOnLowDiskSpace(41943040L);    // Low Disk Space, 40 MB
        builder.setMaxCacheSizeOnVeryLowDiskSpace(10485760L);    // Very Low Disk Space, 10 MB
        DiskCacheConfig diskConfig = builder.build();

        //开始构建
        ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.newBuilder(context);
        // Without these two settings, the pipeline builder falls back to its default cache sizes
        // and disk location.
        configBuilder.setBitmapMemoryCacheParamsSupplier(supplier);
        configBuilder.setMainDiskCacheConfig(diskConfig);
        return configBuilder.build();
    }

    public static DraweeController loadImage(SimpleDraweeView draweeView, Uri url, int width, int height) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(url);

        // Decodes the image downscaled toward width by height pixels, which limits bitmap memory
        // for large sources.
        builder.setResizeOptions(new ResizeOptions(width, height));
        builder.setAutoRotateEnabled(true);
        ImageRequest request = builder.build();

        // Fresco.newDraweeControllerBuilder needs Fresco to have been initialised before this
        // call.
        PipelineDraweeControllerBuilder guide = Fresco.newDraweeControllerBuilder();
        // Passing the view's current controller lets Fresco reuse it. The returned controller
        // still has to be set on the view by the caller.
        guide.setOldController(draweeView.getController());
        guide.setImageRequest(request);
        return guide.build();
    }

    public static final int MEMORY_CACHE_SIZE;
    private static final int MAX_MEMORY;
    static {
        MAX_MEMORY        = (int) Runtime.getRuntime().maxMemory();
        // Example: a 256 MB heap limit (268435456 bytes) gives 67108864 bytes, or 64 MB, for both
        // memory-cache totals. The static block runs at class initialisation, before
        // createImageCache can read the value.
        MEMORY_CACHE_SIZE = MAX_MEMORY / 4;
    }

}
