/*
 * A lazily created singleton that every cross-side call passes through. Each forwarding method
 * first checks that the receiving callback is registered. Calls made before setHostCallback or
 * setPluginCallback are therefore dropped, and queries fall back to neutral answers. init must run
 * once before getContext, getSpConfig or getString's fallback are used, because it stores the
 * application context and builds the shared Config. The server address parts can later be replaced
 * with initServerInfo alone.
 */
package com.cysaro.host.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.cysaro.host.utils.common.ILiveCloseListener;
import com.cysaro.plugin.media.DebugLog;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.Map;

/**
 * The bridge between the host app and the live plugin. The host registers its HostCallback and
 * the plugin its PluginCallback; each side calls the other through this singleton, which also
 * holds what both share: the live server address, the settings, the logged-in live user, the
 * anchor last called and whether calls may be taken.
 */
public class HostCommUtils {

    private static HostCommUtils instance;

    private Context context;
    private HostCallback hostCallback;
    private PluginCallback pluginCallback;
    private Config spConfig;
    private UserMode mUserMode;
    private String mServerHost;
    private String mServerVersion;
    private String mServerFile;
    private String lastCallingUserId;
    /**
     * Starts true, so calls may be taken until the first setDisable.
     */
    private boolean enabled = true;
    private long connectTime;

    /**
     * synchronized makes concurrent first calls from different threads create a single instance.
     */
    public static synchronized HostCommUtils getInstance() {
        if (instance == null) {
            instance = new HostCommUtils();
        }
        return instance;
    }

    public void init(Context context, String serverHost, String serverVersion, String serverFile) {
        // Keeping the application context rather than the caller's lets the static singleton hold
        // it without keeping an Activity alive.
        this.context = context.getApplicationContext();
        this.spConfig = new Config(this.context);
        initServerInfo(serverHost, serverVersion, serverFile);
    }

    public void initServerInfo(String serverHost, String serverVersion, String serverFile) {
        this.mServerHost = serverHost;
        this.mServerVersion = serverVersion;
        this.mServerFile = serverFile;
    }

    public String getmServerHost() {
        return mServerHost;
    }

    public String getmServerVersion() {
        return mServerVersion;
    }

    public String getmServerFile() {
        return mServerFile;
    }

    public Context getContext() {
        return context;
    }

    public Config getSpConfig() {
        return spConfig;
    }

    public void setHostCallback(HostCallback hostCallback) {
        this.hostCallback = hostCallback;
    }

    public void setPluginCallback(PluginCallback pluginCallback) {
        this.pluginCallback = pluginCallback;
    }

    public UserMode getmUserMode() {
        return mUserMode;
    }

    public void setmUserMode(UserMode userMode) {
        this.mUserMode = userMode;
    }

    /**
     * Hands the live user set by the plugin's login to the host.
     */
    public void setUserMode() {
        // Sends whatever setmUserMode stored last, or null if it was never called. Nothing is sent
        // before the host callback is registered.
        if (hostCallback != null) {
            hostCallback.sendUserModel(mUserMode);
        }
    }

    /**
     * The live server's session is the host user's token.
     */
    public String getSession() {
        // Returns an empty string rather than null when no host is registered.
        return hostCallback != null ? hostCallback.getToken() : "";
    }

    public String getString(int resId) {
        // The host's lookup wins when the host is registered; otherwise the application context
        // stored by init resolves the id.
        return hostCallback != null ? hostCallback.getString(resId) : context.getString(resId);
    }

    public void setLastCallingUserId(String userId) {
        this.lastCallingUserId = userId;
    }

    /** Calls may be taken again (the call screen closed). */
    public void setEnable() {
        this.enabled = true;
    }

    /** A call is in progress: further invitations are not taken. */
    public void setDisable() {
        this.enabled = false;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    // Host -> plugin

    public void callRefuse(String anchorId, String callId) {
        // Host to plugin: the call is dropped when the plugin has not registered yet.
        if (pluginCallback != null) {
            pluginCallback.callRefuse(anchorId, callId);
        }
    }

    /**
     * An IM message reached the host; the plugin has no listener for it here, so it is logged.
     */
    public void receivedMessage(Message message) {
        // Only the message's object name is logged; the content is not passed on to the plugin.
        DebugLog.debug("HostCommUtils", "receivedMessage " + message.getObjectName());
    }

    // Plugin -> host

    public void sendMessage(MessageContent content) {
        if (hostCallback != null) {
            hostCallback.sendMessage(content);
        }
    }

    /**
     * The map is handed over as the same reference, not a copy.
     */
    public void sendSignature(int type, Map<String, Object> map) {
        if (hostCallback != null) {
            hostCallback.sendSignature(type, map);
        }
    }

    public void setCoins(double coins) {
        if (hostCallback != null) {
            hostCallback.setUserCoins(coins);
        }
    }

    public double getCoins() {
        // Returns 0 when no host is registered, which looks the same here as a real zero balance.
        return hostCallback != null ? hostCallback.getUserCoins() : 0;
    }

    public String getAPKChannel() {
        return hostCallback != null ? hostCallback.getAPKChannel() : "";
    }

    public ILiveCloseListener getLiveListener() {
        // Returns null when no host is registered, so callers must check before calling
        // liveClosed.
        return hostCallback != null ? hostCallback.getLiveCloseListener() : null;
    }

    public boolean isRechargeSuccess() {
        // Short-circuits to false when there is no host.
        return hostCallback != null && hostCallback.isRechargeSuccess();
    }

    public void openRechargeActivity(Activity activity, int payCode) {
        if (hostCallback != null) {
            hostCallback.openRechargeActivity(activity, payCode);
        }
    }

    public void openConversationWindow(Bundle args) {
        if (hostCallback != null) {
            hostCallback.openConversationWindow(args);
        }
    }

    public void openPresentDialog(Activity activity, Bundle args) {
        if (hostCallback != null) {
            hostCallback.openPresentDialog(activity, args);
        }
    }

    public void startLiveActivity(HotBean hotBean) {
        if (hostCallback != null) {
            hostCallback.startLiveActivity(hotBean);
        }
    }

    public void livein() {
        if (hostCallback != null) {
            hostCallback.livein();
        }
    }

    public void liveOut() {
        if (hostCallback != null) {
            hostCallback.liveOut();
        }
    }

    public void sendErrorMsg() {
        if (hostCallback != null) {
            hostCallback.sendErrorMsg();
        }
    }

    public void sendPluginLoginResult(int result, long timeStamp) {
        if (hostCallback != null) {
            hostCallback.sendPluginLoginResult(result, timeStamp);
        }
    }

    public void logout() {
        if (hostCallback != null) {
            // Only forwards to the host's LogOut; the live user and other state kept here are left
            // as they are.
            hostCallback.LogOut();
        }
    }
}
