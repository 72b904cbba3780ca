/*
 * Fresco postprocessor that limits a decoded bitmap's width and its height, each to
 * MyApplication.screenInfo.maxSize, changing the bitmap in place during the pipeline's postprocess
 * step.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.BasePostprocessor;

import cn.pelderix.meetoftuhao.utils.MyApplication;

class BitmapSizeLimitPostprocessor extends BasePostprocessor {

    final PictureGridAdapter owner;

    BitmapSizeLimitPostprocessor(PictureGridAdapter picAdapter) {
        this.owner = picAdapter;
    }

    @Override
    public void process(Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int screenWidth = MyApplication.screenInfo.maxSize;
        // Bitmap.setWidth reconfigures the bitmap's size without rescaling its pixels; e.g. with
        // maxSize 1920, a bitmap 3000 wide becomes 1920 wide, and the height is then checked
        // against the same limit.
        if (bitmapWidth > screenWidth) {
            bitmap.setWidth(screenWidth);
        }
        int bitmapHeight = bitmap.getHeight();
        int screenHeight = MyApplication.screenInfo.maxSize;
        if(bitmapHeight > screenHeight) {
            bitmap.setHeight(screenHeight);
        }
    }

    @Override
    public String getName() {
        return "redMeshPostprocessor";
    }
}
