/*
 * Starts the auto login request and passes the response to AutoLoginCallback, which stores the
 * token given here if the login succeeds.
 */
package com.cysaro.plugin.body.model.login;

import android.os.Handler;

import com.cysaro.host.utils.mode.BaseModel;
import com.cysaro.plugin.base.model.DefaultParams;
import com.cysaro.plugin.ids.ConstantIds;
import com.cysaro.plugin.core.PluginManager;

public class AutoLoginModel extends BaseModel {
    public AutoLoginModel(Handler parentHandler) {
        super(parentHandler);
    }

    public void login(String userId, String token,String imei ) {
        // Set before the request goes out; AutoLoginCallback clears it when the request ends in
        // success or error.
        PluginManager.isReady = true;
        DefaultParams params = new DefaultParams();
        // DefaultParams adds its default keys during this first put_2 call, before userId is
        // stored.
        params.put_2("userId", userId);
        params.put_2("token", token);
        params.put_2("channel", PluginManager.getInstance().getHostCommUtils().getAPKChannel());
        params.put_2("imei", imei);
        params.put_2("useStrategy", "1");
        params.setIsUseSession(false).setUrl("noss/meetLogin.do").setApiType(ConstantIds.index0);
        request(params, new AutoLoginCallback(this,token));
    }
}
