/*
 * Owns the single Agora RTM client and its call manager, and wraps login, token renewal, logout,
 * peer messages, presence queries and invitations, each with a callback from this package. init
 * must run first, because most other methods use client or callManager without a null check. The
 * class also holds state shared with those callbacks: the connection state, a token-expired flag,
 * and the current incoming and outgoing invitations.
 */
package cn.pelderix.meetoftuhao.rtm;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.SendMessageOptions;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RtmManager {
    private RtmClient client;
    private RtmCallManager callManager;
    private static RtmManager instance;
    private boolean tokenExpired = false;
    /**
     * Starts at 1, equal to RtmState.STATE_IDLE, until ClientListener reports a connection change.
     */
    private int state = 1;
    /**
     * Package-visible so that CallEventListener can store the incoming invitation it opens a call
     * screen for.
     */
    RemoteInvitation remoteInvitation;
    /**
     * Set only by createLocalInvitation and used by send and cancel, so those need a prior create.
     */
    private LocalInvitation localInvitation;

    private RtmManager() {}

    public static RtmManager getInstance() {
        if(instance == null) {
            synchronized (RtmManager.class) {
                if(instance == null) {
                    instance = new RtmManager();
                }
            }
        }
        return instance;
    }

    public int getState() {
        return state;
    }

    public RemoteInvitation getRemoteInvitation() {
        return remoteInvitation;
    }

    /**
     * Created with the instance, so the same listener object is registered on each initCallManager
     * call.
     */
    private RtmCallEventListener callEventListener = new CallEventListener(this);

    /**
     * Does nothing while client is null; init calls it right after creating the client.
     */
    public void initCallManager(){
        if (client != null){
            callManager = client.getRtmCallManager();
            callManager.setEventListener(callEventListener);
        }
    }

    public boolean isTokenExpired(){
        return tokenExpired;
    }

    public void logout(){
        if (client !=null){
            client.logout(new LogoutCallback(this));
        }

    }

    public void sendLocalInvitation(){
        callManager.sendLocalInvitation(localInvitation,new LocalInvitationCallback(this));
    }

    /**
     * Replaces any earlier outgoing invitation; later send and cancel calls act on this one.
     */
    public void createLocalInvitation(String calleeId,String channelID,String extra){
        localInvitation = callManager.createLocalInvitation(calleeId);
        localInvitation.setChannelId(channelID);
        localInvitation.setContent(extra);
    }

    /**
     * A repeat call returns early once a client exists, while a call after a failed creation tries
     * again. The RTM log file goes to the root of external storage.
     */
    public void init(Context context){
        if (client != null) {
            return;
        }

        try{
            // If creation throws, the client stays null and init returns before setLogFile.
            client = RtmClient.createInstance(context, "YOUR_AGORA_APP_ID", new ClientListener(this));
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        initCallManager();
        String logFile = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "agoraRtmLog.txt";
        client.setLogFile(logFile);
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation){
        callManager.refuseRemoteInvitation(invitation,new RefuseInvitationCallback(this));
    }

    public void sendPeerMessage(String peerId,String message){
        RtmMessage rtmMessage = client.createMessage();
        rtmMessage.setText(message);
        SendMessageOptions options = new SendMessageOptions();
        client.sendMessageToPeer(peerId,rtmMessage,options,new SendMessageCallback(this));
    }

    /**
     * Wraps the single peer id in a set because the SDK query takes a set of peers.
     */
    public void queryPeersOnlineStatus(String peerId,ResultCallback<Map<String,Boolean>> callback){
        Set<String> peers = new HashSet<>();
        peers.add(peerId);
        client.queryPeersOnlineStatus(peers,new PeersStatusCallback(this,callback));
    }

    public void acceptRemoteInvitation(RemoteInvitation remoteInvitation){
        callManager.acceptRemoteInvitation(remoteInvitation,new AcceptInvitationCallback(this));
    }

    public void cancelLocalInvitation(){
        callManager.cancelLocalInvitation(localInvitation,new CancelInvitationCallback(this));
    }

    /**
     * Skipped without notice before init; SDK exceptions are printed, not rethrown.
     */
    public void login(String token, String userId) {
        Log.i("AgoraRtmClientManager", "登录Rtm  userID = "+userId);
        if (client != null){
            try{
                client.login(token,userId,new LoginCallback(this));
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    public void renewToken(String token){
        Log.i("AgoraRtmClientManager", "更新token");
        client.renewToken(token,new RenewTokenCallback(this));
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTokenExpired(boolean tokenExpired) {
        this.tokenExpired = tokenExpired;
    }


}
