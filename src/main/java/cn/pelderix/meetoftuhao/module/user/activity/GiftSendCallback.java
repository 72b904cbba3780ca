/*
 * Reports the outcome of a gift message sent from PackageActivity as a toast on that activity:
 * string ob when sending fails and string oc when it succeeds; the message id and error code are
 * ignored.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import com.chat.videochat.R;

import io.rong.imlib.RongIMClient;

/** 定义发送消息成功与失败后的回调 */
class GiftSendCallback extends RongIMClient.SendMessageCallback {

  final PackageActivity activity;

  GiftSendCallback(PackageActivity aThis) {
    activity = aThis;
  }

  @Override
  public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
    activity.showMessageToast(activity.getString(R.string.ob));
  }

  @Override
  public void onSuccess(Integer integer) {
    activity.showMessageToast(activity.getString(R.string.oc));
  }
}
