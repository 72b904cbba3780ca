// Stand-in for the Agora RTM SDK's client (io.agora.rtm.RtmClient). Each call succeeds; results
// and connection state changes reach the app on the main thread. The only user online is the one
// logged in here, and no peer sends messages.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RtmClient {
    // The state values the app compares with (its RtmState): 1 idle, 3 logged in.
    private static final int STATE_IDLE = 1;
    private static final int STATE_CONNECTED = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager(mainHandler);
    private String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        return new RtmClient(listener);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    public int setLogFile(String file) {
        return 0;
    }

    public void login(String token, final String userId, final ResultCallback<Void> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the CONNECTED state is reported, unlike the SDK's login, which first
                // reports CONNECTING.
                RtmClient.this.userId = userId;
                // The reason is only logged by the app.
                listener.onConnectionStateChanged(STATE_CONNECTED, 0);
                callback.onSuccess(null);
            }
        });
    }

    public void logout(final ResultCallback<Void> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                userId = null;
                listener.onConnectionStateChanged(STATE_IDLE, 0);
                callback.onSuccess(null);
            }
        });
    }

    public void renewToken(String token, final ResultCallback<Void> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }

    public void queryPeersOnlineStatus(final Set<String> peerIds, final ResultCallback<Map<String, Boolean>> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Boolean> status = new HashMap<>();
                for (String peerId : peerIds) {
                    status.put(peerId, peerId.equals(userId));
                }
                callback.onSuccess(status);
            }
        });
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    public void sendMessageToPeer(String peerId, RtmMessage message, SendMessageOptions options, final ResultCallback<Void> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null);
            }
        });
    }
}
