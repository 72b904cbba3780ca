/*
 * Services this module obtains from the hosting application rather than implementing itself:
 * RongIM messaging and chat rooms, payment and recharge, opening screens, user and token data,
 * string resources, and handler registration for events. Callers depend only on these signatures,
 * so any host that implements them can back the module.
 */
package com.cysaro.host.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.cysaro.host.utils.common.ILiveCloseListener;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.Map;

public interface HostCallback {

    /**
     * The varargs params let callers pass any number of string details, including none.
     */
    void onEvent(int eventId,String... params) ;
    void connectRongIM(Context context);
    void sendSignature(int type,Map<String, Object> map);
    void sendMessage(MessageContent messageContent);
    void addEventHandler(Handler handler);
    void removeEventHandler(Handler handler);
    void sendUserModel(UserMode userMode);
    String getToken();
    void setUserCoins(double userCoins);
    double getUserCoins();
    void doPay(String chargeId, int payCode, Handler handler, Activity activity);
    void livein();
    void sendPluginLoginResult(int result, long userId);
    void insertRongMessage(String targetId, TextMessage textMessage, String userId, String type);
    String getAPKChannel();
    void joinChatRoom(String mRoomId, int argInt, RongIMClient.OperationCallback callback);
    void startSearchActivity();
    void openConversationWindow(Bundle args);
    boolean isVip();
    void openUserInfoActivity(Bundle args);
    void openVideoPayActivity(Activity activity, Bundle data);
    boolean isRechargeSuccess();
    void openRechargeActivity(Activity activity, int payCode);

    int getPayCode(int priceRowid);

    int getUnreadMsgCount();
    void checkSignalingAlive(int argInt);
    String getString(int errAvCodeAbnormalReq);
    void sendErrorMsg();

    void startLiveActivity(HotBean hotBean);
    void openPresentDialog(Activity activity,Bundle argument);
    void liveOut();

    ILiveCloseListener getLiveCloseListener();

    void openVipActivity(Activity activity);

    void quitChatRoom(RongIMClient.OperationCallback operationCallback);

    void LogOut();

    /**
     * Accepts any MessageContent subclass, so custom message types can be registered through the
     * host.
     */
    void registerMessageType(Class<? extends MessageContent> messageContent);
}
