/*
 * The calls the host makes into the plugin. HostCommUtils keeps the registered implementation and
 * forwards callRefuse to it when one is set.
 */
package com.cysaro.host.utils;

import android.app.Application;
import android.content.Intent;

import com.cysaro.host.utils.mode.CommonParams;

/**
 * What the host asks of the live plugin (implemented by PluginManager).
 */
public interface PluginCallback {
    void initPlugin(Application app);

    void sendGift(CommonParams params);

    void autoLogin(Intent intent);

    void callRefuse(String anchorId, String callId);

    void closePolicyCall(String callId);
}
