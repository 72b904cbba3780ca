/*
 * Handles message 100 on ImageDetailActivity's handler; the message's obj is the loaded Bitmap. A
 * non-null bitmap goes into photoView, while draweeView is cleared and hidden. Either way the
 * loading animation stops and its view is hidden, so a failed load also ends the spinner.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class ImageDetailHandler extends Handler{
    final ImageDetailActivity activity;
    ImageDetailHandler(ImageDetailActivity act){
        this.activity = act;
    }
    @Override
    public void handleMessage(Message msg){
        switch (msg.what){
        case 100:
            Bitmap bitmap = (Bitmap) msg.obj;
            // With a null bitmap, draweeView stays visible with whatever it already shows.
            if(bitmap!=null){
                activity.photoView.setImageBitmap(bitmap);
                activity.draweeView.setImageBitmap(null);
                activity.draweeView.setVisibility(View.GONE);
            }
            activity. loadingAnimation.stop();
            activity. loadingView.setVisibility(View.GONE);
            break;

        }
    }
}
