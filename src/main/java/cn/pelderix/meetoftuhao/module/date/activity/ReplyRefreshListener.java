/*
 * Negative-button handler for a ChoiceDialog2 reached through ReplyListHandler: it shows a
 * cancelable loading dialog tagged "replyList" and sends replyToDate for the selected reply and
 * date, with result code 113.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;

class ReplyRefreshListener implements ChoiceDialog2.OnNegativeListener 
{
	final ReplyListHandler owner;

	ReplyRefreshListener(ReplyListHandler replyListHandler)
	{
		owner = replyListHandler;
	}

	@Override
	public void onNegative()
	{
		owner.activity.showLoadingWithCancel("replyList");
		// selectedReply must be set before the dialog is answered, or getId fails.
		ApiRequests.replyToDate(owner.activity.selectedReply.getId(),
				owner.activity.dateId).send(owner.activity.getSelf(), 113, "replyList");
	}
}
