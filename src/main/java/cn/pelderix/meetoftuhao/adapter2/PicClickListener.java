/*
 * Reports a picture tap to the grid adapter's handler as message 34, with arg1 and arg2 both set
 * to the picture's index in the list and the Pic as the object.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.view.View;
import android.view.View.OnClickListener;

import cn.pelderix.meetoftuhao.bean.Pic;

class PicClickListener implements OnClickListener {

    PicGridAdapter adapter;
    int position;
    Pic pic;

    PicClickListener(PicGridAdapter adapter, int position, Pic pic) {
        this.adapter = adapter;
        this.position = position;
        this.pic = pic;
    }

    @Override
    public void onClick(View arg0) {
        adapter.handler.obtainMessage(34, position, position, pic).sendToTarget();
    }

}
