/*
 * Handles the response to the auto login request built by AutoLoginModel. On success it saves the
 * token and login data in the plugin store, installs a UserMode on the host and posts message
 * 100411 to the model's handler. Every error path posts 100412 with the code instead. The paths
 * that finish clear PluginManager.isReady, which login set to true.
 */
package com.cysaro.plugin.body.model.login;

import android.text.TextUtils;

import com.cysaro.host.utils.UserMode;
import com.cysaro.host.utils.common.MessageUtils;
import com.cysaro.host.utils.mvp.model.BaseApiParams;
import com.cysaro.host.utils.mvp.model.IModelCallback;
import com.cysaro.plugin.media.DebugLog;
import com.cysaro.plugin.core.PluginManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

class AutoLoginCallback extends IModelCallback {

    final AutoLoginModel model;
    final String token;

    AutoLoginCallback(AutoLoginModel model,String token) {
        this.model = model;
        this.token = token;
    }

    @Override
    public void callbackOk(BaseApiParams params, int code, JSONObject json) {
        // The token is stored only here, so a failed login leaves any earlier host_token
        // unchanged.
        PluginManager.getInstance().getStore().putString("host_token", token);
        JSONObject jsonObject = json.optJSONObject("result");
        DebugLog.info("info","========== " + jsonObject);
        if (null != jsonObject) {
            PluginManager.getInstance().getStore().putBoolean("sp_support_love_price", jsonObject.optInt("lovepriceSwitchStatus") == 1);
            // The stored flag can only move from "1" to the server's value, never back. With "1"
            // stored and a status of 0 it becomes "0", and a later status of 1 leaves it at "0"
            // because this test then fails.
            if (TextUtils.equals(PluginManager.getInstance().getStore().getString("isSupportLovePrice", "0"), "1")) {
                PluginManager.getInstance().getStore().putString("isSupportLovePrice", jsonObject.optString("lovepriceSwitchStatus"));
            }
            // Removed after being read, so neither login_info_json nor the UserMode built from it
            // contains the switch.
            jsonObject.remove("lovepriceSwitchStatus");
            PluginManager.getInstance().getStore().putString("login_info_json", jsonObject.toString());
            UserMode userMode = new Gson().fromJson(jsonObject.toString(), new TypeToken<UserMode>() {
            }.getType());
            PluginManager.getInstance().getHostCommUtils().setmUserMode(userMode);
            PluginManager.getInstance().getHostCommUtils().setUserMode();

            DebugLog.debug("dev", "AutoLoginModel session: " + PluginManager.getInstance().getHostCommUtils().getSession());
            model.sendMessage(MessageUtils.getMessage(100411));

            DebugLog.info("info","user rc_id ========== " + userMode.getRcId());

            PluginManager.isReady = false;
        }
    }

    @Override
    public void callbackError(BaseApiParams params, int code) {
        PluginManager.isReady = false;
        // All three failure kinds send the same message, and only the appended code tells them
        // apart.
        model.sendMessage(MessageUtils.getMessage(100412, "请求错误：" + code));
    }

    @Override
    public void callbackHttpSystemError(BaseApiParams params, int code) {
        PluginManager.isReady = false;
        model.sendMessage(MessageUtils.getMessage(100412, "请求错误：" + code));
    }

    @Override
    public void callbackResolveError(BaseApiParams params, int code) {
        PluginManager.isReady = false;
        model.sendMessage(MessageUtils.getMessage(100412, "请求错误：" + code));
    }
}
