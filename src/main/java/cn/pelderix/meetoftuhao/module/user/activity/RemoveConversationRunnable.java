/*
 * Removes the private conversation with the viewed user, keyed by the user id as a string, with no
 * result callback; it is posted to the UI thread.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

class RemoveConversationRunnable implements Runnable {

	final ConversationResultCallback callback;

	RemoveConversationRunnable(ConversationResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		RongIM.getInstance().removeConversation(
				Conversation.ConversationType.PRIVATE,
				this.callback.detail.activity.user.getUserId().longValue()+"", null);
	}
}
