package com.cysaro.host.utils.common.imageloader;

import com.squareup.okhttp.OkHttpClient;

/**
 * 图片加载的一些配置信息
 */
public class ImageLoaderConfig {

    // 图片加载的一些配置信息
    private Builder mBuilder;

    /**
     * 通过builder生成Config
     *
     * @param builder 自定义构造图片加载的配置信息
     */
    private ImageLoaderConfig(Builder builder) {
        // Builder is kept by reference, so setHeadPhotoSavePath below also changes the builder
        // this config was created from.
        mBuilder = builder;
    }

    //*************** 获取一些属性值 ***************//

    /**
     * 图片库
     *
     * @return String
     */
    public String getBaseDirectoryPath() {
        return mBuilder.baseDirectoryPath;
    }

    /**
     * 头像保存路径
     *
     * @return String
     */
    public String getHeadPhotoSavePath() {
        return mBuilder.headPhotoSavePath;
    }

    /**
     * 为头像设置保存地址
     *
     * @param headPhotoSavePath 头像保存路径
     */
    public void setHeadPhotoSavePath(String headPhotoSavePath) {
        // Changes take effect for later clear and save calls. The path is joined with file names
        // directly, so it should end with a separator.
        mBuilder.headPhotoSavePath = headPhotoSavePath;
    }

    /**
     * 获取OkHttpClient
     *
     * @return OkHttpClient
     */
    public OkHttpClient getOkHttpClient() {
        return mBuilder.okHttpClient;
    }

    /**
     * 图片的下载工具类
     *
     * @return Downloader
     */
    public Downloader getDownloader() {
        return mBuilder.mDownloader;
    }

    //*************** Builder ***************//

    /**
     * 自定义构造图片加载的配置信息
     */
    public static class Builder {
        /**
         * 图片库
         */
        private String baseDirectoryPath;
        /**
         * 头像保存路径
         */
        private String headPhotoSavePath;
        /**
         * 网络图片下载工具类[可为null，不使用网路下载]
         */
        private Downloader mDownloader;
        /**
         * 图片加载使用的OkHttpClient[可为null]
         */
        private OkHttpClient okHttpClient;

        /**
         * 图片库地址
         *
         * @param baseDirectoryPath 图片库地址
         * @return Builder
         */
        public Builder setBaseDirectoryPath(String baseDirectoryPath) {
            this.baseDirectoryPath = baseDirectoryPath;
            return this;
        }

        /**
         * 头像保存路径
         *
         * @param headPhotoSavePath 头像保存路径
         * @return Builder
         */
        public Builder setHeadPhotoSavePath(String headPhotoSavePath) {
            this.headPhotoSavePath = headPhotoSavePath;
            return this;
        }

        /**
         * Builder设置网络图片下载工具类
         * @param downloader Downloader
         * @return Builder
         */
        public Builder setDownloader(Downloader downloader) {
            mDownloader = downloader;
            return this;
        }

        /**
         * 设置 OkHttpClient，使用图片加载框架(例如：Fresco)里边的默认OkHttpClient可不设置
         *
         * @param okHttpClient 配置好的OkHttpClient，不写用图片加载框架自身的就行
         * @return Builder
         */
        public Builder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        /**
         * 生成一个 ImageLoaderConfig 对象
         *
         * @return ImageLoaderConfig
         */
        public ImageLoaderConfig create() {
            // No field is checked here; a null base directory fails later, when the Fresco caches
            // are configured.
            return new ImageLoaderConfig(this);
        }
    }
    //*************** 内部接口 ***************//
    /**
     * 网络图片下载工具
     */
    public interface Downloader {

        /**
         * 下载网络图片
         *
         * @param url 图片地址
         */
        void downLoad(String url);
    }
}
