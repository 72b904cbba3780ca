/*
 * Implements the host-side callbacks that an embedded live and video-chat library calls,
 * connecting them to this app's user state, the RongIM client, the RtmManager signalling wrapper
 * and app screens. One shared instance is registered as the library's HostCallback in init2. Some
 * requests are forwarded as numbered messages to a Handler field and are dropped when it is null,
 * while others start activities or send broadcasts directly. Call signalling goes through
 * sendSignature, which depends on a remote invitation stored earlier with setRemoteInvitation.
 * sendErrorMsg and connectRongIM share the isRetrying flag, so only one delayed retry is pending
 * at a time.
 */
package cn.pelderix.meetoftuhao.live;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.config.AppConfig;
import cn.pelderix.meetoftuhao.live.gift.VideoGiftActivity;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.rtm.RtmManager;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.cysaro.host.utils.Config;
import com.cysaro.host.utils.HostCallback;
import com.cysaro.host.utils.HostCommUtils;
import com.cysaro.host.utils.HotBean;
import com.cysaro.host.utils.UpdateInfoModelImpl;
import com.cysaro.host.utils.UserInfoData;
import com.cysaro.host.utils.UserMode;
import com.cysaro.host.utils.common.CheckUtils;
import com.cysaro.host.utils.common.ILiveCloseListener;
import com.cysaro.host.utils.common.SharedPreferencesUtils;
import com.cysaro.host.utils.mode.CommonParams;
import com.cysaro.host.utils.mode.HttpType;
import com.cysaro.plugin.media.DebugLog;
import com.cysaro.plugin.body.ui.livehot.LiveHotParams;
import com.cysaro.plugin.body.ui.mine.UserSpaceActivity;
import com.cysaro.plugin.body.ui.video1to1.VideoChatViewActivity;
import com.cysaro.plugin.body.ui.welcome.WelcomeActivity;
import com.chat.videochat.R;
import com.google.gson.JsonObject;

import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveHostManager implements HostCallback {


    /**
     * Every caller shares the single instance held by InstanceHolder.
     */
    public static LiveHostManager getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void LogOut() {
        // Responds to the library's logout callback with a short toast on
        // BaseActivity.currentContext, using a string from the application's resources.
        Toast.makeText(BaseActivity.currentContext, MyApplication.getInstance().getString(R.string.zl), Toast.LENGTH_SHORT).show();
    }

    /**
     * Activity supplied through setActivity; getLiveCloseListener casts it, so it must implement
     * ILiveCloseListener by the time that method is called.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Set when sendErrorMsg schedules a retry and cleared in connectRongIM, so repeated errors
     * before a successful login schedule only one retry.
     */
    private boolean isRetrying = false;

    private boolean isSendingSignal = false;
    /**
     * Target for messages 101 to 105 from the forwarding callbacks; every sender checks it for
     * null and drops the request when it is unset.
     */
    private Handler handler;

    private LocalInvitation localInvitation = null;
    /**
     * Incoming call invitation used by sendSignature: signal 1 accepts it, and signal 2 refuses it
     * and then clears it.
     */
    private RemoteInvitation remoteInvitation = null;
    private boolean isSpectating = false;

    private LiveHostManager() {

    }

    public void openUserSpace(BaseActivity activity, Bundle b) {
        Intent intent = new Intent(activity, UserSpaceActivity.class);
        // Adds the app's current city to the caller's own Bundle, so the passed object is
        // modified, then sends the whole bundle as the single "data" extra.
        b.putString("city", MyApplication.getCity());
        intent.putExtra("data", b);
        activity.startActivity(intent);
    }


    public void setRemoteInvitation(RemoteInvitation invitation){
        remoteInvitation = invitation;
    }

    public void startVideoChat(Context context, String callId, JSONObject json) {
        UserMode mode = HostCommUtils.getInstance().getmUserMode();
        // Publishes the host library's user mode (rc id, nickname, avatar) as the current IM user
        // before the call screen opens; getmUserMode must not be null here, and sendErrorMsg sets
        // it to null.
        RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(mode.getRcId(), mode.getNickname(), Uri.parse(mode.getAvatar())));

        Intent intent = new Intent(context, VideoChatViewActivity.class);
        // NEW_TASK allows starting from a Context that is not an activity; CLEAR_TOP reuses a call
        // screen already in the task by closing the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("userId", json.optString("user_id"));
        intent.putExtra("nickname", json.optString("nickname"));
        intent.putExtra("imgUrl", json.optString("head_url"));
        intent.putExtra("rcId", json.optString("rc_id"));
        // roomId comes from the callId parameter, while the callId extra is the call_id field of
        // the JSON; missing JSON fields become empty strings through optString.
        intent.putExtra("roomId", callId);
        intent.putExtra("callId", json.optString("call_id"));
        intent.putExtra("city", MyApplication.getCity());

        // 0: plain call, 1: plugin call, 2: server-strategy call
        int type = 0;
        // isPlugin is checked first, so a JSON carrying both keys gives type 1 and no policyId;
        // for example {"isServer":1,"policyId":"7"} gives type 2 with policyId "7".
        if(json.has("isPlugin")) {
            type = 1;
        }else if(json.has("isServer")) {
            type = 2;
            intent.putExtra("policyId", json.optString("policyId"));
        }

        intent.putExtra("type", type);

        context.startActivity(intent);
    }

    public Config getConfig() {
        return HostCommUtils.getInstance().getSpConfig();
    }

    @Override
    public void connectRongIM(Context context) {
        DebugLog.log("BaseManager", "自动登录成功");
        // Clears the retry guard so a later sendErrorMsg can schedule a new retry.
        isRetrying = false;

        // The login callback is notified only when one has been stored.
        if (autoLoginCallback != null) {
            autoLoginCallback.onLoginSuccess();
        }

    }

    @Override
    public String getAPKChannel() {
        return AppConfig.channel;
    }

    public interface AutoLoginCallback {
        void onLoginSuccess();
    }

    public String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Callers receive null when the package lookup fails.
            versionName = packageInfo.versionName;
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    @Override
    public void onEvent(int id, String... params) {

    }

    @Override
    public ILiveCloseListener getLiveCloseListener() {
        // Returns null when no activity was set, and throws ClassCastException when the stored
        // activity does not implement ILiveCloseListener.
        return (ILiveCloseListener) activity;
    }

    @Override
    public String getString(int resId) {
        // Resolves the string through the host library's context and returns null when that
        // context is not available.
        return getContext2() != null ? getContext2().getResources().getString(resId) : null;
    }

    @Override
    public double getUserCoins() {
        // Requires MyApplication.currentUser to be set; unlike getToken, there is no null check
        // here.
        return MyApplication.currentUser.getCoins();
    }


    @Override
    public void insertRongMessage(String signalParams, TextMessage message, String myUid, String callingUid) {

        String extraCallStr2 = null;

        try {
            JSONObject json3 = new JSONObject();
            // Wraps the raw signal string under the extracall key, e.g. "abc" becomes
            // {"extracall":"abc"}; if put fails, the extra stays null.
            json3.put("extracall", signalParams);

            extraCallStr2 = json3.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        message.setExtra(extraCallStr2);

        // Writes the message into the local private conversation without sending it over the
        // network.
        RongIM.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, myUid, callingUid, message);
    }

    @Override
    public boolean isRechargeSuccess() {
        // One-shot flag: a true value is consumed and reset to false, so only the first check
        // after a purchase reports success.
        if (SharedPrefs.getBoolean("TalkBuyCoinSuccess", false)) {
            SharedPrefs.putBoolean("TalkBuyCoinSuccess", false);
            return true;
        }
        return false;
    }

    @Override
    public boolean isVip() {
        return MyApplication.hasVipLevel();
    }

    @Override
    public void liveOut() {
        // Leaving the live screen clears the app's unlocked flag, and livein sets it back to true.
        MyApplication.getInstance().setUnlockedFlag(false);
    }

    @Override
    public void livein() {
        MyApplication.getInstance().setUnlockedFlag(true);
    }

    @Override
    public void openConversationWindow(Bundle bundle) {
        Message msg = new Message();
        // Hands the bundle to the handler as message 102; nothing happens when the handler is
        // null.
        msg.what = 102;
        msg.setData(bundle);
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    @Override
    public void openPresentDialog(Activity activity, Bundle bundle) {
        VideoGiftActivity.start(activity, bundle.getString("targetId"),bundle.getString("url"), bundle.getString("nickname"),bundle.getString("callId"));
    }

    @Override
    public void openRechargeActivity(Activity activity, int classFlag) {
        Intent intent1 = new Intent(activity, RechargeVoiceActivity.class);
        // Both recharge entry points put 3 as the post-purchase jump code and clear
        // MyApplication.jumpClassAfterSuccess, whatever classFlag or bundle is passed.
        intent1.putExtra("int_jump_class_after_buy_coin_success", 3);
        MyApplication.jumpClassAfterSuccess = null;
        activity.startActivity(intent1);
    }

    @Override
    public void openUserInfoActivity(Bundle bundle) {
        Message m = new Message();
        // Follows the same forwarding pattern as openConversationWindow, with message code 105.
        m.what = 105;
        m.setData(bundle);
        if(handler != null) {
            handler.sendMessage(m);
        }
    }

    @Override
    public void openVideoPayActivity(Activity activity, Bundle bundle) {
        Intent intent1 = new Intent(activity, RechargeVoiceActivity.class);
        intent1.putExtra("int_jump_class_after_buy_coin_success", 3);
        MyApplication.jumpClassAfterSuccess = null;
        activity.startActivity(intent1);
    }

    @Override
    public void openVipActivity(Activity activity) {

    }

    @Override
    public void sendErrorMsg() {
        // Drops the host user mode first, so it stays null until sendUserModel supplies a new one.
        HostCommUtils.getInstance().setmUserMode(null);
        // Schedules message 104 two seconds later only when no retry is pending; when the handler
        // is null the flag is not set and no retry is scheduled.
        if (handler != null && !isRetrying) {
            isRetrying = true;
            handler.sendEmptyMessageDelayed(104, 2000);
        }
    }

    @Override
    public void sendMessage(MessageContent content) {
        try {
            // The content must be a TextMessage whose extra is JSON with a targetId, e.g.
            // {"targetId":"42"}; a wrong type, bad JSON or a missing key is caught and the message
            // is not sent.
            final TextMessage textMessage = (TextMessage) content;
            JSONObject extraObj = new JSONObject(textMessage.getExtra());
            String targetId = extraObj.getString("targetId");
            io.rong.imlib.model.Message mes = io.rong.imlib.model.Message.obtain(targetId, Conversation.ConversationType.PRIVATE, textMessage);
            mes.setContent(textMessage);
            RongIM.getInstance().sendMessage(mes, null, null, new RongSendCallback(this));
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendPluginLoginResult(int bvrResultFlag, long bvrMaxTimeStamp) {

        // Result 19 is handled as a plugin login success and 20 as a failure; any other value
        // sends no broadcast.
        if(bvrResultFlag ==19){
            // The extra load step runs only when the stored sp_group_call config is 1, with 0 as
            // the default.
            if(1 == getInstance().getConfig().getInt("sp_group_call", 0)) {
                onPluginLoadSuccess(bvrMaxTimeStamp);
            }
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("pluginLoginSuccess");
            intent.putExtra("endTime", bvrMaxTimeStamp);
            // Requires the host library's context to be available, since the broadcast is sent
            // from it.
            getContext2().sendBroadcast(intent);
        }else if(bvrResultFlag ==20){
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("pluginLoginFail");
            getContext2().sendBroadcast(intent);
        }
    }

    @Override
    public void sendSignature(int signalId, Map<String, Object> params) {
        // callId, userId and channel are read for every signal id, so all three keys must be
        // present even for signals that ignore them; a missing key throws NullPointerException.
        String callId = params.get("callId").toString();
        String userId = params.get("userId").toString();
        String channel = params.get("channel").toString();
        switch (signalId) {
            case 0:
                // invite the peer to a call
                JsonObject signal = new JsonObject();
                User u = MyApplication.currentUser;
                signal.addProperty("user_id", u.getUserId().toString());
                signal.addProperty("nickname", u.getName());
                signal.addProperty("head_url", u.getHeadUrl());
                signal.addProperty("call_id", callId);
                // strategyId and city must also be present for an invite; a city that CheckUtils
                // treats as empty is sent as an empty string.
                signal.addProperty("strategyId", params.get("strategyId").toString());
                signal.addProperty("needWait", "1");
                String city = params.get("city").toString();
                signal.addProperty("city", CheckUtils.stringIsEmpty(city) ? "" : city);

                // Creates the invitation with the signal JSON as its content, then sends it;
                // sendLocalInvitation takes no argument and acts on the invitation the RtmManager
                // holds.
                RtmManager.getInstance().createLocalInvitation(userId, channel, signal.toString());
                RtmManager.getInstance().sendLocalInvitation();

                break;

            case 1:
                // Accepts the invitation stored through setRemoteInvitation; the reference is kept
                // afterwards, unlike on the refuse path.
                RtmManager.getInstance().acceptRemoteInvitation(remoteInvitation);
                break;
            case 2:
                // isBusy must be the String "1" to mark the refusal as busy; the stored invitation
                // must be non-null for this signal.
                if(params.get("isBusy") != null && TextUtils.equals((String)params.get("isBusy"), "1")){
                    remoteInvitation.setResponse("isBusy");
                }
                RtmManager.getInstance().refuseRemoteInvitation(remoteInvitation);
                remoteInvitation = null;
                break;
            case 3:
                DebugLog.log("ralph", "come here to send end signal");
                RtmManager.getInstance().cancelLocalInvitation();
                break;
            case 4:
                DebugLog.log("ralph", "come here to send message");
                // Sends the message param as a raw peer message to userId.
                RtmManager.getInstance().sendPeerMessage(userId, (String) params.get("message"));

                break;
            case 5:
                DebugLog.log("ljp", "spectator apply connection");

                JsonObject child = new JsonObject();

                // Builds a peer message from string params, with type taken from key, and sends it
                // to destId rather than userId; each value is cast to String.
                child.addProperty("type", (String) params.get("key"));
                child.addProperty("recordId", (String) params.get("recordId"));

                child.addProperty("userId", (String) params.get("userId"));
                child.addProperty("avatar", (String) params.get("avatar"));
                child.addProperty("nickname", (String) params.get("nickname"));

                RtmManager.getInstance().sendPeerMessage((String) params.get("destId"), child.toString());

                break;

        }
    }

    public interface LiveListener {
    }

    public LiveListener listener = null;

    Thread worker = null;

    private int state = 0;

    @Override
    public void sendUserModel(UserMode mode) {
        // Stores the user mode that startVideoChat reads; sendErrorMsg clears it.
        HostCommUtils.getInstance().setmUserMode(mode);
    }

    @Override
    public void setUserCoins(double coins) {
        // Zero or a positive value goes in the second argument; a negative value is passed as its
        // absolute value in the third, e.g. -30 becomes 30 there.
        if(coins >= 0) {
            MyApplication.updateLatLngAlt(null, coins, null);
        }else{
            MyApplication.updateLatLngAlt(null, null, Math.abs(coins));
        }
    }

    @Override
    public void startLiveActivity(HotBean bean) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = 101;
            Bundle bundle = new Bundle();
            // The bean is serialised to JSON under hotBean because the message carries only a
            // Bundle.
            bundle.putString("hotBean", HotBean.getJsonString(bean));

            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void registerMessageType(Class<? extends MessageContent> messageContentType) {
    }


    @Override
    public void startSearchActivity() {
        if (handler != null) {
            Message msg = new Message();
            // Sends message 103 with no data; it is dropped when there is no handler.
            msg.what = 103;
            handler.sendMessage(msg);
        }
    }

    private long callStartTime = 0;
    private long callEndTime = 0;
    private boolean isWaiting = false;

    @Override
    public void doPay(String needPayCoin, int classFlag, Handler handler, Activity activity) {

    }

    @Override
    public int getPayCode(int classFlag) {
        return 0;
    }

    @Override
    public String getToken() {
        // The live server's session (HostCommUtils.getSession) is the logged-in user's token.
        return MyApplication.currentUser != null ? MyApplication.currentUser.getToken() : null;
    }


    @Override
    public void joinChatRoom(String userId, final int showHistoryMsgCount,final RongIMClient.OperationCallback cb) {
    }

    @Override
    public void quitChatRoom(final RongIMClient.OperationCallback cb) {
    }

    @Override
    public int getUnreadMsgCount() {
        return 0;
    }

    @Override
    public void addEventHandler(Handler eventhandler) {
    }

    @Override
    public void removeEventHandler(Handler handler) {
    }

    private AutoLoginCallback autoLoginCallback;

    public Context getContext2() {
        // getString and the plugin broadcasts use this host library context rather than the stored
        // activity.
        return HostCommUtils.getInstance().getContext();
    }


    public void init2(Application application) {
        // SharedPreferencesUtils is initialised first because the next line reads the saved
        // netconfig value, which defaults to an empty string.
        SharedPreferencesUtils.init(application);
        String netConfig = SharedPreferencesUtils.getString("netconfig", "srv_file", "");
        HostCommUtils.getInstance().init(application, "", "", netConfig);
        // Registers this instance as the library's HostCallback, so the overridden methods here
        // receive its requests.
        HostCommUtils.getInstance().setHostCallback(this);
        // Seeds the shared config with the app version and fixed library settings; is_in_plugin
        // starts as false.
        getConfig().put("host_version", getVersionName(application));
        getConfig().put("cysaro_version", 1);
        getConfig().put("cysaro_KEY", "YOUR_CYSARO_KEY");
        getConfig().put("isSupportLovePrice", "0");
        HostCommUtils.getInstance().setLastCallingUserId("");
        HostCommUtils.getInstance().setEnable();

        getConfig().put("is_in_plugin", false);
    }

    public void jumpToWelcome(Activity activity, boolean isOut, boolean r) {
        // Requires a logged-in currentUser; its id, its token and the device imei from screenInfo
        // go to the welcome screen, with AutoFinish and isLogin set to true.
        User u = MyApplication.currentUser;

        Intent intent = new Intent(activity, WelcomeActivity.class);

        intent.putExtra("userid", "" + u.getUserId());
        intent.putExtra("token", u.getToken());

        intent.putExtra("AutoFinish", true);
        intent.putExtra("imei", MyApplication.screenInfo.imei);

        intent.putExtra("isLogin", true);


        DebugLog.log("info", "come here to jump");

        activity.startActivity(intent);
    }

    public boolean isValidPrefix(String Pre) {
        // True only for a non-empty value starting with lowercase a, e.g. "a12" passes while "A12"
        // and "" fail.
        return !CheckUtils.stringIsEmpty(Pre) && Pre.startsWith("a");
    }

    /**
     * 推送改变过的用户个人信息
     */
    public void pushUserInfoChanges(UserInfoData oldInfo, UserInfoData newInfo) throws JSONException {
        // Only fields that differ between the two infos go into the request; e.g. if only height
        // changed from 170 to 172, params carries height "172" alone and the request is sent.
        boolean isNeedPushInfo = false;
        CommonParams params = new LiveHotParams();
        params.setUrl("spectator/updateSpectatorInfo.do");
        params.setApiType(HttpType.UPDATE_USER_INFO);
        // String fields are compared with equals on the new value, so newInfo's nickname, sign,
        // hobby, place, job and both avatar URLs must be non-null.
        if (!newInfo.getNickName().equals(oldInfo.getNickName())) {
            isNeedPushInfo = true;
            params.put("nickName", newInfo.getNickName());
        }
        // Birth, relationship, height and weight are compared with != and sent as strings.
        if (newInfo.getBirth() != (oldInfo.getBirth())) {
            isNeedPushInfo = true;
            params.put("birthday", newInfo.getBirth() + "");
        }
        if (!newInfo.getSign().equals(oldInfo.getSign())) {
            isNeedPushInfo = true;
            params.put("signature", newInfo.getSign());
        }
        if (newInfo.getRelationship() != oldInfo.getRelationship()) {
            isNeedPushInfo = true;
            params.put("emotional_state", newInfo.getRelationship() + "");
        }
        if (newInfo.getPersonality() !=(oldInfo.getPersonality())) {
            isNeedPushInfo = true;
            params.put("temperament", newInfo.getPersonality());
        }

        if (newInfo.getHeight() != oldInfo.getHeight()) {
            isNeedPushInfo = true;
            params.put("height", newInfo.getHeight() + "");
        }
        if (newInfo.getWeight() != oldInfo.getWeight()) {
            isNeedPushInfo = true;
            params.put("weight", newInfo.getWeight() + "");
        }
        if (!newInfo.getHobby().equals(oldInfo.getHobby())) {
            isNeedPushInfo = true;
            params.put("hobby", newInfo.getHobby());
        }
        if (!newInfo.getPlace().equals(oldInfo.getPlace())) {
            isNeedPushInfo = true;
            params.put("places", newInfo.getPlace());
        }
        if (!newInfo.getJob().equals(oldInfo.getJob())) {
            isNeedPushInfo = true;
            params.put("job", newInfo.getJob());
        }
        if (!newInfo.getAvatar().getNpicUrl().equals(oldInfo.getAvatar().getNpicUrl())) {
            isNeedPushInfo = true;
            params.put("avatar", newInfo.getAvatar().getNpicUrl());
        }
        if (isNeedPushInfo) {
            // Saves the full new info as JSON in the config and sends the request only when at
            // least one field changed; with no changes nothing is stored or sent.
            getInstance().getConfig().put("user_info_json", newInfo.getJsonObjectFromData().toString());
            UpdateInfoModelImpl userInfoModel = new UpdateInfoModelImpl();
            userInfoModel.updateUserInfo(params);
        }
    }

    public void onPluginLoadSuccess(long bvrMaxTimeStamp) {
        DebugLog.log("mingsheng", " ....BaseManager.......MSG_WHAT_PLUGIN_LOAD_SUCCESS..............." + bvrMaxTimeStamp);
        Handler handler = this.handler;
    }



    @Override
    public void checkSignalingAlive(int remainingCount) {
    }

    /**
     * Holder idiom: the JVM initialises this class, and so creates the instance, on the first
     * getInstance call, and class initialisation makes that thread-safe.
     */
    private static class InstanceHolder {
        private static LiveHostManager instance = new LiveHostManager();
    }
}
