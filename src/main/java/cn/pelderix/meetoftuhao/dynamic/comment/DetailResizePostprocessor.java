/*
 * Image-pipeline postprocessor for DynamicDetailFragment2's header cover. When a decoded bitmap is
 * larger than the screen's maxSize on either side, it scales a copy down and posts that copy to
 * the cover view. Bitmaps within the limit are left as they are, and getName reports a fixed name
 * to the pipeline.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.graphics.Bitmap;

import app.image.BitmapUtils;
import app.prefs.LogUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.facebook.imagepipeline.request.BasePostprocessor;

class DetailResizePostprocessor extends BasePostprocessor {

    final DynamicDetailFragment2 host;

    DetailResizePostprocessor(DynamicDetailFragment2 host) {
        this.host = host;
    }

    @Override
    public void process(Bitmap bitmap) {
        if (bitmap.getWidth() > MyApplication.screenInfo.maxSize || bitmap.getHeight() > MyApplication.screenInfo.maxSize) {
            LogUtil.Log2("process", "w | h too large");
            // Each side starts at half the screen and is clamped to maxSize only when the bitmap's
            // own side is over the limit. For example, a 1080x1920 screen with maxSize 4096 and
            // only the width over gives 4096 x 960.
            int w = MyApplication.screenInfo.width / 2;
            int h = MyApplication.screenInfo.height / 2;
            if (bitmap.getWidth() > MyApplication.screenInfo.maxSize) {
                w = MyApplication.screenInfo.maxSize;
            }
            if (bitmap.getHeight() > MyApplication.screenInfo.maxSize) {
                h = MyApplication.screenInfo.maxSize;
            }
            Bitmap resizeBmp = BitmapUtils.scaleBitmap(bitmap, w, h);
            // A null scaled bitmap leaves the header image unchanged. This runs on the pipeline's
            // thread, so the view is set on the UI thread.
            if (resizeBmp != null) {
                host.headerView.coverView.post(() -> host.headerView.coverView.setImageBitmap(resizeBmp));
            }
        }
    }

    @Override
    public String getName() {
        // The same fixed name that FragmentResizePostprocessor returns.
        return "redMeshPostprocessor";
    }
}
