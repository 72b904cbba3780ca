/*
 * Routes messages posted for ReplyListActivity to its actions by msg.what, first writing the
 * tapped reply (msg.obj) and, where given, its position (arg1) into the activity's fields. Its
 * cases open a pay choice dialog, start a RongIM private chat with the reply's user, agree to a
 * date under a limit, confirm a reply, or show a reply's gift.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.bean.ReplyMessage;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import app.prefs.LogUtil;
import io.rong.imkit.RongIM;

class ReplyListHandler extends Handler {
    /**
     * Every case reads and writes fields on this activity.
     */
    final ReplyListActivity activity;

    ReplyListHandler(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 34:
                activity.selectedReply = (ReplyMessage) msg.obj;
                // The dialog's two listeners are built around this handler; selectedReply is
                // stored before the dialog is shown.
                activity.payPanel = new ChoiceDialog2(activity, R.style.dn);
                activity.payPanel.setTitleText(activity.getString(R.string.w2));
                activity.payPanel.showSubtitle(activity.getString(R.string.b5));
                activity.payPanel.setNegativeListener(new ReplyRefreshListener(this));
                activity.payPanel.setPositiveListener(new ReplySendListener(this));
                activity.payPanel.show();
                break;
            case 33:
                if (activity.payDialog != null && activity.payDialog.isShowing()) {
                }
                break;
            case 35:
                //开启会话 承载消息数据内容
                activity.currentReply = (ReplyMessage) msg.obj;
                // The chat partner id is the reply user's id as a decimal string.
                RongIM.getInstance().startPrivateChat(activity.getSelf(), activity.currentReply.getUser().getUserId().longValue() + "", activity.currentReply.getUser().getName());
                break;

            case 41:
                MobclickAgentUtil.reportListTypeView(1);
                //取得回复到 按钮并取得对应的 条目数据
                activity.currentReply = (ReplyMessage) msg.obj;
                activity.replyPosition = msg.arg1;
                LogUtil.Log2("xxx", "同意约会限制次数： " + MyApplication.userDataConfig.getAgreeLimit() + "    已同意过次数" + MyApplication.userDataConfig.getAgreeCount());

                // An agree limit of -1 means no limit. Otherwise, once agreeCount reaches the
                // limit (3 of 3, for example), the user is sent to VipActivity with the reply list
                // as the return target.
                if (MyApplication.userDataConfig.getAgreeLimit() == -1) {
                    activity.agreeAppointment(activity.currentReply.getReplyId(), activity.dateId, null, null, 114);
                } else {
                    if (MyApplication.userDataConfig.getAgreeCount() >= MyApplication.userDataConfig.getAgreeLimit()) {
                        activity.startActivityWithClassExtra(VipActivity.class, "jump_class_after_openvip_success", ReplyListActivity.class);
                    } else {
                        activity.agreeAppointment(activity.currentReply.getReplyId(), activity.dateId, null, null, 114);
                    }
                }
                break;

            case 42:
                // 记录被点击的回复及其位置后确认回复
                activity.currentReply = (ReplyMessage) msg.obj;
                activity.replyPosition = msg.arg1;
                MobclickAgentUtil.reportEvent2143();
                activity.confirmReply(activity.currentReply.getReplyId());
                break;

            case 43:
                ReplyMessage message = (ReplyMessage) msg.obj;
                // Shows the gift attached to the tapped reply.
                activity.showGoodsDialog(message.getGoods());
                break;
        }
    }
}
