package com.cysaro.host.utils.common.imageloader;

import android.content.Context;
import android.view.View;

import java.io.File;

/**
 * 图片加载管理类
 *
 * <br><b>使用方式：</b>
 * <br>先调用初始化，再调用要使用方法
 */
public final class ImageLoader {

    // IImageLoader
    private IImageLoader mImageLoader;

    // 私有构造，单例
    private ImageLoader() {
    }

    //*************** 初始化调用 ***************//

    /**
     * 静态内部类，保证单例
     */
    private static class ImageLoaderHolder {
        /**
         * The holder class is loaded only on first getInstance, giving lazy, thread-safe creation
         * without locking.
         */
        private static ImageLoader INSTANCE = new ImageLoader();
    }

    /**
     * 获取ImageLoader实例,单例模式
     *
     * @return ImageLoader
     */
    public static ImageLoader getInstance() {
        return ImageLoaderHolder.INSTANCE;
    }

    /**
     * 初始化ImageLoader
     *
     * @param context       上下文对象
     * @param configBuilder 图片加载配置
     */
    public void initImageLoader(Context context, ImageLoaderConfig configBuilder) {
        // Calling this again replaces the loader and re-initialises Fresco with the new config.
        mImageLoader = new FrescoImageLoader(context, configBuilder);
    }

    /**
     * 初始化ImageLoader
     *
     * @param imageLoader IImageLoader
     */
    public void initImageLoader(IImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    //*************** 内部方法 ***************//

    /**
     * 检查图片加载的库
     */
    private void checkImageLoader() {
        // Every public method checks this first, so use before either initImageLoader call fails
        // immediately rather than with a NullPointerException.
        if (mImageLoader == null) {
            throw new IllegalArgumentException("imageLoader加载器没有初始化！");
        }
    }

    //*************** 对外才可以使用的方法 ***************//

    /**
     * 完整的拼接图片url（一般用于本地文件或者assert文件）
     *
     * @param url     图片资源
     * @param typePic 类型
     * @return String
     */
    public String getUrlByType(Object url, int typePic) {
        checkImageLoader();
        return mImageLoader.getNormalUrl(url, typePic);
    }

    /**
     * 显示一张正常模式的图片
     *
     * @param image 显示的控件
     * @param url   图片地址
     */
    public void displayImage(final View image, final String url) {
        checkImageLoader();
        mImageLoader.showPicture(image, url);
    }

    /**
     * 显示一张指定大小的图片
     *
     * @param image  显示的控件
     * @param url    图片地址
     * @param width  宽
     * @param height 高
     */
    public void displayImage(final View image, final String url, int width, int height) {
        checkImageLoader();
        mImageLoader.showPicture(image, url, width, height);
    }

    /**
     * 显示一个头像图片
     *
     * @param image 显示的控件
     * @param url   图片地址
     */
    public void displayHeadPhoto(final View image, final String url) {
        checkImageLoader();
        mImageLoader.showHeadPhoto(image, url);
    }

    /**
     * 显示一个模糊图片
     *
     * @param image  显示的控件
     * @param uri    图片地址
     * @param width  宽
     * @param height 高
     */
    public void displayImageBlur(final View image, final String uri, int width, int height) {
        checkImageLoader();
        // width and height are passed on as blur radius and iterations; the Fresco loader ignores
        // both.
        mImageLoader.showImageBlur(image, uri, width, height);
    }

    /**
     * 清除本地的某个图片
     *
     * @param imgPath 需要清除的图片配置信息
     */
    public void clearCache(String imgPath) {
        checkImageLoader();
        mImageLoader.clearCache(imgPath);
    }

    /**
     * 清除本地图片库中全部图片
     */
    public void clearAllCache() {
        checkImageLoader();
        mImageLoader.clearAllCache();
    }

    /**
     * 从本地磁盘中获取图片
     *
     * @param uri 图片路径
     * @return File
     */
    public File getImageFileFromCache(String uri) {
        checkImageLoader();
        return mImageLoader.getImageFileFromCache(uri);
    }

    /**
     * 获取ImageLoaderConfig配置信息
     *
     * @return ImageLoaderConfig
     */
    public ImageLoaderConfig getImageLoaderConfig() {
        checkImageLoader();
        return mImageLoader.getImageLoaderConfig();
    }
}
