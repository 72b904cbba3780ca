/*
 * Controller listener for the large preview image. When that load fails, it points the adapter's
 * shared preview view at the fallback URI given at construction, which PictureGridAdapter sets to
 * the thumbnail address.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.net.Uri;

import com.facebook.drawee.controller.BaseControllerListener;

class FallbackImageListener extends BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {
    final PictureGridAdapter adapter;
    final Uri fallbackUri;

    FallbackImageListener(PictureGridAdapter adapter, Uri fallbackUri) {
        super();
        this.adapter = adapter;
        this.fallbackUri = fallbackUri;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        adapter.previewView.setImageURI(fallbackUri);
    }
}
