/*
 * Fresco postprocessor that blurs each decoded bitmap in place through BitmapUtils.blur and logs
 * each call; UserAvatarAdapter attaches it to avatars of other users.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.BasePostprocessor;

import app.prefs.LogUtil;
import app.image.BitmapUtils;

class RedMeshPostprocessor extends BasePostprocessor {

    final UserAvatarAdapter adapter;

    RedMeshPostprocessor(UserAvatarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void process(Bitmap bitmap) {
        LogUtil.Log2("xxx", "process");
        BitmapUtils.blur(bitmap, 16, true);
    }

    @Override
    public String getName() {
        return "redMeshPostprocessor";
    }
}
