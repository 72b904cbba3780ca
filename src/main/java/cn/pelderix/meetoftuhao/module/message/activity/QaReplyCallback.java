/*
 * Send callback for a question-and-answer reply that runs handleReply both after success and after
 * failure, so the chat state moves on either way. Type 1 records the relation, picks chat, wait or
 * pay, clears the extra's options and stores it again under the message id; type 2 picks chat or
 * pay and removes the cached extra. Only a successful type 1 reply reports the reply event. A
 * failure also saves a record of the reply in shared preferences, keyed by user and target.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import app.prefs.CacheStore;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import io.rong.imlib.RongIMClient;

class QaReplyCallback extends RongIMClient.SendMessageCallback {

    final ChatFragmentActivity activity;
    final int replyType;

    final String questionKey;
    final String answerText;

    QaReplyCallback(ChatFragmentActivity activity, int replyType, String questionKey, String answerText) {
        this.activity = activity;
        this.replyType = replyType;
        this.questionKey = questionKey;
        this.answerText = answerText;
    }

    /**
     * Reply types other than 1 and 2 change nothing.
     */
    private void handleReply() {
        switch (replyType) {
            case 1:
                ChatMessageHelper.saveRelationState(activity.targetId, "1", null, false, null, null, null, null, null);
                activity.setHelloTip(1, 200, null, true);

                if (MyApplication.isVipUser()) {
                    // 显示聊天
                    activity.showState(activity.STATE_CHAT, null);
                } else {
                    // For a non-VIP user, the wait-reply setting chooses between saving a wait
                    // flag with an empty state and showing the pay panel; the VIP-block event is
                    // reported in both cases.
                    if (MyApplication.userDataConfig.isWaitReplyEnabled()) {
                        ChatMessageHelper.saveWaitReply(activity.targetId, true);
                        activity.showState(activity.STATE_NONE, null);
                    } else {
                        activity.showState(activity.STATE_PAY, MyApplication.userDataConfig.getPayTip());
                    }
                    MobclickAgentUtil.reportSayHelloVipBlock();
                }
                // Clearing the options keeps ChatMessageHandler's sayhello branch from showing the
                // free state again for this message.
                activity.messageExtra.setOptions(null);

                CacheStore.put(activity.messageId, activity.messageExtra);
                break;
            case 2:
                if (MyApplication.isVipUser()) {
                    activity.showState(activity.STATE_CHAT, null);
                } else {
                    activity.showState(activity.STATE_PAY, MyApplication.userDataConfig.getPayTip());

                    MobclickAgentUtil.reportSayHelloVipBlock();

                }
                CacheStore.remove(activity.messageId);
                break;
        }
    }

    @Override
    public void onSuccess(Integer integer) {
        handleReply();
        LogUtil.Log2("xxx", "QA回复成功");

        if (replyType == 1) {
            MobclickAgentUtil.reportSayHelloReply();
        }
    }

    @Override
    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
        handleReply();
        LogUtil.Log2("xxx", "QA回复失败");
        // The record joins its fields with "|", e.g. key "q1", answer "Yes", type 1 and integer 5
        // give "q1|Yes|1|5".
        SharedPrefs.putString("jm_QA_error_content" + MyApplication.currentUser.getUserId().longValue() + activity.targetId, questionKey + "|" + answerText + "|" + replyType + "|" + integer);
    }
}
