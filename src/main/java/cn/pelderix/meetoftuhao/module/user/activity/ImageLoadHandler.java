/*
 * Applies a finished image load on the handler's thread. A message with what 100 carries a map
 * holding the large PhotoView, the decoded Bitmap, the small preview view and the
 * loading-animation ImageView. When both the large view and the bitmap are present, the bitmap is
 * shown and the preview is cleared and hidden. The loading animation is stopped and hidden whether
 * or not the bitmap arrived.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.concurrent.ConcurrentHashMap;

/**
 * [图片加载完成后刷新视图]
 */
class ImageLoadHandler extends Handler {
    final PhotoDetailActivity.PhotoPagerAdapter activity;

    ImageLoadHandler(PhotoDetailActivity.PhotoPagerAdapter activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 100) {
            @SuppressWarnings("unchecked")
            ConcurrentHashMap<String, Object> obj = (ConcurrentHashMap<String, Object>) msg.obj;
            if (obj == null)
                return;
            // The keys "pimg", "bitmap", "simg" and "limg" must match those the sender puts in the
            // map; any entry that is missing is skipped.
            PhotoView iv_detail = (PhotoView) obj.get("pimg");
            Bitmap bm = (Bitmap) obj.get("bitmap");
            if (iv_detail != null && bm != null) {
                iv_detail.setImageBitmap(bm);
                // 大图显示之后，将小图去掉
                SimpleDraweeView dra = (SimpleDraweeView) obj.get("simg");
                if (dra != null) {
                    dra.setImageBitmap(null);
                    dra.setVisibility(View.GONE);
                }
            }
            // 加载菊花去掉
            ImageView gif_iv = (ImageView) obj.get("limg");
            if (gif_iv != null) {
                // The limg view's drawable must be an AnimationDrawable; another type throws
                // ClassCastException, and a null drawable fails on stop().
                AnimationDrawable drawable = (AnimationDrawable) gif_iv.getDrawable();
                drawable.stop();
                gif_iv.setVisibility(View.GONE);
            }
        }
    }

}
