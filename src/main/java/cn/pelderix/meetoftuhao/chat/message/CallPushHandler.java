/*
 * Routes command messages from the Rong IM client to the screens and notifications they ask for.
 * onCommandMessage first appends every command to a record log, then picks a handler by the
 * command name. The handlers open a video or voice call screen, show a notification, wake and
 * vibrate for a shake, show a recall notice, open a coupon screen, or start a live video chat.
 * Most handlers use BaseActivity.currentContext when it is set, fall back to the application
 * context with FLAG_ACTIVITY_NEW_TASK, and do nothing if both are null. Several return early when
 * MyApplication.isExemptActivity() is true.
 */
package cn.pelderix.meetoftuhao.chat.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.module.agoracall.activity.SingleTalkCallActivity;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivity;
import cn.pelderix.meetoftuhao.module.message.activity.RecallbackActivity;
import cn.pelderix.meetoftuhao.module.message.activity.VideoConverseActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.ReceiveCouponActivity;
import cn.pelderix.meetoftuhao.recevier.RongIMNotificationReceiver;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.RecordManager;
import cn.pelderix.meetoftuhao.utils.RecordLineFormatter;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.rtm.RtmHelper;
import cn.pelderix.meetoftuhao.live.LiveHostManager;
import cn.pelderix.meetoftuhao.common.base.tools.ChatCacheHelper;

import com.cysaro.host.utils.HostCommUtils;
import com.cysaro.plugin.media.DebugLog;
import com.chat.videochat.R;

import app.prefs.LogUtil;
import frame.analytics.MicrospotEvents;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class CallPushHandler {

    /**
     * Picks how to open the video call screen. A call_type other than 2, or type 2 with no
     * video_url, opens it with no local video. Type 2 with a cached URL passes the cache path.
     * Otherwise a new thread downloads the video and opens the screen itself. The method is
     * synchronized, so it shares the class lock with the other synchronized handlers, but that
     * lock is not held during the download.
     */
    private static synchronized void handleVideoCall(JSONObject callData) {
        String currentActivity = AppUtils.getTopActivityName(MyApplication.getInstance());
        // In the exempt state the call is dropped and only the top activity name is logged.
        if (MyApplication.isExemptActivity()) {
            LogUtil.Log2("AtQAVideo", "currentActivity=" + currentActivity);
            return;
        }

        if (callData.optInt("call_type") != 2) {
            openVideoConverse(currentActivity, callData, null);
            return;
        }
        MicrospotEvents.trackQAVideoPlusReceive();
        String videoUrl = callData.optString("video_url");
        if (TextUtils.isEmpty(videoUrl)) {
            openVideoConverse(currentActivity, callData, null);
            return;
        }
        VideoCache videoCache = new VideoCache();
        if (videoCache.isCached(videoUrl)) {
            openVideoConverse(currentActivity, callData, videoCache.getCachePath(videoUrl));
            return;
        }
        // The thread opens the screen even if the download fails, with a null local path.
        new Thread(new VideoDownloadTask(videoCache, videoUrl, currentActivity, callData)).start();
    }

    /**
     * Wakes the screen and vibrates. It then opens the private chat for the payload's user_id and
     * nickname, unless the chat screen is already the top activity; in that case only the wake and
     * vibration happen.
     */
    private static synchronized void handleShakeMessage(JSONObject data) {
        String currentActivity = AppUtils.getTopActivityName(MyApplication.getInstance());
        if (BaseActivity.currentContext != null) {
            wakeScreenAndVibrate(BaseActivity.currentContext, true);
            if (!TextUtils.equals(currentActivity, ChatFragmentActivity.class.getCanonicalName())) {
                RongIM.getInstance().startPrivateChat(BaseActivity.currentContext,
                        data.optString("user_id"), data.optString("nickname"));
            }
        } else if (MyApplication.getInstance() != null) {
            wakeScreenAndVibrate(MyApplication.getInstance(), true);
            if (!TextUtils.equals(currentActivity, ChatFragmentActivity.class.getCanonicalName())) {
                MyApplication.getInstance().startActivity(new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse("rong://" + MyApplication.getInstance().getPackageName()).buildUpon()
                        .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                        .appendQueryParameter("targetId", data.optString("user_id")).appendQueryParameter("title", data.optString("nickname")).build()));
            }
        }
    }

    /**
     * Entry point for each received command message. The record write comes first, and its
     * exceptions are caught, so a failed write does not stop dispatch. Names matching no branch
     * are only recorded. A JSON error in a branch is printed and that command is dropped, except
     * AtBaobaoPush, which falls back to a default text.
     */
    public static void onCommandMessage(Message message, CommandMessage commandMessage) {

        String type = commandMessage.getName();
        try {
            JSONObject jS = new JSONObject();
            jS.put("content", commandMessage.getData());
            jS.put("extra", null);
            jS.put("type", message.getObjectName());
            String obj = jS.toString();
            String str = RecordLineFormatter.buildRecordLine(MyApplication.getInstance(), 1, System.currentTimeMillis(), obj, 1);
            RecordManager.getInstance().writeRecord(str, true, RecordManager.recordLogPath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.equals(type, "AtQAVideo")) {

            MicrospotEvents.trackQAVideoReceive();
            // With RTM and audio calls both enabled, the video request becomes a one-to-one voice
            // call. The payload's user_id, nickname and headimg are copied into virtual_* fields,
            // with fixed sex and age and the local city; startAudioTalkCall opens the chat with
            // virtual_id and virtual_nickname.
            if (RtmHelper.isRtmEnabled() && MyApplication.userDataConfig.isAudioCallEnabled()) {
                Log.e(">>>>>>", "handleMessage: "+message.toString() );
                Log.e(">>>>>>", "handleCommandMessage: "+commandMessage.toString() );
                try {
                    JSONObject callData = new JSONObject(commandMessage.getData());
                    callData.put("call_type", 1);//一对一语音聊天
                    // Example: user_id "1005" becomes 1005, while a missing or non-numeric user_id
                    // gives 0.
                    callData.put("virtual_id", callData.optLong("user_id"));//虚拟id
                    callData.put("virtual_nickname", callData.optString("nickname"));//虚拟昵称
                    callData.put("virtual_sex", 0);//虚拟性别
                    callData.put("virtual_age", 22);//虚拟年龄
                    callData.put("virtual_head_img", callData.optString("headimg"));//虚拟头像
                    callData.put("virtual_loc_city", MyApplication.getCity());//虚拟城市
                    // The call record goes into the sender's conversation, not the one for the
                    // payload's user_id.
                    startAudioTalkCall(callData, message.getSenderUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    handleVideoCall(new JSONObject(commandMessage.getData()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals(type, "AtBaobaoPush")) {
            // The raw data is passed on unparsed; it becomes both the notification's push data
            // and, once parsed, its text.
            showPushNotification(commandMessage.getData());
        } else if (TextUtils.equals(type, "AtMessageShake")) {
            try {
                handleShakeMessage(new JSONObject(commandMessage.getData()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(type, "audio_talk_delay")) {
            // Unlike AtQAVideo, this payload is used as is, so any virtual_* fields it lacks are
            // read as empty strings.
            if (RtmHelper.isRtmEnabled()) {
                try {
                    startAudioTalkCall(new JSONObject(commandMessage.getData()), message.getSenderUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals(type, "AtRecallMessage")) {
            // Empty data is logged and ignored; data that is not valid JSON is skipped without a
            // log.
            if (TextUtils.isEmpty(commandMessage.getData())) {
                LogUtil.Log2("add", "isEmpty");
                return;
            }

            if (AppUtils.isValidJson(commandMessage.getData())) {
                try {
                    deliverTextMessage(message, new JSONObject(commandMessage.getData()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals(type, "PushUserCashCoupon")) {
            try {
                openCouponActivity(new JSONObject(commandMessage.getData()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals(type, "video_talk_delay")) {
            try {
                String currentActivity = AppUtils.getTopActivityName(MyApplication.getInstance());
                // Parsing happens before the exempt check, so malformed data goes straight to the
                // catch.
                JSONObject callData = new JSONObject(commandMessage.getData());
                if (MyApplication.isExemptActivity()) {
                    DebugLog.log("At_VideoTalkCall", "currentActivity=" + currentActivity);
                    return;
                }
                if (AppUtils.isValidJson(commandMessage.getData()) && RtmHelper.isRtmEnabled()) {
                    // Proceeds only when the host library's user mode exists and its id equals the
                    // logged-in user id turned into a string with + "". Example: getId() "42"
                    // matches a user id of 42.
                    if (HostCommUtils.getInstance().getmUserMode() != null && HostCommUtils.getInstance().getmUserMode().getId().equals((MyApplication.currentUser.getUserId() + ""))) {
                        // Builds a new object from the anchor fields under new key names (anchorId
                        // to user_id, miniAvatar to head_url, ryId to rc_id, strategyId to
                        // policyId); liveId is passed as a separate argument.
                        JSONObject data = new JSONObject();
                        data.put("user_id", callData.optString("anchorId"));//主播id
                        data.put("nickname", callData.optString("nickname"));//主播昵称
                        data.put("head_url", callData.optString("miniAvatar"));//主播头像
                        data.put("rc_id", callData.optString("ryId"));//主播rc_id
                        data.put("isServer", "1");
                        data.put("policyId", callData.optString("strategyId"));

                        LiveHostManager.getInstance().startVideoChat(MyApplication.getInstance().getBaseContext(), callData.optString("liveId"), data);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Wakes the screen without vibration, opens the private chat with the caller, then starts the
     * video call screen after it. The caller fields, call_time, call_type, video_url and
     * localVideoPath (null when there is none) go in as extras. The method is package-private
     * because VideoDownloadTask calls it from its download thread.
     */
    static void openVideoConverse(String currentActivity, JSONObject callData, String localVideoPath) {
        Intent i = new Intent().putExtra("head_img_url", callData.optString("headimg"))
                .putExtra("nick_name", callData.optString("nickname"))
                .putExtra("user_id", callData.optString("user_id"))
                .putExtra("call_time", callData.optInt("call_time"))
                .putExtra("call_type", callData.optInt("call_type"))
                .putExtra("video_url", callData.optString("video_url"))
                .putExtra("localVideoPath", localVideoPath);
        if (BaseActivity.currentContext != null) {
            wakeScreenAndVibrate(BaseActivity.currentContext, false);
            RongIM.getInstance().startPrivateChat(BaseActivity.currentContext,
                    callData.optString("user_id"), callData.optString("nickname"));
            i.setClass(BaseActivity.currentContext, VideoConverseActivity.class);
            BaseActivity.currentContext.startActivity(i);
        } else if (MyApplication.getInstance() != null) {
            wakeScreenAndVibrate(MyApplication.getInstance(), false);
            MyApplication.getInstance().startActivity(new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse("rong://" + MyApplication.getInstance().getPackageName()).buildUpon()
                    .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                    .appendQueryParameter("targetId", callData.optString("user_id"))
                    .appendQueryParameter("title", callData.optString("nickname")).build()));
            // NEW_TASK is set only in this branch, as Android requires when an activity is started
            // from a non-activity context.
            i.setClass(MyApplication.getInstance(), VideoConverseActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(i);
        }
    }
    /**
     * Shows a local notification only when ChatCacheHelper.isEnabled() is true. The text starts as
     * string resource y3. Whenever the data parses, the payload's content field replaces it, which
     * is an empty string if that field is absent. The sender name is set to the command name.
     */
    private static void showPushNotification(String callData) {
        if (!ChatCacheHelper.isEnabled()) {
            return;
        }
        PushNotificationMessage pushNotificationMessage = new PushNotificationMessage();
        pushNotificationMessage.setConversationType(RongPushClient.ConversationType.NONE);
        String content = MyApplication.getInstance().getString(R.string.y3);

        try {
            content = new JSONObject(callData).optString("content");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pushNotificationMessage.setPushContent(content);
        pushNotificationMessage.setPushData(callData);
        pushNotificationMessage.setSenderName("AtBaobaoPush");
        if (BaseActivity.currentContext != null) {
            RongIMNotificationReceiver.CustomRongNotificationInterface.showNotification(BaseActivity.currentContext, pushNotificationMessage);
        } else if (MyApplication.getInstance() != null) {
            RongIMNotificationReceiver.CustomRongNotificationInterface.showNotification(MyApplication.getInstance(), pushNotificationMessage);
        }
    }

    /**
     * Lights the screen if it is off and, when vibrate is true, vibrates for 200 ms.
     * ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire, so the lock can be released at once
     * and none is left held.
     */
    private static void wakeScreenAndVibrate(Context c, boolean vibrate) {
        //锁屏唤醒
        PowerManager pm = (PowerManager) c.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock localWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        // 点亮屏幕
        if (!pm.isScreenOn()) {
            /*acquire()方法的目的是立即唤醒设备*/
            localWakeLock.acquire();
            //设备即时唤醒后，立刻使用release()方法释放之前使用的acquire()方法
            localWakeLock.release();
        }
        /*震动*/
        if (vibrate) {
            Vibrator vibrator = (Vibrator) c.getSystemService(Context.VIBRATOR_SERVICE);
            // hasVibrator() exists from Honeycomb on and is checked there; older versions vibrate
            // without the check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (vibrator.hasVibrator()) {
                    vibrator.vibrate(200);
                }
            } else {
                vibrator.vibrate(200);
            }
        }
    }


    /**
     * Inserts a call record into the sender's private conversation, then opens the chat and the
     * voice call screen. The record is a rich content message with string resources cq and dj as
     * title and content, and the payload JSON as its extra. It is inserted before the exempt
     * check, so it is kept even when no screen opens. SingleTalkCallActivity gets the parsed
     * virtual user, bool_audio_talk_delay true and key_signaling 1002.
     */
    private static synchronized void startAudioTalkCall(JSONObject callData, String senderId) {
        try {
            // The caller's object is modified, so extratype is also present when the payload is
            // parsed for the call screen below.
            callData.put("extratype", "audio_talk_delay");
            RichContentMessage richContentMessage = RichContentMessage.obtain(MyApplication
                    .getInstance().getString(R.string.cq), MyApplication.getInstance()
                    .getString(R.string.dj), null);
            richContentMessage.setExtra(callData.toString());
            RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, senderId,
                    senderId, richContentMessage, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String currentActivity = AppUtils.getTopActivityName(MyApplication.getInstance());
        if (MyApplication.isExemptActivity()) {
            LogUtil.Log2("At_AudioTalkCall", "currentActivity=" + currentActivity);
            return;
        }

        if (BaseActivity.currentContext != null) {
            RongIM.getInstance().startPrivateChat(BaseActivity.currentContext,
                    callData.optString("virtual_id"), callData.optString("virtual_nickname"));
            BaseActivity.currentContext.startActivity(new Intent(BaseActivity.currentContext, SingleTalkCallActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("showCallUserInfo", ResponseParser.parseVirtualUser(callData))
                    .putExtra("bool_audio_talk_delay", true)
                    .putExtra("key_signaling", 1002));
        } else if (MyApplication.getInstance() != null) {
            MyApplication.getInstance().startActivity(new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(Uri.parse("rong://" + MyApplication.getInstance().getPackageName()).buildUpon()
                    .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                    .appendQueryParameter("targetId", callData.optString("virtual_id"))
                    .appendQueryParameter("title", callData.optString("virtual_nickname")).build()));
            MyApplication.getInstance().startActivity(new Intent(MyApplication.getInstance(), SingleTalkCallActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("showCallUserInfo", ResponseParser.parseVirtualUser(callData))
                    .putExtra("bool_audio_talk_delay", true)
                    .putExtra("key_signaling", 1002));
        }
    }

    /**
     * Inserts the payload's content as a text message into the conversation of the command's
     * target id, keeping the command's sent time. It then starts RecallbackActivity for the
     * payload's user_id. When the chat screen is on top and the target id equals
     * MyApplication.appDataDir, insertMessage is used. Otherwise the text is inserted as incoming
     * with ReceivedStatus(0), and MessageSentStatusCallback marks it RECEIVED.
     */
    private static void deliverTextMessage(Message message, JSONObject data) {
        if (TextUtils.equals(AppUtils.getTopActivityName(MyApplication.getInstance()), ChatFragmentActivity.class.getCanonicalName())
                && TextUtils.equals(message.getTargetId(), MyApplication.appDataDir)) {
            RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, message.getTargetId(),
                    message.getTargetId(), TextMessage.obtain(data.optString("content")), message.getSentTime(), null);
        } else {
            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, message.getTargetId(),
                    message.getTargetId(), new Message.ReceivedStatus(0), TextMessage.obtain(data.optString("content")), message.getSentTime(), new MessageSentStatusCallback());
        }
        openRecallActivity(data.optString("user_id"), data.optString("content"));
    }

    // 弹出撤回消息提示框
    public static void openRecallActivity(String userId, String content) {
        boolean inKeyguardRestricted = AppUtils.isKeyguardLocked(MyApplication.getInstance());
        // && binds tighter than ||, so this returns when userId is empty, or when the keyguard is
        // not locked and MyApplication.isReady is false. Example: locked, not ready, userId "7"
        // continues, with inKeyguardRestricted passed as true.
        if (!inKeyguardRestricted && !MyApplication.isReady || TextUtils.isEmpty(userId)) {
            return;
        }
        if (BaseActivity.currentContext != null) {
            BaseActivity.currentContext.startActivity(new Intent(BaseActivity.currentContext,
                    RecallbackActivity.class).putExtra("user_id", userId).putExtra("content", content).putExtra("inKeyguardRestricted", inKeyguardRestricted));
        } else if (MyApplication.getInstance() != null) {
            MyApplication.getInstance().startActivity(new Intent(MyApplication.getInstance(),
                    RecallbackActivity.class).putExtra("user_id", userId).putExtra("content", content).putExtra("inKeyguardRestricted", inKeyguardRestricted).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Saves the coupon JSON before the exempt check, so the data is stored even when nothing
     * opens. With an activity context the coupon screen opens directly. With only the application
     * context, the app's launcher activity starts instead of the coupon screen.
     */
    public static void openCouponActivity(JSONObject couponData) {
        ReceiveCouponActivity.saveCouponData(couponData.toString());
        String currentActivity = AppUtils.getTopActivityName(MyApplication.getInstance());
        if (MyApplication.isExemptActivity()) {
            LogUtil.Log2("At_PushUserCashCoupon", "currentActivity=" + currentActivity);
            return;
        }
        if (BaseActivity.currentContext != null) {
            BaseActivity.currentContext.startActivity(new Intent(BaseActivity.currentContext,
                    ReceiveCouponActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        } else if (MyApplication.getInstance() != null) {
            MyApplication.getInstance().startActivity(new Intent().setAction(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(MyApplication.getInstance().getPackageName())
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
