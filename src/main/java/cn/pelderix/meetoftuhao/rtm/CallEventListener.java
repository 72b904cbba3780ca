/*
 * Handles call-invitation events from the Agora RTM call manager that RtmManager.initCallManager
 * registers it on. Most events are logged and forwarded to AgoraRtmlEngineManager, often with the
 * invitation's channel id; remote failure and remote acceptance are only logged. An incoming
 * invitation is parsed as JSON and then refused as busy, opened in SingleTalkCallActivity, or
 * handed to LiveHostManager. Which path it takes depends on the exempt-activity check and on
 * whether the content has an isPlugin key.
 */
package cn.pelderix.meetoftuhao.rtm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.live.LiveHostManager;
import cn.pelderix.meetoftuhao.module.agoracall.activity.SingleTalkCallActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.AppUtils;

import com.cysaro.host.utils.AgoraRtmlEngineManager;
import com.cysaro.host.utils.HostCommUtils;
import com.cysaro.plugin.media.DebugLog;

import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;

import org.json.JSONException;
import org.json.JSONObject;

class CallEventListener implements RtmCallEventListener {
    final RtmManager manager;

    CallEventListener(RtmManager manager) {
        this.manager = manager;
    }
    @Override
    public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
        Log.i("AgoraRtmClientManager", "onLocalInvitationReceivedByPeer");
        AgoraRtmlEngineManager.getInstance().onLocalInvitationReceivedByPeer(localInvitation.getChannelId());
    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode) {
        Log.i("AgoraRtmClientManager", "onLocalInvitationAccepted  errorCode == "+errorCode);
        AgoraRtmlEngineManager.getInstance().onLocalInvitationFailure(localInvitation.getChannelId(),errorCode);
        Log.i("AgoraRtmClientManager", "onLocalInvitationFailure");
    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
        Log.i("AgoraRtmClientManager", "onRemoteInvitationCanceled");
        AgoraRtmlEngineManager.getInstance().onRemoteInvitationCanceled(remoteInvitation.getChannelId());
    }

    /**
     * Unlike the other local-invitation events, no channel id is passed on here.
     */
    @Override
    public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
        AgoraRtmlEngineManager.getInstance().onLocalInvitationCanceled();
        Log.i("AgoraRtmClientManager", "onLocalInvitationCanceled");
    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode) {
        Log.i("AgoraRtmClientManager", "onRemoteInvitationFailure");
    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
        Log.i("AgoraRtmClientManager", "onRemoteInvitationAccepted");
    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation localInvitation, String response) {
        Log.i("AgoraRtmClientManager", "onLocalInvitationAccepted  response == "+response);
        AgoraRtmlEngineManager.getInstance().onLocalInvitationRefused(localInvitation.getChannelId(),response);
    }

    @Override
    public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
        Log.i("AgoraRtmClientManager", "onRemoteInvitationRefused");
        AgoraRtmlEngineManager.getInstance().onRemoteInvitationRefused();
    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation localInvitation, String response) {
        AgoraRtmlEngineManager.getInstance().onLocalInvitationAccepted(localInvitation.getChannelId());
        Log.i("AgoraRtmClientManager", "onLocalInvitationAccepted  response == "+response);
    }

    /**
     * If the content is not valid JSON, the first parse throws and the catch prints the error, so
     * such an invitation is neither refused nor opened here.
     */
    @Override
    public void onRemoteInvitationReceived(RemoteInvitation invitation) {
        Log.i("AgoraRtmClientManager", "收到一个呼叫邀请  channelId :"+invitation.getChannelId()+ "  callerId : "+invitation.getCallerId()+"  getContent :" + invitation.getContent());
        try {
            // 创建一个JSONObject对象，传递JSON字符串
            JSONObject objectVB = new JSONObject(invitation.getContent());

            // The top activity name only feeds the log line below; the busy decision comes from
            // MyApplication.isExemptActivity.
            String currentActivity = AppUtils.getTopActivityName(MyApplication.getInstance());
            // The busy response must be set on the invitation before refuseRemoteInvitation so it
            // goes with the refusal. Plugin invitations are also reported through
            // HostCommUtils.callRefuse with the content's call_id. The return skips the engine
            // notification at the end.
            if (MyApplication.isExemptActivity()) {
                Log.i("AgoraRtmClientManager", "At_AudioTalkCall    currentActivity = "+currentActivity);
                JSONObject object = new JSONObject();
                object.put("isBusy","1");
                invitation.setResponse(object.toString());
                manager.refuseRemoteInvitation(invitation);
                if(objectVB.has("isPlugin")){
                    HostCommUtils.getInstance().callRefuse(invitation.getCallerId(),objectVB.optString("call_id"));
                }

                return;
            }
            // Prefers the activity context held by BaseActivity and falls back to the application.
            // If both are null, no screen is started below.
            Context context = null;
            if (BaseActivity.currentContext != null) {
                context = BaseActivity.currentContext;
            } else if (MyApplication.getInstance() != null) {
                context = MyApplication.getInstance();
            }

            // 解锁
            AppUtils.unlockScreen(MyApplication.getInstance());

            // A call without isPlugin opens only when RtmHelper allows RTM calls and a context
            // exists. If either check fails, nothing opens, but the engine is still notified at
            // the end.
            if(!objectVB.has("isPlugin")) {
                if (RtmHelper.isRtmCallAllowed() && context != null) {
                    manager.remoteInvitation = invitation;
                    HostCommUtils.getInstance().setDisable();
                    // NEW_TASK allows starting from the application context. CLEAR_TOP closes any
                    // activities above an existing call screen. Extras carry key_signaling 1001,
                    // the channel, the caller id as account, and the raw content.
                    context.startActivity(new Intent(MyApplication.getInstance(), SingleTalkCallActivity.class).addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(
                            "key_signaling", 1001).putExtra(
                            "channelID", invitation.getChannelId()).putExtra("account", invitation.getCallerId()).putExtra("extra",invitation.getContent()));

                }
            }
            else {
                // The user mode id must equal the current user id as a decimal string; for
                // example, getUserId() 42L becomes "" + 42 = "42". A mismatch returns without
                // notifying the engine.
                if(HostCommUtils.getInstance().getmUserMode() != null && HostCommUtils.getInstance().getmUserMode().getId().equals("" + MyApplication.currentUser.getUserId().longValue())) {
                    DebugLog.log("info", "收到来自主播端的邀请通话信令");
                    DebugLog.log("ralph", "come here to jump into Video");
                    // The caller id and invitation are recorded even when no context is available
                    // to start the chat.
                    HostCommUtils.getInstance().setLastCallingUserId(invitation.getCallerId());
                    LiveHostManager.getInstance().setRemoteInvitation(invitation);
                    if (context != null) {
                        HostCommUtils.getInstance().setDisable();
                        LiveHostManager.getInstance().startVideoChat(context, invitation.getChannelId(), objectVB);
                    }
                }else{
                    return;
                }
            }

            // Reached only after the one-to-one branch or a matched plugin branch; the busy path
            // and a plugin user mismatch both return earlier.
            AgoraRtmlEngineManager.getInstance().onRemoteInvitationReceived();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
