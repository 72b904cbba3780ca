/*
 * Sends a profile-update request built from the caller's CommonParams through BaseModel.request.
 * Its only reaction is logging: one line on success, and the code on any of the three failure
 * callbacks.
 */
package com.cysaro.host.utils;

import com.cysaro.host.utils.mode.BaseModel;
import com.cysaro.host.utils.mode.CommonParams;
import com.cysaro.host.utils.mvp.model.BaseApiParams;
import com.cysaro.host.utils.mvp.model.IModelCallback;
import com.cysaro.plugin.media.DebugLog;

import org.json.JSONObject;

/**
 * Pushes the fields of the user's profile that changed to the live server; the outcome is
 * logged (the host already cached the new profile).
 */
public class UpdateInfoModelImpl extends BaseModel {

    public void updateUserInfo(CommonParams params) {
        request(params, new IModelCallback<BaseApiParams>() {
            @Override
            public void callbackOk(BaseApiParams params, int code, JSONObject response) {
                // The response body is ignored; no local state is updated from it.
                DebugLog.log("UpdateInfoModelImpl", "user info updated");
            }

            @Override
            public void callbackError(BaseApiParams params, int code) {
                // The three failure callbacks log identical text, so in the log only the code
                // tells them apart.
                DebugLog.log("UpdateInfoModelImpl", "user info not updated: " + code);
            }

            @Override
            public void callbackHttpSystemError(BaseApiParams params, int code) {
                DebugLog.log("UpdateInfoModelImpl", "user info not updated: " + code);
            }

            @Override
            public void callbackResolveError(BaseApiParams params, int code) {
                DebugLog.log("UpdateInfoModelImpl", "user info not updated: " + code);
            }
        });
    }
}
