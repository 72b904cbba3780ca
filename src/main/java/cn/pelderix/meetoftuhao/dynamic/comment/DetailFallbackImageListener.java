/*
 * Image-loading listener for DynamicDetailFragment2's header cover. When a load fails, it sets the
 * cover from the Uri given at construction, so the header falls back to that image.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.net.Uri;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class DetailFallbackImageListener extends BaseControllerListener<ImageInfo> {

    final DynamicDetailFragment2 host;
    /**
     * Fallback image. Only onFailure is overridden, so a successful load leaves the cover as the
     * pipeline set it.
     */
    final Uri imageUri;

    DetailFallbackImageListener(DynamicDetailFragment2 host, Uri imageUri) {
        this.host = host;
        this.imageUri = imageUri;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        host.headerView.coverView.setImageURI(imageUri);
    }
}
