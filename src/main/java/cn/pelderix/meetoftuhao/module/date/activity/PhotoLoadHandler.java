/*
 * Applies a decoded photo to a pager page on the main thread. Message 100 carries a
 * ConcurrentHashMap holding the target PhotoView, the bitmap, a SimpleDraweeView and a loading
 * ImageView. Other codes are ignored.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.ConcurrentHashMap;

class PhotoLoadHandler extends Handler {
    final HeadImageDetailActivity.PhotoPagerAdapter holder;

    PhotoLoadHandler(HeadImageDetailActivity.PhotoPagerAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 100) {
            ConcurrentHashMap hashMap = (ConcurrentHashMap) message.obj;
            if (hashMap != null) {
                PhotoView pimg = (PhotoView) hashMap.get("pimg");
                Bitmap bitmap = (Bitmap) hashMap.get("bitmap");
                // A ConcurrentHashMap can't hold null values, so a missing key comes back as null.
                // The preview image is hidden only after the full bitmap has been set.
                if (pimg != null && bitmap != null) {
                    pimg.setImageBitmap(bitmap);
                    SimpleDraweeView view = (SimpleDraweeView) hashMap.get("simg");
                    if (view != null) {
                        view.setImageBitmap(null);
                        view.setVisibility(View.GONE);
                    }
                }
                // The loading image is stopped and hidden even when no bitmap arrived. Its
                // drawable must be an AnimationDrawable for the cast to succeed.
                ImageView imageView = (ImageView) hashMap.get("limg");
                if (imageView != null) {
                    ((AnimationDrawable) imageView.getDrawable()).stop();
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }
}
