/*
 * Fresco-backed IImageLoader that shows images in SimpleDraweeView. The constructor initializes
 * Fresco with the pipeline config from FrescoConfigConstants, built from the same
 * ImageLoaderConfig the loader keeps. Display calls build requests and controllers through
 * FrescoConfigConstants. The head-photo path also attaches a listener for http(s) URLs. When the
 * final image is set, the listener copies the file from Fresco's disk cache into the head-photo
 * save path; when loading fails or no image is set, it hands the URL to the configured Downloader.
 * clearCache and clearAllCache empty Fresco's caches and delete the local copies under that same
 * save path.
 */
package com.cysaro.host.utils.common.imageloader;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import klog.KLog;

import com.cysaro.host.utils.common.FileUtil;
import com.cysaro.host.utils.common.ImageUtil;
import com.cysaro.host.utils.common.NetworkUtil;
import com.cysaro.host.utils.common.task.TaskUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * 基于Fresco的图片加载器
 */
class FrescoImageLoader implements IImageLoader<SimpleDraweeView> {

    // TAG
    private final String TAG = FrescoImageLoader.class.getSimpleName();
    // ImageLoaderConfig
    private ImageLoaderConfig mConfig;
    // 上下文对象
    private Context mContext;

    /**
     * 构造函数
     *
     * @param context 上下文对象
     * @param builder 图片加载配置
     */
    public FrescoImageLoader(Context context, ImageLoaderConfig builder) {
        // Fresco.initialize must run before any pipeline or controller call made by the other
        // methods here.
        this.mContext = context;
        this.mConfig = builder;
        Fresco.initialize(context, FrescoConfigConstants.getInstance().getImagePipelineConfig(context, builder));
    }

    @Override
    public ImageLoaderConfig getImageLoaderConfig() {
        return mConfig;
    }

    @Override
    public void showPicture(SimpleDraweeView image, String imageUrl) {
        // Sizes of 0 and 0 request the original size, and no save listener is attached.
        showPicture(image, imageUrl, 0, 0, false);
    }

    @Override
    public void showPicture(SimpleDraweeView image, String imageUrl, int width, int height) {
        showPicture(image, imageUrl, width, height, false);
    }

    /**
     * 显示图片
     *
     * @param image     显示图片的控件
     * @param imagePath 图片地址
     * @param width
     * @param height
     * @param isTakeGif 是否添加保存到本地图片库的监听
     */
    private void showPicture(final SimpleDraweeView image, final String imagePath, int width, int height,
                             boolean isTakeGif) {
        // A null or empty path is ignored, and the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(imagePath)) {
            // A listener is attached only when isTakeGif is true, and even then it is null for
            // URLs other than http(s).
            image.setController(FrescoConfigConstants.getInstance()
                    .getDraweeController(FrescoConfigConstants.getInstance().getImageRequest(imagePath, width, height),
                            image, isTakeGif
                                    ? geBaseControllerListener(imagePath)
                                    : null));
        }
    }

    @Override
    public void showHeadPhoto(SimpleDraweeView image, String url) {
        // Passing true attaches the listener that saves a local copy of the head photo.
        showPicture(image, url, 0, 0, true);
    }

    @Override
    public void clearCache(String imgPath) {
        if (!TextUtils.isEmpty(imgPath)) {
            Uri cacheUri = null;

            if (imgPath.contains("file://")) {
                cacheUri = Uri.parse(imgPath);
            } else {
                String[] keys = splitPathForImgPath(imgPath);
                // Because imgPath is not empty here, keys is never null and always has four
                // entries.
                if (keys != null && keys.length > 0) {
                    // The local copy lives at head-photo save path + cache file name. The remote
                    // URI in keys[3] is evicted from Fresco separately.
                    cacheUri = Uri.parse("file://" + mConfig.getHeadPhotoSavePath() + keys[2]);
                    Uri rawFrescoCacheUri = Uri.parse(keys[3]);
                    Fresco.getImagePipeline().evictFromMemoryCache(rawFrescoCacheUri);
                    Fresco.getImagePipeline().evictFromDiskCache(rawFrescoCacheUri);
                }
            }
            // Removes the URI from Fresco's memory and disk caches, then deletes the local file. A
            // failed delete is only printed.
            if (cacheUri != null) {
                Fresco.getImagePipeline().evictFromMemoryCache(cacheUri);
                Fresco.getImagePipeline().evictFromDiskCache(cacheUri);
                try {
                    FileUtil.delFile(cacheUri.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void clearAllCache() {
        // Clears Fresco's memory and disk caches, then removes the whole head-photo save
        // directory.
        Fresco.getImagePipeline().clearCaches();
        FileUtil.deleteDir(mConfig.getHeadPhotoSavePath());
    }

    @Override
    public void showImageBlur(final SimpleDraweeView draweeView, String uri, int rKb, int iterations) {
        // The radius and iteration arguments are passed along, but showUrlBlur builds a plain
        // request from the URI alone.
        showUrlBlur(draweeView, uri, rKb, iterations);
    }

    /**
     * 显示图片（半径与模糊度参数当前未被使用）
     *
     * @param draweeView         图片控件
     * @param uri                图片路径
     * @param rKb                半径
     * @param iterations         模糊度
     */
    private static void showUrlBlur(SimpleDraweeView draweeView, String uri, int rKb, int iterations) {
        ImageRequest imageRequest = null;
        try {
            // The request has no resize or postprocessor. Any exception, such as a null uri, is
            // printed and the view is left unchanged.
            imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri)).build();
            AbstractDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();

            ((PipelineDraweeControllerBuilder) controller).setOldController(draweeView.getController());

            ((PipelineDraweeControllerBuilder) controller).setImageRequest(imageRequest);
            draweeView.setController(((PipelineDraweeControllerBuilder) controller).build());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public File getImageFileFromCache(String loadUri) {
        // Returns null when the image is in neither the main nor the small-image disk cache.
        return FrescoConfigConstants.getInstance().getCachedImageOnDisk(loadUri);
    }

    /**
     * 控制器的监听，用于网路图片的下载保存本地功能
     *
     * @param imageUrl 需要监听的图片地址
     * @return BaseControllerListener
     */
    private BaseControllerListener geBaseControllerListener(final String imageUrl) {
        // Only http and https URLs get a listener. For anything else null is returned, and nothing
        // is saved.
        if (imageUrl.contains("http://") || imageUrl.contains("https://")) {
            return new BaseControllerListener() {
                @Override
                public void onFailure(String id, Throwable throwable) {
                    // On failure, a download is attempted only when the network is available.
                    if (NetworkUtil.isNetworkAvaliable(mContext)) {
                        loadHeadPhotoForHttp(imageUrl);
                    }
                }

                @Override
                public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                    //判断图片是否加载成功
                    if (imageInfo != null) {
                        loadHeadPhotoForCache(imageUrl);
                    } else {
                        loadHeadPhotoForHttp(imageUrl);
                    }
                }
            };
        }
        return null;
    }

    /**
     * 获取完整的url
     *
     * @param url  图片资源
     * @param type 类型（0：原地址，1：本地文件，2：资源id，3：assets文件）
     * @return String
     */
    @Override
    public String getNormalUrl(Object url, int type) {
        String normalUrl = "";
        if (url instanceof String) {
            if (0 == type) {
                normalUrl = (String) url;
            } else if (1 == type) {
                normalUrl = "file://" + url;
            } else if (3 == type) {
                normalUrl = "asset://" + url;
            }
        } else if (2 == type) {
            try {
                int res_url = (int) url;
                normalUrl = "res://" + mContext.getPackageName() + "/" + res_url;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return normalUrl;
    }

    /**
     * 拆分图片路径，得到[本地文件名, 路径, 缓存文件名, 缓存路径]
     *
     * @param url  图片路径
     * @return String[]，路径为空时返回null
     */
    private String[] splitPathForImgPath(String url) {
        // The result is [local name, local path, cache name, cache path]. Without "|", the URL
        // fills both paths. With "L|R", L is the local path and R the cache path. With three
        // parts, as in "x|L|R", parts 1 and 2 are used and part 0 is ignored. A string that splits
        // into one part, such as "L|", makes data[1] throw ArrayIndexOutOfBoundsException.
        String[] result = null;
        if (!TextUtils.isEmpty(url)) {
            // 若不含此符号，则网络路劲和本地路径相同
            if (!url.contains("|")) {
                result = new String[4];
                result[0] = FileUtil.getFileName(url);
                result[1] = url;
                result[2] = FileUtil.getFileName(url);
                result[3] = url;
            } else {
                result = new String[4];
                String[] data = url.split("\\|");
                if (data.length == 2) {
                    result[1] = data[0];
                    result[3] = data[1];
                } else {
                    result[1] = data[1];
                    result[3] = data[2];
                }

                result[0] = FileUtil.getFileName(result[1]);
                result[2] = FileUtil.getFileName(result[3]);
            }
        }
        return result;
    }

    /**
     * 图片复制并添加到本地图片库
     *
     * @param imgPath 网络地址
     */
    private void loadHeadPhotoForCache(final String imgPath) {
        // Nothing is queued unless Fresco's disk cache already holds an existing file for this
        // URL. The copy itself runs as a Callable handed to TaskUtil.
        final File cachedImage = FrescoConfigConstants.getInstance().getCachedImageOnDisk(imgPath);
        if (cachedImage != null && cachedImage.exists()) {
            TaskUtil.getInstance().addCallable(new Callable() {
                @Override
                public Object call() throws Exception {
                    String fileName = FileUtil.getFileName(imgPath);
                    // 拼接要保存的文件地址
                    String savePath = mConfig.getHeadPhotoSavePath() + fileName;
                    String saveWebpPath =
                            mConfig.getHeadPhotoSavePath() + FileUtil.getWebpFileName(fileName);
                    File saveFile = new File(savePath);
                    File saveWebpFile = new File(saveWebpPath);

                    // The copy is skipped when either the plain or the WebP copy already exists,
                    // so repeated loads do not save it twice.
                    if (!saveFile.exists() && !saveWebpFile.exists()) {
                        try {
                            // 判断系统的版本
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                KLog.d(TAG, "fresco_load_scuess===>wep");
                                // 将fresco缓存的图片复制到本地并转化为webp格式图片
                                ImageUtil.imgConverWebp(new FileInputStream(cachedImage), saveWebpPath);
                            } else {
                                // 将fresco缓存的图片复制到本地
                                FileUtil.copyFile(cachedImage, new File(savePath));
                                KLog.d(TAG, "fresco_load_scuess===>");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The Callable returns no value; its only effect is the file written.
                    return null;
                }
            });
        }
    }

    /**
     * 从网络下载图片并存放到本地图片库中
     *
     * @param imgPath 网络地址
     */
    private void loadHeadPhotoForHttp(final String imgPath) {
        // 获取图片的文件名
        String fileName = FileUtil.getFileName(imgPath);
        // 如果文件名不为空
        if (!TextUtils.isEmpty(fileName)) {
            // 本地是否已存在
            File f = new File(mConfig.getHeadPhotoSavePath() + fileName);
            // 本地webp是否已存在
            File f_webp = new File(mConfig.getHeadPhotoSavePath() + FileUtil.getWebpFileName(fileName));
            // A download starts only when neither local copy exists and a Downloader was
            // configured, since the builder allows it to be null.
            if (!f.exists() && !f_webp.exists() && mConfig.getDownloader() != null) {
                mConfig.getDownloader().downLoad(imgPath);
                KLog.d(TAG, "LoadHeadPhotoForHttp_success===>");
            }
        }
    }
}
