package com.cysaro.host.utils.common.imageloader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import b.c.e.b.a.a_2;
import b.c.e.d.C;
import b.c.e.d.t;
import b.c.e.e.k;
import b.c.e.e.n;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.b.d_2;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.l;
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
        // Lazy and unsynchronised, so two threads racing on the first call can each create an
        // instance; this is harmless only because the class holds no state.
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
    private k configureCaches(Context context, final ImageLoaderConfig builder) {
        // 内存设置
        Supplier bitmapCacheParams = new Supplier<C>() {
            @Override
            public C get() {
                // The second constructor argument differs by platform, 56 from API 21 on and 256
                // below; the size limit comes from getMaxCacheSize in both cases.
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    return new C(getMaxCacheSize(), 56,
                            Integer.MAX_VALUE, Integer.MAX_VALUE,
                            Integer.MAX_VALUE);
                }
                return new C(getMaxCacheSize(), 256,
                        Integer.MAX_VALUE, Integer.MAX_VALUE,
                        Integer.MAX_VALUE);
            }
        };

        // 小图片磁盘缓存
        DiskCacheConfig.Builder smallDiskCacheBuilder = DiskCacheConfig.a(context);
        // Small images are cached under the app cache dir, while the main cache uses the
        // configured base directory, so clearing one does not touch the other.
        smallDiskCacheBuilder.a(context.getApplicationContext().getCacheDir());
        smallDiskCacheBuilder.a(IMAGE_PIPELINE_SMALL_CACHE_DIR);
        //缓存大小
        smallDiskCacheBuilder.a(MAX_SMALL_DISK_CACHE_SIZE);
        // Each disk cache gets three byte limits, from normal down to very low: 20/10/5 MB for
        // small images and 50/30/10 MB for the main cache.
        smallDiskCacheBuilder.b(MAX_SMALL_DISK_LOW_CACHE_SIZE);
        smallDiskCacheBuilder.c(MAX_SMALL_DISK_VERYLOW_CACHE_SIZE);
        DiskCacheConfig smallDiskCacheConfig = smallDiskCacheBuilder.a();

        //默认图片缓存目录
        DiskCacheConfig.Builder diskCacheBuilder = DiskCacheConfig.a(context);
        // getBaseDirectoryPath must not be null here or new File throws, so the builder's base
        // path is effectively required.
        diskCacheBuilder.a(new File(builder.getBaseDirectoryPath()));
        diskCacheBuilder.a(IMAGE_PIPELINE_CACHE_DIR);
        //缓存大小
        diskCacheBuilder.a(MAX_DISK_CACHE_SIZE);
        diskCacheBuilder.b(MAX_DISK_CACHE_LOW_SIZE);
        diskCacheBuilder.c(MAX_DISK_CACHE_VERYLOW_SIZE);
        DiskCacheConfig mainDiskCacheConfig = diskCacheBuilder.a();

        k.a_2 kBuilder;
        // 使用的网络模式
        if (builder.getOkHttpClient() != null) {
            // With a client set, network fetches go through that OkHttpClient; otherwise the
            // default pipeline builder is used. The remaining settings are the same on both
            // branches.
            kBuilder = a_2.a(context, builder.getOkHttpClient());
            kBuilder.a(true);
            kBuilder.a(bitmapCacheParams);
            kBuilder.a(mainDiskCacheConfig);
            kBuilder.b(smallDiskCacheConfig);
        } else {
            kBuilder = k.a(context);
            kBuilder.a(true);
            kBuilder.a(bitmapCacheParams);
            kBuilder.a(mainDiskCacheConfig);
            kBuilder.b(smallDiskCacheConfig);
        }
        return kBuilder.a();
    }

    /**
     * 获取最大的内存限制
     *
     * @return int
     */
    private int getMaxCacheSize() {
        // The cast to int is fine because every heap below 64 MB is caught before the division;
        // for a 256 MB heap this returns 64 MB.
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // Small heaps get fixed budgets: under 32 MB gets 4 MB, and under 64 MB gets 6 MB.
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
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
        builder.f(new l());
        builder.a(RoundingParams.a());
        return builder.a();
    }

    /**
     * 获取图片解码配置
     *
     * @return ImageDecodeOptions
     */
    public static ImageDecodeOptions getImageDecodeOptions() {
        ImageDecodeOptionsBuilder builder = ImageDecodeOptions.b();
        builder.a(true);
        return builder.a();
    }

    /**
     * 获取图片加载控制器内部使用
     *
     * @param imageRequest 图片配置请求信息
     * @param draweeView    图片视图
     * @param baseListener BaseControllerListener
     * @return 图片控制器
     */
    public com.facebook.drawee.b.a_2 getDraweeController(ImageRequest imageRequest,
                                                 SimpleDraweeView draweeView, BaseControllerListener baseListener) {
        AbstractDraweeControllerBuilder builder = Fresco.c();
        ((PipelineDraweeControllerBuilder) builder).a(true);
        ((PipelineDraweeControllerBuilder) builder).a(baseListener);

        ((PipelineDraweeControllerBuilder) builder).c(imageRequest);
        ((PipelineDraweeControllerBuilder) builder).a_12(draweeView.getController());

        ((PipelineDraweeControllerBuilder) builder).b(true);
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
    public static d_2 getSimpleDraweeControllerBuilder(d_2 controller,
                                                                   Uri url, Object requestId, com.facebook.drawee.b.a_2 draweeController) {
        controller = controller.a(url);
        controller.a(requestId);
        controller.a(draweeController);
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
        // The key is made from a request with default options, so a request built with resize
        // options may map to a different key and not be found.
        CacheKey cacheKey = t.a().c(ImageRequest.a(Uri.parse(loadUri)), null);

        if (cacheKey != null) {
            // The main disk cache is checked first, then the small-image cache; null is returned
            // when the key is in neither.
            if (n.g().h().d(cacheKey)) {
                localFile = ((b.c.a.b_2) n.g().h().a(cacheKey)).b();
            } else if (n.g().k().d(cacheKey)) {
                localFile = ((b.c.a.b_2) n.g().k().a(cacheKey)).b();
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
        ImageRequestBuilder builder = ImageRequestBuilder.a(Uri.parse(url));
        ((ImageRequestBuilder) builder).a(true);
        ((ImageRequestBuilder) builder).a(ImageRequest.RequestLevel.FULL_FETCH);
        //设置宽、高度
        if (width != 0 && height != 0) {
            ((ImageRequestBuilder) builder).a(new ResizeOptions(width, height));
        }
        return ((ImageRequestBuilder) builder).a();
    }

    /**
     * 获取图片请求
     *
     * @param url 图片网络路径
     * @param resizeOptions   请求的附加选项
     * @return ImageRequest
     */
    public ImageRequest getImageRequest(String url, com.facebook.imagepipeline.request.a_2 resizeOptions) {
        ImageRequestBuilder builder = ImageRequestBuilder.a(Uri.parse(url));
        ((ImageRequestBuilder) builder).a(true);
        ((ImageRequestBuilder) builder).a(ImageRequest.RequestLevel.FULL_FETCH);
        ((ImageRequestBuilder) builder).a(resizeOptions);
        return ((ImageRequestBuilder) builder).a();
    }

    /**
     * 获取图片请求
     *
     * @param url 图片网络路径
     * @return ImageRequest
     */
    public ImageRequest getImageRequest(String url) {
        return getImageRequest(url, 0, 0);
    }

    /**
     * 获取一个基本的图片加载控制器
     *
     * @param imageRequest 图片配置请求信息
     * @param draweeView    图片视图
     * @return 图片控制器
     */
    public com.facebook.drawee.b.a_2 getDraweeController(ImageRequest imageRequest,
                                                 SimpleDraweeView draweeView) {
        return getDraweeController(imageRequest, draweeView, null);
    }

    /**
     * Fresco图片加载配置
     *
     * @param context 上下文对象
     * @param builder 图片加载配置
     * @return
     */
    public k getImagePipelineConfig(Context context, ImageLoaderConfig builder) {
        return configureCaches(context, builder);
    }
}
