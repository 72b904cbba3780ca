/*
 * Turns row events from ReplyDateListActivity into actions, chosen by message code. Each handled
 * case first stores message.obj as activity.appointment, so the dialogs, listeners and requests
 * that follow all act on that appointment. Codes 10 and 11 send a reply directly, 33 and 35 open
 * other screens, and 37, 50 and 51 open dialogs whose listeners get this handler; any other code
 * is ignored.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.bean.AppointmentInfo;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;
import cn.pelderix.meetoftuhao.module.date.view.RatingDialog;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;

import app.prefs.SharedPrefs;

import com.chat.videochat.R;

class ReplyDateHandler extends Handler {

	final ReplyDateListActivity activity;

	ReplyDateHandler(ReplyDateListActivity replyDateListActivity) {
		activity = replyDateListActivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 10:
				MobclickAgentUtil.reportEvent25();
				activity.appointment = (AppointmentInfo) message.obj;
				// Code 10 calls reportEvent25 and then confirmReply with reply type 2 and request
				// code 119, while code 11 uses type 3 with 118.
				activity.confirmReply(activity.appointment.getTime(), 2, 119);
				return;
			case 35:
				activity.appointment = (AppointmentInfo) message.obj;
				// The ids are passed through SharedPrefs instead of intent extras, and "pageTag"
				// records this list as the source.
				SharedPrefs.putLong("appointmentID", activity.appointment.getMessage().getId().longValue());
				SharedPrefs.putString("pageTag", "ReplyDateList");
				activity.startActivity2(DetailTestActivitiy.class);
				return;
			case 33:// 跳转个人信息
				activity.appointment = (AppointmentInfo) message.obj;
				SharedPrefs.putLong("othersHome_userId", activity.appointment.getMessage().getUser().getUserId().longValue());
				activity.startActivity2(OthersHomeActivity.class);
				return;
			case 11:
				activity.appointment = (AppointmentInfo) message.obj;
				activity.confirmReply(activity.appointment.getTime(), 3, 118);
				return;
			case 50:
				activity.appointment = (AppointmentInfo) message.obj;
				// Cases 50 and 37 build the same kind of confirm dialog and differ only in the
				// title and the positive listener.
				activity.choiceDialog = new ChoiceDialog2(activity, R.style.dn);
				activity.choiceDialog.setTitleText(activity.getString(R.string.m3));
				activity.choiceDialog.setPositiveListener(new ReplyDateListener(this));
				activity.choiceDialog.show();
				return;
			case 51:
				activity.appointment = (AppointmentInfo) message.obj;
				activity.ratingDialog = new RatingDialog(activity, R.style.dn);
				// Only the rating dialog's cancel button is given a listener here.
				activity.ratingDialog.cancelButton.setOnClickListener(new ScoreDateClickListener(this));
				activity.ratingDialog.show();
				return;
			case 37:
				activity.appointment = (AppointmentInfo) message.obj;
				activity.choiceDialog = new ChoiceDialog2(activity, R.style.dn);
				activity.choiceDialog.setTitleText(activity.getString(R.string.m2));
				activity.choiceDialog.setPositiveListener(new ReplyDateSubmitListener(this));
				activity.choiceDialog.show();
				return;
		}
	}
}
