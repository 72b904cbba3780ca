/*
 * Callback for a fetch of messages with a user: an error shows the say-hello button; a null or
 * at-most-one-message result hides it and removes the private conversation on the UI thread; two
 * or more messages show it.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

class ConversationResultCallback extends RongIMClient.ResultCallback<List<Message>> {

	final SayHelloCallback detail;

	ConversationResultCallback(SayHelloCallback detail) {
		this.detail = detail;
	}

	public void onError(RongIMClient.ErrorCode errorCode) {
		this.detail.activity.updateSayHelloButton(true);
	}

	public void onSuccess(List<Message> messageList) {
		boolean showSendHello = true;
		if (messageList == null || messageList.size() <= 1) {
			showSendHello = false;
			this.detail.activity.runOnUiThread(new RemoveConversationRunnable(this));
		}
		this.detail.activity.updateSayHelloButton(showSendHello);
	}
}
