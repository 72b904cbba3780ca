/*
 * Sends a bare message with what set to 35 to the owning VideoAdapter's handler, carrying no
 * arguments or object.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

class PicActionClickListener implements OnClickListener {
	VideoAdapter owner;

	PicActionClickListener(VideoAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Message message = new Message();
		message.what = 35;

		owner.handler.sendMessage(message);
	}

}
