/*
 * Finishes an image load on the thread whose looper the handler uses. For message code 100 it
 * reads a map holding a PhotoView, a decoded bitmap, a placeholder SimpleDraweeView and a loading
 * ImageView. It then shows the bitmap and clears away the placeholder and loading animation. Any
 * other message code is ignored.
 */
package cn.pelderix.meetoftuhao.module.dynamic.view;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.ConcurrentHashMap;

class ImageLoadHandler extends Handler {
    final PictureViewerDialog.PictureAdapter viewer;

    ImageLoadHandler(PictureViewerDialog.PictureAdapter viewer) {
        this.viewer = viewer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                ConcurrentHashMap<String, Object> hashMap = (ConcurrentHashMap<String, Object>) msg.obj;
                // A message without a map does nothing, leaving the placeholder and spinner as
                // they were.
                if (hashMap == null) {
                    return;
                }
                PhotoView img = (PhotoView) hashMap.get("pimg");
                Bitmap bitmap = (Bitmap) hashMap.get("bitmap");

                // The placeholder is cleared and hidden only when both the target view and the
                // bitmap arrived. Otherwise it stays visible in place of the missing image.
                if (img != null && bitmap != null) {
                    img.setImageBitmap(bitmap);
                    SimpleDraweeView simg = (SimpleDraweeView) hashMap.get("simg");
                    if (simg != null) {
                        simg.setImageBitmap(null);
                        simg.setVisibility(View.GONE);
                    }
                }
                ImageView limg = (ImageView) hashMap.get("limg");
                if (limg != null) {
                    // limg's drawable must be an AnimationDrawable, or this cast throws
                    // ClassCastException. The animation is stopped even when no bitmap arrived, so
                    // a failed load still removes the spinner.
                    AnimationDrawable rocketAnimation = (AnimationDrawable) limg.getDrawable();
                    rocketAnimation.stop();
                    limg.setVisibility(View.GONE);
                }
                break;
        }
    }
}
