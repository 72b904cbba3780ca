package cn.pelderix.meetoftuhao.module.agoracall.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.rtm.RtmHelper;
import cn.pelderix.meetoftuhao.rtm.RtmManager;
import cn.pelderix.meetoftuhao.module.pay.activity.QuickPayFcoinActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.network.NetworkUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.cysaro.plugin.media.DebugLog;
import com.chat.videochat.R;

import frame.analytics.MicrospotEvents;

import io.rong.message.TextMessage;

/**
 * Turns the numeric message codes posted to the activity's handler into call actions: button
 * presses, the two timer ticks from CallTimerTask, and the delayed close on 666. It works on the
 * activity's fields directly, so each case assumes the activity is still alive.
 */
class CallHandler extends Handler {
    final SingleTalkCallActivity activity;

    CallHandler(SingleTalkCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                // Mute button
                if (activity.rtcEngine != null) {
                    // The flag is flipped first and the new value is passed to the engine. The
                    // icon below reads that same flag, so the icon still toggles when rtcEngine is
                    // null even though no audio changes.
                    activity.rtcEngine.muteLocalAudioStream(activity.isCallPending = !activity.isCallPending);
                }
                if (activity.isCallPending) {
                    activity.speakerIcon.setImageResource(R.drawable.ld);
                } else {
                    activity.speakerIcon.setImageResource(R.drawable.lc);
                }
                break;
            case 102:
                // Hang up button
                if (!NetworkUtils.isNetworkAvailable(activity.getSelf())) {
                    activity.showMessageToast(activity.getString(R.string.mz));
                    activity.finishCall();
                }
                activity.releaseCallResources();
                DebugLog.debug(SingleTalkCallActivity.TAG, "end_call_btn" + activity.isCallConnected);
                // isHungUp guards against ending the same call twice.
                if (!activity.isHungUp) {
                    activity.endCallIfNeeded();
                }
                break;
            case 103:
                // Speaker button
                if (activity.rtcEngine != null) {
                    // Same flip-then-apply pattern as mute: this flag drives both the speakerphone
                    // state and the icon choice.
                    activity.rtcEngine.setEnableSpeakerphone(activity.isAgoraJoined = !activity.isAgoraJoined);
                }
                if (activity.isAgoraJoined) {
                    activity.inviteIcon.setImageResource(R.drawable.kl);
                } else {
                    activity.inviteIcon.setImageResource(R.drawable.kk);
                }
                break;
            case 104:
                // Decline / cancel call
            {
                if (!NetworkUtils.isNetworkAvailable(activity.getSelf())) {
                    activity.showMessageToast(activity.getString(R.string.mz));
                    activity.finishCall();
                }
                // Both branches insert the same local text message into the peer's conversation.
                // Only the non-delayed branch rejects the RTM invitation and reports state 2/3.
                if (activity.isDelayedAudio) {
                    // Delayed audio flow
                    MicrospotEvents.trackAudioTalkAutoCallRefuse();
                    activity.sendRongExtraMessage("/AudioTalk",
                            TextMessage.obtain(activity.getString(R.string.a0z)),
                            activity.callUser.getUserId().toString(),
                            activity.callUser.getUserId().toString());
                    activity.showMessageToast(activity.getString(R.string.d5));
                } else {
                    activity.sendRongExtraMessage("/AudioTalk",
                            TextMessage.obtain(activity.getString(R.string.a0z)),
                            activity.callUser.getUserId().toString(),
                            activity.callUser.getUserId().toString());
                    RtmManager.getInstance().refuseRemoteInvitation(RtmManager.getInstance().getRemoteInvitation());
                    activity.reportCallState(2, 3, System.currentTimeMillis(), 0, activity.callType);

                    // isEndHandled makes the end toast appear once, however many paths reach here.
                    if (!activity.isEndHandled) {
                        activity.isEndHandled = true;
                        activity.showMessageToast(activity.getString(R.string.d5));
                    }
                }
                activity.releaseCallResources();
                // Closing is delayed by 1 s through message 666, so the toast stays visible before
                // finishCall runs.
                activity.uiHandler.sendEmptyMessageDelayed(666, 1000L);
                activity.endCallText.setEnabled(false);
            }
            break;
            case 105:
                // Accept incoming call / join call
            {
                if (!NetworkUtils.isNetworkAvailable(activity.getSelf())) {
                    activity.showMessageToast(activity.getString(R.string.mz));
                    activity.uiHandler.sendEmptyMessageDelayed(666, 1000L);
                }
                // When RTM is off the invitation is refused and the screen closes. The break skips
                // the balance check entirely.
                if (!RtmHelper.isRtmEnabled()) {
                    activity.showMessageToast(activity.getString(R.string.d9));
                    RtmManager.getInstance().refuseRemoteInvitation(RtmManager.getInstance().getRemoteInvitation());
                    activity.reportCallState(2, 3, System.currentTimeMillis(), 0, activity.callType);
                    activity.releaseCallResources();
                    activity.uiHandler.sendEmptyMessageDelayed(666, 1000L);
                    activity.declineText.setEnabled(false);
                    break;
                }
                // Either the normal coin balance covers one audio call price, or, for a flagged
                // RTM user, the bonus balance covers it. For example, with a price of 20, coins 5
                // and bonus 30 only pass if the user is flagged.
                boolean hasEnoughBalance = MyApplication.currentUser.getCoinBalance() >= MyApplication.userDataConfig.getAudioCallPrice()
                        || (RtmHelper.isRtmUserFlagged()
                        && MyApplication.currentUser.getBonusCoinBalance() >= MyApplication.userDataConfig.getAudioCallPrice());
                if (hasEnoughBalance) {
                    if (activity.isDelayedAudio) {
                        MicrospotEvents.trackAudioTalkAutoCallAnswer();
                        activity.cancelTimers();
                        activity.cancelVibration();
                        activity.startTimer(false);
                        activity.startCallTalk(activity.callUser.getCallType(), activity.callType);
                    } else if (activity.isCallConnected) {
                        LogUtil.Log2("add", "拒绝通话");
                        activity.isRetryPending = true;
                        RtmManager.getInstance().refuseRemoteInvitation(RtmManager.getInstance().getRemoteInvitation());
                        activity.reportCallState(2, 3, System.currentTimeMillis(), 0, activity.callType);

                        if (!activity.isEndHandled) {
                            activity.isEndHandled = true;
                            activity.showMessageToast(activity.getString(R.string.d5));
                        }
                        activity.releaseCallResources();
                        activity.uiHandler.sendEmptyMessageDelayed(666, 1000L);
                    } else {
                        LogUtil.Log2("add", "加入通话");
                        // Resources are released before joining. The channel is joined and the
                        // invitation accepted only if both permissions are already granted, and 7
                        // is the request code.
                        activity.releaseCallResources();
                        if (activity.checkPermission(SingleTalkCallActivity.PERMISSIONS[0], 7)
                                && activity.checkPermission(SingleTalkCallActivity.PERMISSIONS[1], 7)) {
                            activity.joinChannel(activity.channelId);
                            RtmManager.getInstance().acceptRemoteInvitation(RtmManager.getInstance().getRemoteInvitation());
                        }
                    }
                    activity.declineText.setEnabled(false);
                } else {
                    activity.declineText.setEnabled(true);
                    MicrospotEvents.trackAudioTalkEnterCoinBlock();

                    // A VIP user, or a missing config, always gets the recharge dialog. Otherwise
                    // VIP mode 2, or mode 1 after an earlier audio call, sends the user to the VIP
                    // page; otherwise quick-pay mode 1 opens the quick-pay screen.
                    if (MyApplication.hasVipLevel()
                            || MyApplication.userDataConfig == null) {
                        activity.showRechargeDialog(2);
                    } else {
                        if ((MyApplication.userDataConfig.getAudioCallVipMode() == 1
                                && SharedPrefs.getBoolean("everAudioCall"))
                                || MyApplication.userDataConfig.getAudioCallVipMode() == 2) {
                            activity.showMessageToast(activity.getString(R.string.d8));
                            activity.startActivity2(VipActivity.class);
                        } else {
                            if (MyApplication.userDataConfig.getQuickPayMode() == 1) {
                                activity.startActivityWithExtra(QuickPayFcoinActivity.class,
                                        "int_jump_class_after_buy_coin_success", 1);
                            } else {
                                activity.showRechargeDialog(2);
                            }
                        }
                    }
                }
            }
            break;
            case 106:
                // Recharge button click
                MicrospotEvents.trackAudioTalkEnterCoinBlock();

                if (MyApplication.hasVipLevel()
                        || MyApplication.userDataConfig == null) {
                    activity.showRechargeDialog(2);
                } else {
                    if ((MyApplication.userDataConfig.getAudioCallVipMode() == 1
                            && SharedPrefs.getBoolean("everAudioCall"))
                            || MyApplication.userDataConfig.getAudioCallVipMode() == 2) {
                        activity.showMessageToast(activity.getString(R.string.d8));
                        activity.startActivity2(VipActivity.class);
                    } else {
                        if (MyApplication.userDataConfig.getQuickPayMode() == 1) {
                            activity.startActivityWithExtra(QuickPayFcoinActivity.class,
                                    "int_jump_class_after_buy_coin_success", 1);
                        } else {
                            activity.showRechargeDialog(2);
                        }
                    }
                }
                break;
            case 107:
                // Gift button
                activity.showPresentPanel();
                break;
            case 444:
                // Pre-call tick
                activity.lastTickTime = System.currentTimeMillis();
                // On an outgoing call the countdown shows maxRetryCount and then decrements it.
                // The present button stays disabled until the count reaches 0.
                if (activity.isOutgoingCall && activity.maxRetryCount > 0) {
                    activity.presentText.setEnabled(false);
                    activity.statusText.setText(String.format(
                            activity.getString(R.string.cv), activity.maxRetryCount--));
                    activity.presentText.setCompoundDrawables(null, activity.disabledIcon, null, null);
                } else {
                    activity.presentText.setEnabled(true);
                    activity.statusText.setText(R.string.cw);
                    activity.presentText.setCompoundDrawables(null, activity.enabledIcon, null, null);
                }
                // Elapsed time since startTime is in whole seconds. Once it reaches
                // maxDurationSeconds, the call ends in a way that depends on signalingType.
                if ((activity.lastTickTime - activity.startTime) / 1000L >= activity.maxDurationSeconds) {
                    if (activity.signalingType == 1002) {
                        if (!activity.isHungUp) {
                            activity.endCallIfNeeded();
                        }
                    } else if (activity.signalingType == 1001 && activity.callUser != null) {
                        RtmManager.getInstance().refuseRemoteInvitation(RtmManager.getInstance().getRemoteInvitation());
                        activity.reportCallState(2, 3, System.currentTimeMillis(), 0, activity.callType);

                        if (!activity.isEndHandled) {
                            activity.isEndHandled = true;
                            activity.showMessageToast(activity.getString(R.string.d5));
                        }
                        activity.releaseCallResources();
                        activity.uiHandler.sendEmptyMessageDelayed(666, 1000L);
                    } else {
                        activity.showMessageToast(activity.getString(R.string.cx));
                        activity.releaseCallResources();
                        activity.uiHandler.sendEmptyMessageDelayed(666, 1000L);
                    }
                }
                break;
            case 555:
                // Connected timer tick
                if (activity.elapsedSeconds == 120) {
                    activity.titleText.setVisibility(View.GONE);
                }
                // The displayed value is taken before the increment. usedUnits then holds the
                // count after this tick.
                activity.timeText.setText("" + activity.formatDuration(activity.elapsedSeconds++));
                activity.usedUnits = activity.elapsedSeconds;
                // isMuted is set on the first tick for 1002 and on the third tick for 1001.
                if (activity.signalingType == 1002 && activity.usedUnits == 1
                        || activity.signalingType == 1001 && activity.usedUnits == 3) {
                    activity.isMuted = true;
                }

                // Integer division drops the remainder, so the product below is the remaining time
                // rounded down to a whole charge interval. For example, with remaining 70 and
                // interval 60, the result is 1 and the product is 60.
                int remainingMinutes = (activity.remainingSeconds - activity.elapsedSeconds)
                        / MyApplication.userDataConfig.getChargeIntervalSeconds().intValue();
                // The reject/countdown button appears only once less than one interval, with the
                // product at 0 or 1, remains. Then timeoutSeconds counts down on each tick, and
                // the call ends when it reaches 0.
                if (remainingMinutes * MyApplication.userDataConfig.getChargeIntervalSeconds().intValue() > 1) {
                    activity.rejectButton.setVisibility(View.GONE);
                    if (activity.presentDialog != null && activity.presentDialog.isShowing()) {
                        activity.updatePresentDialogBalance();
                    }
                } else {
                    activity.rejectButton.setVisibility(View.VISIBLE);
                    if (activity.timeoutSeconds > 0) {
                        // API 24 and up needs the flags overload of Html.fromHtml.
                        if (Build.VERSION.SDK_INT >= 24) {
                            activity.rejectButton.setText(Html.fromHtml(
                                    String.format(activity.getString(R.string.d4), activity.timeoutSeconds--),
                                    Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            activity.rejectButton.setText(Html.fromHtml(
                                    String.format(activity.getString(R.string.d4), activity.timeoutSeconds--)));
                        }
                    } else {
                        activity.endCallIfNeeded();
                    }
                }
                break;
            case 666:
                // Call finished
                activity.finishCall();
                break;
        }
    }
}
