/*
 * Dispatches messages posted to the detail screen by their what code. Each case either shows a
 * toast, copies values carried by the message into the activity's fields, or calls the activity to
 * refresh its list, goods dialog or title. Those fields are state shared with the activity's own
 * methods. Case 100 stores the chosen comment and its extras first, then schedules a ZanTask 1.5
 * seconds later for that comment's id.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.pelderix.meetoftuhao.bean.Comments;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;

import com.chat.videochat.R;

class DetailTestHandler extends Handler {
	final DetailTestActivitiy activity;

	DetailTestHandler(DetailTestActivitiy detailTestActivitiy) {
		activity = detailTestActivitiy;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.showMessageToast(activity.getString(R.string.yj));

				MobclickAgentUtil.reportEvent24();

				// selectedUser may be null when this message arrives; then only the toast and the
				// event report happen, and no chat status is saved.
				if (activity.selectedUser != null) {
					ChatMessageHelper.saveReplyAndAgreeStatus("" + activity.selectedUser.getUserId(), null, false, false, null);
					ChatMessageHelper.saveRelationType("" + activity.selectedUser.getUserId(), 1);
				}
				break;
			case 2:
				activity.showMessageToast(activity.getString(R.string.fm));
				break;
			case 12:
				activity.selectedGoods = (Goods) msg.obj;
				activity.updateGoodsDialog();
				break;

			case 112:
				activity.refreshCommentList();
				break;

			case 100:
				activity.selectedIndex = msg.arg1;
				activity.replyCount = msg.arg2;
				activity.selectedComment = (Comments) msg.obj;
				activity.sortType = msg.getData().getString("page");
				activity.replyLevel = msg.getData().getInt("isZan");
				// msg.obj must be a Comments here, because the stored comment is dereferenced at
				// once; a null obj throws a NullPointerException.
				long parentId = activity.selectedComment.getCommentId();
				// Delay of 1500 ms before ZanTask runs, using the id of the comment just
				// stored.
				activity.mHandler.postDelayed(new ZanTask(this, parentId),1500L );
				break;
			case 124:
				activity.titleLabel.setText(String.valueOf(msg.obj));
				// The label text is set first and then compared as a string; "100" hides the label
				// instead of showing that text.
				if (String.valueOf(msg.obj).equals("100")) {
					activity.titleLabel.setVisibility(View.GONE);
				}
				break;
			case 125:
				// arg1 is shifted by one before it reaches showReplyDialog, so arg1 0 opens the
				// dialog with 1.
				final int pinnedHeaderPosition = msg.arg1;
				activity.showReplyDialog(pinnedHeaderPosition + 1, msg.arg2);
				break;
		}
	}
}
