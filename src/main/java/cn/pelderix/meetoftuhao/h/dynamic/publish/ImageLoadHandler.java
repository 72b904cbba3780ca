/*
 * Main-thread side of AsyncImageLoader: on any message it stops and hides the loader's
 * placeholder, if there is one. It then sets the bitmap from the message's map on the view stored
 * under "img".
 */
package cn.pelderix.meetoftuhao.h.dynamic.publish;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;

class ImageLoadHandler extends Handler {
    final AsyncImageLoader loader;

    ImageLoadHandler(AsyncImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void handleMessage(Message msg) {
        if (loader.imageView != null) {
            loader.animation.stop();
            loader.imageView.setVisibility(View.GONE);
        }
        Map<String, Object> rs = (Map<String, Object>) msg.obj;
        if (rs != null) {
            ((ImageView) rs.get("img")).setImageBitmap((Bitmap) rs.get("bitmap"));
        }
    }
}
