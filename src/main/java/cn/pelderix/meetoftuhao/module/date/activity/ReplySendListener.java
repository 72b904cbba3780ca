/*
 * Positive-button handler for a ChoiceDialog2 reached through ReplyListHandler: it shows a toast,
 * redraws the reply list, then sends fetchDateReplies for the selected reply and date with result
 * code 112.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import com.chat.videochat.R;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;

class ReplySendListener implements ChoiceDialog2.OnPositiveListener 
{
	final ReplyListHandler owner;

	ReplySendListener(ReplyListHandler replyListHandler)
	{
		owner = replyListHandler;
	}

	@Override
	public void onPositive()
	{
		owner.activity.showMessageToast(owner.activity.getString(R.string.w2));

		// The list is redrawn at once, before the request's reply arrives.
		owner.activity.adapter.notifyDataSetChanged();
		ApiRequests.fetchDateReplies(owner.activity.selectedReply.getId(),
				owner.activity.dateId).send(owner.activity.getSelf(), 112, "replyList");
	}
}
