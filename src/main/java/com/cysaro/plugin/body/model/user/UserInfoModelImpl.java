/*
 * Reads profiles synchronously from the plugin's store, and fetches fresh ones from the server
 * through BaseModel.request. The answer's result object is written back to the store before a
 * message is posted to the handler given at construction. Follow requests store nothing; they only
 * post success or failure. Server errors, transport failures and unreadable answers on a profile
 * fetch post nothing at all, so the stored copy stays as it was.
 */
package com.cysaro.plugin.body.model.user;

import android.os.Handler;

import com.cysaro.host.utils.UserInfoData;
import com.cysaro.host.utils.common.MessageUtils;
import com.cysaro.host.utils.mvp.model.BaseApiParams;
import com.cysaro.host.utils.mvp.model.IModelCallback;
import com.cysaro.plugin.base.model.BaseModel;
import com.cysaro.plugin.base.model.DefaultParams;
import com.cysaro.plugin.core.PluginManager;
import com.cysaro.plugin.ids.ConstantIds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps each profile the server gives under "user_info_" + id in the plugin store. Messages:
 * 101101 a fresh profile was stored, 101111 follow done, 101112 follow failed.
 */
public class UserInfoModelImpl extends BaseModel implements UserInfoModel {

    /**
     * For example, userId "42" is stored under "user_info_42", and a null userId under
     * "user_info_null".
     */
    private static final String KEY_PREFIX = "user_info_";

    public UserInfoModelImpl(Handler handler) {
        super(handler);
    }

    /**
     * The stored profile, or an empty one (no userId) when none is stored.
     */
    @Override
    public UserInfoData getLocalUserInfo(String userId) {
        // A new object is always returned, even when nothing is stored, so callers cannot test for
        // null to detect a missing profile.
        UserInfoData data = new UserInfoData();
        String json = PluginManager.getInstance().getStore().getString(KEY_PREFIX + userId, "");
        // The empty default stands for no stored profile. Stored text that is not valid JSON is
        // logged, and the same object is still returned.
        if (!json.isEmpty()) {
            try {
                data.setDataFromJson(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    @Override
    public void getUserInfo(final String userId) {
        DefaultParams params = new DefaultParams();
        params.setUrl("spectator/space/getUserInfo.do");
        params.setApiType(ConstantIds.index9);
        params.put_2("userId", userId);
        // A raw IModelCallback is used, so its methods receive BaseApiParams rather than
        // DefaultParams.
        request(params, new IModelCallback() {
            @Override
            public void callbackOk(BaseApiParams apiParams, int code, JSONObject response) throws JSONException {
                // getJSONObject throws when "result" is missing or is not an object, and then
                // nothing is stored and 101101 is never sent.
                PluginManager.getInstance().getStore().putString(KEY_PREFIX + userId,
                        response.getJSONObject("result").toString());
                // The profile is stored before the message is posted, so a receiver that calls
                // getLocalUserInfo on 101101 already sees the new data.
                sendMessage(MessageUtils.getMessage(101101));
            }

            @Override
            public void callbackError(BaseApiParams apiParams, int code) {
            }

            @Override
            public void callbackHttpSystemError(BaseApiParams apiParams, int code) {
            }

            @Override
            public void callbackResolveError(BaseApiParams apiParams, int code) {
            }
        });
    }

    @Override
    public void followUser(String userId, boolean follow) {
        DefaultParams params = new DefaultParams();
        params.setUrl("spectator/space/follow.do");
        params.setApiType(ConstantIds.index10);
        params.put_2("userId", userId);
        // The follow flag travels as the text "1" or "0".
        params.put_2("follow", follow ? "1" : "0");
        request(params, new IModelCallback() {
            @Override
            public void callbackOk(BaseApiParams apiParams, int code, JSONObject response) {
                // Success does not look at the response body at all.
                sendMessage(MessageUtils.getMessage(101111));
            }

            @Override
            public void callbackError(BaseApiParams apiParams, int code) {
                // All three kinds of failure post the same 101112, so the receiver cannot tell a
                // refusal by the server from a network or parsing failure.
                sendMessage(MessageUtils.getMessage(101112));
            }

            @Override
            public void callbackHttpSystemError(BaseApiParams apiParams, int code) {
                sendMessage(MessageUtils.getMessage(101112));
            }

            @Override
            public void callbackResolveError(BaseApiParams apiParams, int code) {
                sendMessage(MessageUtils.getMessage(101112));
            }
        });
    }
}
