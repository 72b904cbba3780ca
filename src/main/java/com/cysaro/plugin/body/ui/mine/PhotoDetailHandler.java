/*
 * Handles message 100 on the Handler's thread by unpacking a map that carries a photo view, a
 * bitmap, a thumbnail view and a loading image, keyed "pimg", "bitmap", "simg" and "limg". It puts
 * the bitmap into the photo view, clears and hides the thumbnail, then stops and hides the loading
 * animation. Any other message code is ignored.
 */
package com.cysaro.plugin.body.ui.mine;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.ConcurrentHashMap;

class PhotoDetailHandler extends Handler {
    final PhotoDetailActivity.PhotoPagerAdapter owner;

    PhotoDetailHandler(PhotoDetailActivity.PhotoPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100: {
                // The cast is unchecked, so the sender must put a ConcurrentHashMap<String,
                // Object> in msg.obj; any other object type throws ClassCastException here.
                ConcurrentHashMap<String, Object> result = (ConcurrentHashMap<String, Object>) msg.obj;
                if(result != null) {
                    PhotoView img = (PhotoView) result.get("pimg");
                    Bitmap bitmap = (Bitmap) result.get("bitmap");
                    // The thumbnail is hidden only when both the photo view and the bitmap
                    // arrived; the loading indicator below is stopped either way.
                    if (img != null && bitmap != null) {
                        img.setImageBitmap(bitmap);
                        SimpleDraweeView thumb = (SimpleDraweeView) result.get("simg");
                        if(thumb != null) {
                            thumb.setImageBitmap(null);
                            thumb.setVisibility(View.GONE);
                        }
                    }
                    // The loading image's drawable must be an AnimationDrawable, or the cast on
                    // stop() throws.
                    ImageView loading = (ImageView) result.get("limg");
                    if(loading != null) {
                        ((AnimationDrawable) loading.getDrawable()).stop();
                        loading.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
    }
}
