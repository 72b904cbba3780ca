/*
 * Sends a bare message with what set to 33 to the grid adapter's handler; PicGridAdapter attaches
 * it to the add icon in the first slot.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

class PicAddClickListener implements OnClickListener {

    PicGridAdapter adapter;

    PicAddClickListener(PicGridAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public void onClick(View arg0) {
        Message message = new Message();
        message.what = 33;
        adapter.handler.sendMessage(message);

    }

}
