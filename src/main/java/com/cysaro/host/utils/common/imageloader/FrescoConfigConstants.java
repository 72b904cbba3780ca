/*
 * Builds Fresco's pipeline configuration, image requests and drawee controllers, and finds cached
 * image files on disk. getImagePipelineConfig passes through to configureCaches. That method
 * builds a memory-cache supplier sized from the heap limit and two disk caches: a small-image
 * cache under the app cache directory and a main cache under the configured base directory. It
 * then chooses an OkHttp-backed or a default pipeline builder, depending on whether the
 * ImageLoaderConfig carries an OkHttpClient. The request and controller helpers and the disk-cache
 * lookup only work once Fresco has been initialized with that configuration.
 */
package com.cysaro.host.utils.common.imageloader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.facebook.imagepipeline.backends.okhttp.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * Fresco各种配置
 */
public final class FrescoConfigConstants {

    /**
     * 普通磁盘缓存目录名字
     */
    private final static String IMAGE_PIPELINE_CACHE_DIR = "imagepipeline_cache";
    /**
     * 小图片磁盘缓存目录名字
     */
    private final static String IMAGE_PIPELINE_SMALL_CACHE_DIR = "small_cache";

    /**
     * 普通磁盘缓存大小（50M）
     */
    public final static int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;
    /**
     * 后备普通磁盘缓存大小（30M）
     */
    public final static int MAX_DISK_CACHE_LOW_SIZE = 30 * 1024 * 1024;
    /**
     * 极后备普通磁盘缓存大小(10M)
     */
    public final static int MAX_DISK_CACHE_VERYLOW_SIZE = 10 * 1024 * 1024;

    /**
     * 小图片磁盘缓存大小（20M）
     */
    public final static int MAX_SMALL_DISK_CACHE_SIZE = 20 * 1024 * 1024;
    /**
     * 小图片后备磁盘缓存大小(10M)
     */
    public final static int MAX_SMALL_DISK_LOW_CACHE_SIZE = 10 * 1024 * 1024;
    /**
     * 小图片最极后备磁盘缓存大小(5M)
     */
    public final static int MAX_SMALL_DISK_VERYLOW_CACHE_SIZE = 5 * 1024 * 1024;

    /**
     * FrescoConfigConstants 单例
     */
    private static FrescoConfigConstants mInstance = null;

    /**
     * 单例模式
     *
     * @return FrescoConfigConstants
     */
    public static FrescoConfigConstants getInstance() {
        // The instance is created on the first call. It holds no fields, so it only gives access
        // to the non-static helpers.
        if (mInstance == null) {
            mInstance = new FrescoConfigConstants();
        }
        return mInstance;
    }

    //*************** 内部类 ***************//

    /**
     * 配置内存缓存与磁盘缓存，生成图片管道配置
     *
     * @param context Context
     * @param builder 图片加载配置
     * @return k
     */
    private ImagePipelineConfig configureCaches(Context context, final ImageLoaderConfig builder) {
        // 内存设置
        Supplier bitmapCacheParams = new Supplier<MemoryCacheParams>() {
            // Fresco can ask the supplier again, and each call recomputes the byte limit from
            // getMaxCacheSize. The last three arguments are Integer.MAX_VALUE, which leaves the
            // eviction queue and the size of a single entry unbounded.
            @Override
            public MemoryCacheParams get() {
                // On API 21 and up, at most 56 bitmaps are cached; older versions allow 256. In
                // both cases the byte limit is the same.
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    return new MemoryCacheParams(getMaxCacheSize(), 56,
                            Integer.MAX_VALUE, Integer.MAX_VALUE,
                            Integer.MAX_VALUE);
                }
                return new MemoryCacheParams(getMaxCacheSize(), 256,
                        Integer.MAX_VALUE, Integer.MAX_VALUE,
                        Integer.MAX_VALUE);
            }
        };

        // 小图片磁盘缓存
        DiskCacheConfig.Builder smallDiskCacheBuilder = DiskCacheConfig.newBuilder(context);
        // The small-image cache always lives under the application cache directory, whatever base
        // path the config gives.
        smallDiskCacheBuilder.setBaseDirectoryPath(context.getApplicationContext().getCacheDir());
        smallDiskCacheBuilder.setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR);
        //缓存大小
        smallDiskCacheBuilder.setMaxCacheSize(MAX_SMALL_DISK_CACHE_SIZE);
        // When disk space runs short, Fresco shrinks this cache to 10 MB, and to 5 MB when space
        // is very low.
        smallDiskCacheBuilder.setMaxCacheSizeOnLowDiskSpace(MAX_SMALL_DISK_LOW_CACHE_SIZE);
        smallDiskCacheBuilder.setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_VERYLOW_CACHE_SIZE);
        DiskCacheConfig smallDiskCacheConfig = smallDiskCacheBuilder.build();

        //默认图片缓存目录
        DiskCacheConfig.Builder diskCacheBuilder = DiskCacheConfig.newBuilder(context);
        // The main cache uses the configured base directory. If that path was never set, new
        // File(null) throws NullPointerException.
        diskCacheBuilder.setBaseDirectoryPath(new File(builder.getBaseDirectoryPath()));
        diskCacheBuilder.setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR);
        //缓存大小
        diskCacheBuilder.setMaxCacheSize(MAX_DISK_CACHE_SIZE);
        // Under disk pressure the main cache shrinks from 50 MB to 30 MB, then to 10 MB.
        diskCacheBuilder.setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE);
        diskCacheBuilder.setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE);
        DiskCacheConfig mainDiskCacheConfig = diskCacheBuilder.build();

        ImagePipelineConfig.Builder kBuilder;
        // 使用的网络模式
        if (builder.getOkHttpClient() != null) {
            // With a client set, image downloads go through that OkHttpClient and use its timeouts
            // and interceptors. Both branches then apply the same downsampling, memory-cache and
            // disk-cache settings.
            kBuilder = OkHttpImagePipelineConfigFactory.newBuilder(context, builder.getOkHttpClient());
            // Downsampling lets the ResizeOptions set in getImageRequest decode images at a
            // smaller size rather than at full resolution.
            kBuilder.setDownsampleEnabled(true);
            kBuilder.setBitmapMemoryCacheParamsSupplier(bitmapCacheParams);
            kBuilder.setMainDiskCacheConfig(mainDiskCacheConfig);
            kBuilder.setSmallImageDiskCacheConfig(smallDiskCacheConfig);
        } else {
            kBuilder = ImagePipelineConfig.newBuilder(context);
            kBuilder.setDownsampleEnabled(true);
            kBuilder.setBitmapMemoryCacheParamsSupplier(bitmapCacheParams);
            kBuilder.setMainDiskCacheConfig(mainDiskCacheConfig);
            kBuilder.setSmallImageDiskCacheConfig(smallDiskCacheConfig);
        }
        return kBuilder.build();
    }

    /**
     * 获取最大的内存限制
     *
     * @return int
     */
    private int getMaxCacheSize() {
        // The heap limit in bytes picks a tier: under 32 MB gives 4 MB, under 64 MB gives 6 MB,
        // API 9 or lower gives 8 MB, otherwise a quarter of the heap. For example, a 256 MB heap
        // on API 21 gives 64 MB.
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        if (maxMemory < 32 * 1024 * 1024) {
            return 4 * 1024 * 1024;
        } else if (maxMemory < 64 * 1024 * 1024) {
            return 6 * 1024 * 1024;
        } else if (android.os.Build.VERSION.SDK_INT <= 9) {
            return 8 * 1024 * 1024;
        } else {
            return maxMemory / 4;
        }
    }

    //*************** Fresco图片加载 ***************//

    public static GenericDraweeHierarchy getGenericDraweeHierarchy(Context context) {
        // The hierarchy shows a progress bar while loading and clips the image to a circle.
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
        builder.setProgressBarImage(new ProgressBarDrawable());
        builder.setRoundingParams(RoundingParams.asCircle());
        return builder.build();
    }

    /**
     * 获取图片解码配置
     *
     * @return ImageDecodeOptions
     */
    public static ImageDecodeOptions getImageDecodeOptions() {
        ImageDecodeOptionsBuilder builder = ImageDecodeOptions.newBuilder();
        // Asks the decoder to produce a preview frame as well.
        builder.setDecodePreviewFrame(true);
        return builder.build();
    }

    /**
     * 获取图片加载控制器内部使用
     *
     * @param imageRequest 图片配置请求信息
     * @param draweeView    图片视图
     * @param baseListener BaseControllerListener
     * @return 图片控制器
     */
    public DraweeController getDraweeController(ImageRequest imageRequest,
                                                 SimpleDraweeView draweeView, BaseControllerListener baseListener) {
        // Fresco.newDraweeControllerBuilder returns a PipelineDraweeControllerBuilder, which makes
        // the casts below valid. Animations start on their own, and the listener may be null.
        // Passing the view's current controller lets Fresco reuse it. Tapping a failed image
        // retries the load.
        AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        ((PipelineDraweeControllerBuilder) builder).setAutoPlayAnimations(true);
        ((PipelineDraweeControllerBuilder) builder).setControllerListener(baseListener);

        ((PipelineDraweeControllerBuilder) builder).setImageRequest(imageRequest);
        ((PipelineDraweeControllerBuilder) builder).setOldController(draweeView.getController());

        ((PipelineDraweeControllerBuilder) builder).setTapToRetryEnabled(true);
        return ((PipelineDraweeControllerBuilder) builder).build();
    }

    /**
     * 获取图片加载控制器缺省构建
     *
     * @param controller
     * @param url
     * @param requestId  对象与图片加载请求关联起来
     * @param draweeController 图片控制器
     * @return
     */
    public static SimpleDraweeControllerBuilder getSimpleDraweeControllerBuilder(SimpleDraweeControllerBuilder controller,
                                                                   Uri url, Object requestId, DraweeController draweeController) {
        // Keeps the builder returned by setUri. The caller context ties the request to requestId,
        // and the old controller lets Fresco reuse it.
        controller = controller.setUri(url);
        controller.setCallerContext(requestId);
        controller.setOldController(draweeController);
        return controller;
    }

    /**
     * 获取磁盘缓存的图片
     *
     * @param loadUri 图片uri
     * @return File
     */
    public static File getCachedImageOnDisk(String loadUri) {
        File localFile = null;
        // Builds the same encoded cache key Fresco would use for this URI, with no caller context.
        // The main file cache is checked first, then the small-image cache. The result is null
        // when neither holds the key. The cast assumes the resources are file-backed.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(Uri.parse(loadUri)), null);

        if (cacheKey != null) {
            if (ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                localFile = ((FileBinaryResource) ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey)).getFile();
            } else if (ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey)) {
                localFile = ((FileBinaryResource) ImagePipelineFactory.getInstance().getSmallImageFileCache().getResource(cacheKey)).getFile();
            }
        }
        return localFile;
    }

    /**
     * 获取图片请求
     *
     * @param url    图片网络路径
     * @param width  宽度(当width=0,height=0的时候，获取图片的原生态资源)
     * @param height 高度(当width=0,height=0的时候，获取图片的原生态资源)
     * @return ImageRequest
     */
    public ImageRequest getImageRequest(String url, int width, int height) {
        // Progressive rendering is on, and FULL_FETCH lets the request go to the network. A resize
        // is only applied when both sizes are non-zero: (200, 0) loads the original size.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        ((ImageRequestBuilder) builder).setProgressiveRenderingEnabled(true);
        ((ImageRequestBuilder) builder).setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
        //设置宽、高度
        if (width != 0 && height != 0) {
            ((ImageRequestBuilder) builder).setResizeOptions(new ResizeOptions(width, height));
        }
        return ((ImageRequestBuilder) builder).build();
    }

    /**
     * 获取图片请求
     *
     * @param url 图片网络路径
     * @param resizeOptions   请求的附加选项
     * @return ImageRequest
     */
    public ImageRequest getImageRequest(String url, com.facebook.imagepipeline.request.Postprocessor resizeOptions) {
        // Same settings as the sized variant, but no resize. The given Postprocessor runs on the
        // decoded image instead.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        ((ImageRequestBuilder) builder).setProgressiveRenderingEnabled(true);
        ((ImageRequestBuilder) builder).setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
        ((ImageRequestBuilder) builder).setPostprocessor(resizeOptions);
        return ((ImageRequestBuilder) builder).build();
    }

    /**
     * 获取图片请求
     *
     * @param url 图片网络路径
     * @return ImageRequest
     */
    public ImageRequest getImageRequest(String url) {
        // Passing 0 and 0 skips ResizeOptions, so the full-size source is requested.
        return getImageRequest(url, 0, 0);
    }

    /**
     * 获取一个基本的图片加载控制器
     *
     * @param imageRequest 图片配置请求信息
     * @param draweeView    图片视图
     * @return 图片控制器
     */
    public DraweeController getDraweeController(ImageRequest imageRequest,
                                                 SimpleDraweeView draweeView) {
        // A null listener means no load events are reported.
        return getDraweeController(imageRequest, draweeView, null);
    }

    /**
     * Fresco图片加载配置
     *
     * @param context 上下文对象
     * @param builder 图片加载配置
     * @return
     */
    public ImagePipelineConfig getImagePipelineConfig(Context context, ImageLoaderConfig builder) {
        // Must run before Fresco.initialize, because the returned config is what initialize
        // receives.
        return configureCaches(context, builder);
    }
}
