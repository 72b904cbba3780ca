/*
 * Send callback that keeps at most one failure record per user and target in shared preferences.
 * An error writes the question key, value, answer text and the callback's integer joined by "|"; a
 * success writes null under the same key. The key matches the one QaReplyCallback writes, so the
 * later callback overwrites the earlier record.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import io.rong.imlib.RongIMClient;

class QaSendCallback extends RongIMClient.SendMessageCallback {

    final ChatFragmentActivity activity;

    final String questionKey;
    final String questionValue;
    final String answerText;

    QaSendCallback(ChatFragmentActivity activity, String questionKey, String questionValue, String answerText) {
        this.activity = activity;
        this.questionKey = questionKey;
        this.questionValue = questionValue;
        this.answerText = answerText;
    }

    @Override
    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
        LogUtil.Log2("xxx", "QA回复失败");
        SharedPrefs.putString("jm_QA_error_content" + MyApplication.currentUser.getUserId().longValue() + activity.targetId, questionKey + "|" + questionValue + "|" + answerText + "|" + integer);
    }

    @Override
    public void onSuccess(Integer integer) {
        LogUtil.Log2("xxx", "QA回复成功");
        // Writing null under the key replaces any earlier failure record for this user and target.
        SharedPrefs.putString("jm_QA_error_content" + MyApplication.currentUser.getUserId().longValue() + activity.targetId, null);
    }
}
