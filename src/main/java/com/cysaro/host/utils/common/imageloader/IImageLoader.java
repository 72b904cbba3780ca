/*
 * Typed by the view class the library draws into, so an implementation can require a particular
 * View subclass. Callers reach loading, blurring, caching and url handling only through this
 * contract, and the library behind it can be swapped.
 */
package com.cysaro.host.utils.common.imageloader;

import android.view.View;

import java.io.File;

/**
 * An image library ImageLoader hands its work to.
 */
public interface IImageLoader<T extends View> {

    ImageLoaderConfig getImageLoaderConfig();

    void showPicture(T image, String imageUrl);

    void showPicture(T image, String imageUrl, int width, int height);

    void showHeadPhoto(T image, String url);

    void clearCache(String imgPath);

    void clearAllCache();

    void showImageBlur(T image, String uri, int radius, int iterations);

    File getImageFileFromCache(String uri);

    String getNormalUrl(Object url, int type);
}
